// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit;

public interface OfflinePlayer {
    String getName();

    void setBanned(boolean banned);
}
