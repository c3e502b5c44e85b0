/*
 * Paths are top-level keys only, while Bukkit splits them at dots.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API: see README.md.
public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public FileConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * A missing key gives null here, where Bukkit gives an empty list.
	 */
	public List<String> getStringList(String path) {
		return (List<String>) values.get(path);
	}

	public void load(File file) throws IOException {
		if (file.exists())
			try (Reader r = Files.newBufferedReader(file.toPath())) {
				values = new Yaml().load(r);
			}
		if (values == null)
			values = new LinkedHashMap<>();
	}

	public void save(File file) throws IOException {
		if (copyDefaults)
			defaults.forEach(values::putIfAbsent);
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "# " + header + "\n" + new Yaml(o).dump(values));
	}
}
