// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.configuration.file;

/** Whether save writes the defaults' missing keys and the defaults' header too. */
public class FileConfigurationOptions {
    boolean copyDefaults;
    boolean copyHeader = true;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        copyHeader = value;
        return this;
    }
}
