// Stand-in for the Bukkit API's YAML configuration: dotted paths over nested maps, with defaults, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration options() {
		return this;
	}

	/** With true, a save also writes every default that has no value of its own. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void set(String path, Object value) {
		// Setting null stores a null entry, which a save writes out, where Bukkit removes the key.
		put(root, path, value);
	}

	/** The value at the path, or its default. */
	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		return getList(path, null);
	}

	public List<?> getList(String path, List<?> def) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : def;
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) {
				root.putAll(loaded);
			}
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			copy(defaults, "");
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}

	@SuppressWarnings("unchecked")
	private void copy(Map<String, Object> from, String prefix) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (e.getValue() instanceof Map) {
				copy((Map<String, Object>) e.getValue(), prefix + e.getKey() + ".");
			} else if (find(root, prefix + e.getKey()) == null) {
				set(prefix + e.getKey(), e.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			// A path that runs through a key holding a value that is not a map throws
			// ClassCastException here, where Bukkit replaces that value with a section.
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		map.put(keys[keys.length - 1], value);
	}
}
