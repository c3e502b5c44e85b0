package org.bukkit;

// Stand-in for the Bukkit API: see README.md.
public final class ChatColor {
	public static String translateAlternateColorCodes(char alt, String s) {
		return s.replaceAll("\\Q" + alt + "\\E(?=(?i)[0-9a-fk-or])", "\u00a7");
	}
}
