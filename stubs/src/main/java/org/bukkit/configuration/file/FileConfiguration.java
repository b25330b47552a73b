// Stand-in of Bukkit's YAML configuration over snakeyaml: dotted paths, defaults, copyDefaults and save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();
    private Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(Reader reader) throws InvalidConfigurationException {
        try {
            Object loaded = new Yaml().load(reader);
            // A top level that is not a map, such as a list, loads as an empty config here, where
            // Bukkit throws InvalidConfigurationException.
            values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            merge(defaults, values);
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setSplitLines(false);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(values, writer);
        }
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults.values;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /**
     * A null value stays as a null entry and is saved as such, whereas Bukkit's set removes the
     * key.
     */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object item : (List<?>) get(path)) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /**
     * Reads a plain map of RED, GREEN and BLUE numbers; Bukkit's getColor returns only values that
     * are Color objects, which its YAML loader builds from maps tagged with the Color type.
     */
    public Color getColor(String path) {
        if (!(get(path) instanceof Map)) {
            return null;
        }
        Map<?, ?> rgb = (Map<?, ?>) get(path);
        return Color.fromRGB(((Number) rgb.get("RED")).intValue(), ((Number) rgb.get("GREEN")).intValue(),
                ((Number) rgb.get("BLUE")).intValue());
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object present = into.get(entry.getKey());
            if (present == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (present instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
            }
        }
    }
}
