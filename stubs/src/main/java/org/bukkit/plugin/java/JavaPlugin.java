/*
 * reloadConfig only reads the data folder's file, while Bukkit also sets defaults from a
 * config.yml bundled in the jar.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for the Bukkit API: see README.md.
public abstract class JavaPlugin {
	private File configFile;
	private Map<String, Command> commands;
	private final FileConfiguration config = new FileConfiguration();

	/** Called by the stand-in server before onEnable. */
	public void init(File dataFolder, Map<String, Command> commands) {
		configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void reloadConfig() {
		try {
			config.load(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
