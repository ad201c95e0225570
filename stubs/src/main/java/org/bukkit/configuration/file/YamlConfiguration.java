// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to YAML by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
        this(new LinkedHashMap<String, Object>());
    }

    YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** The file's configuration; a missing file gives an empty one. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = stream.read(buffer)) > 0;) {
                bytes.write(buffer, 0, read);
            }
            config.loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }

    void loadFromString(String text) {
        StringBuilder comments = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            comments.append(line).append('\n');
        }
        header = comments.length() == 0 ? null : comments.toString();
        // Malformed YAML makes SnakeYAML throw an unchecked exception, which neither
        // loadConfiguration method catches; Bukkit's YamlConfiguration.loadConfiguration logs the
        // error and still returns the configuration.
        Object data = new Yaml().load(text);
        if (data instanceof Map) {
            map.putAll(withStringKeys((Map<?, ?>) data));
        }
    }

    /** YAML reads keys such as "on" or "123" as other types; the paths here are strings. */
    private static Map<String, Object> withStringKeys(Map<?, ?> data) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
        }
        return result;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults && defaults != null) {
            copyMissing(defaults.map, map);
        }
        String top = header != null ? header : (defaults != null ? defaults.header : null);
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String body = map.isEmpty() ? "" : new Yaml(dumperOptions).dump(map);
        return (options.copyHeader && top != null ? top + "\n" : "") + body;
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object own = to.get(entry.getKey());
            if (own == null) {
                to.put(entry.getKey(), entry.getValue() instanceof Map
                        ? withStringKeys((Map<?, ?>) entry.getValue()) : entry.getValue());
            } else if (own instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
            }
        }
    }
}
