package org.bukkit.entity;

import org.bukkit.command.CommandSender;

// Stand-in for the Bukkit API: see README.md.
public interface Player extends CommandSender {
	String getName();

	boolean hasPermission(String permission);
}
