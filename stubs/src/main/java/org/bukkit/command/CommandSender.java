package org.bukkit.command;

// Stand-in for the Bukkit API: see README.md.
public interface CommandSender {
	void sendMessage(String message);
}
