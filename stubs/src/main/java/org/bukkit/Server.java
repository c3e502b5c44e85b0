/*
 * Event handlers run in registration order with no priorities or cancellation checks, unlike
 * Bukkit, which orders them by EventPriority and honours ignoreCancelled.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for a Bukkit server, not a Minecraft server: see README.md.
public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final PrintStream out;

	public static void main(String[] args) throws Exception {
		new Server(new File("plugins"), new PrintStream(System.out, true, "UTF-8"))
				.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Enables each jar in the plug-in folder by its plugin.yml. */
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
			for (String name : ((Map<String, Object>) yml.get("commands")).keySet())
				commands.put(name, new Command());
			plugin.init(new File(folder, (String) yml.get("name")), commands);
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Handles console lines until "stop" or the end of input, then disables the plug-ins. */
	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] w = line.trim().split(" +");
			switch (w[0]) {
				case "join" -> {
					List<String> permissions = Arrays.asList(w).subList(2, w.length);
					Player p = new Player() {
						public String getName() {
							return w[1];
						}

						public boolean hasPermission(String permission) {
							return permissions.contains(permission);
						}

						public void sendMessage(String message) {
							out.println("[" + w[1] + "] " + message);
						}
					};
					players.put(w[1], p);
					fire(new PlayerJoinEvent(p, ""));
				}
				case "quit", "kick" -> {
					Player p = players.remove(w[1]);
					fire(w[0].equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p));
				}
				case "as" -> dispatch(players.get(w[1]), Arrays.copyOfRange(w, 2, w.length));
				default -> dispatch(out::println, w);
			}
		}
		// Listeners stay registered after onDisable, unlike Bukkit, which unregisters a disabled
		// plugin's handlers, so a later quit still reaches the plugin.
		plugins.forEach(JavaPlugin::onDisable);
	}

	/**
	 * The boolean from onCommand is ignored, whereas Bukkit sends the command's usage text from
	 * plugin.yml when it returns false.
	 */
	private void dispatch(CommandSender sender, String[] w) {
		Command c = commands.get(w[0]);
		if (c == null)
			sender.sendMessage("Unknown command");
		else
			c.executor.onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	private void fire(Object event) throws Exception {
		for (Listener l : listeners)
			for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(l, event);
	}
}
