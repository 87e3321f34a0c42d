// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys; SnakeYAML reads and writes them, a Location as its world name and numbers. */
public class YamlConfiguration {

    /**
     * Keys are top-level only; Bukkit reads dots in a path as nested sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (var reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if(loaded != null) {
                loaded.forEach((path, value) -> configuration.values.put(path, fromYaml(value)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configuration;
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public Object get(String path) {
        return values.get(path);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public void set(String path, Object value) {
        if(value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public void save(File file) throws IOException {
        Map<String, Object> yaml = new LinkedHashMap<>();
        values.forEach((path, value) -> yaml.put(path, value instanceof Location l ? Map.of("world", l.getWorld().getName(),
                "x", l.getX(), "y", l.getY(), "z", l.getZ(), "yaw", l.getYaw(), "pitch", l.getPitch()) : value));
        try (var writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml().dump(yaml, writer);
        }
    }

    private static Object fromYaml(Object value) {
        // Any map with a String world turns into a Location here; Bukkit restores one only from a
        // map tagged with ==, which save here does not write.
        if(!(value instanceof Map<?, ?> map) || !(map.get("world") instanceof String world)) {
            return value;
        }
        return new Location(() -> world, number(map, "x"), number(map, "y"), number(map, "z"),
                (float) number(map, "yaw"), (float) number(map, "pitch"));
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }
}
