// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/** What a plugin's plugin.yml says: its name, version, main class and commands. */
public class PluginDescriptionFile {
    private final YamlConfiguration yml;

    /**
     * Missing name, main or version gives null; Bukkit throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream) {
        yml = YamlConfiguration.loadConfiguration(stream);
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public String getMain() {
        return yml.getString("main");
    }

    /** Each command's name with its entries (description, usage). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<String, Map<String, Object>>();
    }
}
