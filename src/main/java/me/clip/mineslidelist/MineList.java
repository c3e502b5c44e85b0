/*
 * Tracks which online players hold each staff rank and prints a configurable, colour-coded staff
 * roster when the list command runs. Joins put a player into the first rank whose permission they
 * hold, checked in the order owner, manager, admin, mod, helper. Quits and kicks remove the name
 * from every rank list. The static lists are shared by the event handlers and by setPlaceholders.
 * On enable they are filled by replaying a join for each player already online.
 */
package me.clip.mineslidelist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MineList extends JavaPlugin implements Listener, CommandExecutor {
	
	/**
	 * Each rank list holds player names without duplicates, and a name sits in at most one list
	 * because onJoin returns after the first matching rank.
	 */
	private static List<String> owners;
	private static List<String> managers;
	private static List<String> admins;
	private static List<String> mods;
	private static List<String> helpers;
	/**
	 * Roster template lines read from the list_message key. It stays null until onEnable reads the
	 * config.
	 */
	private static List<String> listMessage;
	
	public void onEnable() {
		owners = new ArrayList<>();
		managers = new ArrayList<>();
		admins = new ArrayList<>();
		mods = new ArrayList<>();
		helpers = new ArrayList<>();
		// Lists must exist before this replay, because onJoin adds players already online straight
		// into them.
		for (Player p : Bukkit.getServer().getOnlinePlayers())
			onJoin(new PlayerJoinEvent(p, ""));
		loadDefCfg();
		saveConfig();
		// Read only after loadDefCfg, so a fresh config file already contains the default lines.
		listMessage = getConfig().getStringList("list_message");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getCommand("list").setExecutor(this);
	}
	
	public void onDisable() {
		owners = null;
		managers = null;
		admins = null;
		mods = null;
		helpers = null;
		listMessage = null;		
	}
	
	private void loadDefCfg() {
		FileConfiguration c = getConfig();
		c.options().header("MineslideStaff configuration. Created by sample_dev");
		c.addDefault("list_message",
				Arrays.asList("&8&m-----------------------------------------------------",
				"&bTotal online: &8(&b%online%&7/&c100&8)",
				"&bOwners: &8(&b%owners%&7/&c1&8) %ownerlist%",
				"&bManagers: &8(&b%managers%&7/&c100&8) %managerlist%",
				"&bAdmins: &8(&b%admins%&7/&c3&8) %adminlist%",
				"&bModerators: &8(&b%mods%&7/&c3&8) %modlist%",
				"&bHelpers: &8(&b%helpers%&7/&c3&8) %helperlist%",
				"&8&m-----------------------------------------------------"));
		// copyDefaults(true) writes any missing keys into the saved file, so the default roster
		// appears there for editing.
		c.options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	
	public String setPlaceholders(String s) {
		
		// Counts come from list sizes. %online% counts every online player, whether staff or not.
		s = s.replace("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
		.replace("%owners%", String.valueOf(owners.size()))
		.replace("%managers%", String.valueOf(managers.size()))
		.replace("%admins%", String.valueOf(admins.size()))
		.replace("%mods%", String.valueOf(mods.size()))
		.replace("%helpers%", String.valueOf(helpers.size()));
		
		String oList = "";
		if (Bukkit.getServer().getOnlinePlayers() != null && !Bukkit.getServer().getOnlinePlayers().isEmpty()) {
			List<String> onlinePlayers = new ArrayList<>();
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				onlinePlayers.add(p.getName());
			}
			// Same formatting as the rank lists below. With no players online, %onlinelist%
			// becomes an empty string.
			oList = onlinePlayers.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		}
		
		// For owners [Ann, Bo], toString gives "[Ann, Bo]", which becomes "&fAnn&7,&f Bo": white
		// names with a grey comma. An empty list gives just "&f".
		String ow = owners.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		String ma = managers.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		String ad = admins.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		String mo = mods.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		String he = helpers.toString().replace("[", "&f").replace("]", "").replace(",", "&7,&f");
		
		s = s.replace("%onlinelist%", oList).replace("%ownerlist%", ow).replace("%managerlist%", 
				ma).replace("%adminlist%", ad).replace("%modlist%", mo).replace("%helperlist%", he);
		
		// Colour codes are translated last, so the codes added by the list formatting above are
		// converted along with the template's own.
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	public boolean onCommand(CommandSender s, Command c, String label, String[] args) {
		// Non-player senders such as the console skip the permission check.
		if (s instanceof Player) {
			Player p = (Player)s;
			if (!p.hasPermission("stafflist.list")) {
				// A player without stafflist.list gets no output. Returning true also suppresses
				// the usage message.
				return true;
			}
		}
		// If the template is null or empty, nothing is sent.
		if (listMessage != null && !listMessage.isEmpty()) {
			for (String line : listMessage) {
				s.sendMessage(setPlaceholders(line));
			}
			return true;
		}
		return true;
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// The null checks skip lists that onDisable has already cleared.
		String pname = e.getPlayer().getName();
		if (owners != null && owners.contains(pname))
			owners.remove(pname);
		if (managers != null && managers.contains(pname))
			managers.remove(pname);
		if (admins != null && admins.contains(pname))
			admins.remove(pname);
		if (mods != null && mods.contains(pname))
			mods.remove(pname);
		if (helpers != null && helpers.contains(pname))
			helpers.remove(pname);
	}
	
	/**
	 * With ignoreCancelled, a cancelled kick leaves the lists unchanged because the player stays
	 * online.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onKick(PlayerKickEvent e) {
		String pname = e.getPlayer().getName();
		if (owners != null && owners.contains(pname))
			owners.remove(pname);
		if (managers != null && managers.contains(pname))
			managers.remove(pname);
		if (admins != null && admins.contains(pname))
			admins.remove(pname);
		if (mods != null && mods.contains(pname))
			mods.remove(pname);
		if (helpers != null && helpers.contains(pname))
			helpers.remove(pname);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// The order of these checks sets precedence. A player with both owner and helper
		// permissions is listed only as an owner. The contains check stops the enable-time replay
		// and a real join from adding the same name twice.
		if (p.hasPermission("stafflist.owner")) {
			if (owners == null)
				owners = new ArrayList<>();
			if (!owners.contains(p.getName()))
				owners.add(p.getName());
			return;
		}
		if (p.hasPermission("stafflist.manager")) {
			if (managers == null)
				managers = new ArrayList<>();
			if (!managers.contains(p.getName()))
				managers.add(p.getName());
			return;
		}
		if (p.hasPermission("stafflist.admin")) {
			if (admins == null)
				admins = new ArrayList<>();
			if (!admins.contains(p.getName()))
				admins.add(p.getName());
			return;
		}
		if (p.hasPermission("stafflist.mod")) {
			if (mods == null)
				mods = new ArrayList<>();
			if (!mods.contains(p.getName()))
				mods.add(p.getName());
			return;
		}
		if (p.hasPermission("stafflist.helper")) {
			if (helpers == null)
				helpers = new ArrayList<>();
			if (!helpers.contains(p.getName()))
				helpers.add(p.getName());
			return;
		}
	}
	
	
	
}
