package org.bukkit.event;

// Stand-in for the Bukkit API: see README.md.
public interface Listener {
}
