/*
 * Repairs one player's stored record so that the warnings, date and placedby lists line up. It
 * first moves a list stored directly under the name into '.warnings', then fills empty date and
 * placedby lists with 'NoRecord' placeholders, drops a stray '.dates' key, and finally trims
 * surplus dates. Each step saves the storage file and reports to the sender.
 */
package me.zenlador.simplewarnings.commands;

import java.util.List;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class fixwarn implements CommandExecutor {
	public SimpleWarnings plugin;

	public fixwarn(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		// Without a player name the server shows the command's usage.
		if(args.length == 0) return false;
		// The three lists are read once and reused. userswarnings gains any migrated entries
		// below, so the later fill loops take their size from the migrated count.
		String name = plugin.myGetPlayerName(args[0]);
		List<String> userswarnings = plugin.getStorageConfig().getStringList(name + ".warnings");
		List<String> placedby = plugin.getStorageConfig().getStringList(name + ".placedby");
		List<String> date = plugin.getStorageConfig().getStringList(name + ".date");
		if(plugin.getStorageConfig().getStringList(name + ".warnings").isEmpty()) {
			List<String> oldwarnings = plugin.getStorageConfig().getStringList(name);
			userswarnings.addAll(oldwarnings);
			plugin.getStorageConfig().set(name + ".warnings", userswarnings);
			plugin.saveStorageConfig();
			sender.sendMessage(ChatColor.GOLD + "* " + "Warnings Fixed!");
		}
		if(plugin.getStorageConfig().getStringList(name + ".date").isEmpty()) {
			// Adds one placeholder per warning, so 3 warnings give three 'NoRecord' dates. With no
			// warnings nothing is stored, but the message is still sent.
			for(int i = 0; i < userswarnings.size(); i++) {
				date.add("NoRecord");
				plugin.getStorageConfig().set(name + ".date", date);
				plugin.saveStorageConfig();
			}
			sender.sendMessage(ChatColor.GOLD + "* " + "Dates Fixed!");
		}
		if(plugin.getStorageConfig().getStringList(name + ".placedby").isEmpty()) {
			for(int i = 0; i < userswarnings.size(); i++) {
				placedby.add("NoRecord");
				plugin.getStorageConfig().set(name + ".placedby", placedby);
				plugin.saveStorageConfig();
			}
			sender.sendMessage(ChatColor.GOLD + "* " + "PlacedBy Fixed!");
		}
		if(!plugin.getStorageConfig().getStringList(name + ".dates").isEmpty()) {
			plugin.getStorageConfig().set(name + ".dates", null);
			plugin.saveStorageConfig();
			sender.sendMessage(ChatColor.GOLD + "* " + "'Dates' Fixed!");
		}
		// Surplus date entries are trimmed from the end until they match the warning count.
		// Placedby is trimmed in the same step while it is longer than the warnings list.
		if(date.size() > userswarnings.size()) {
			// Example: with 2 warnings, 4 dates and 3 placedby entries, the first pass removes one
			// of each and the second removes only a date, leaving 2, 2 and 2.
			while(userswarnings.size() != date.size()) {
				int dateentry = date.size() - 1;
				int placedbyentry = placedby.size() - 1;
				date.remove(dateentry);
				if(placedby.size() > userswarnings.size()) placedby.remove(placedbyentry);
				plugin.getStorageConfig().set(name + ".placedby", placedby);
				plugin.getStorageConfig().set(name + ".date", date);
				plugin.saveStorageConfig();
			}
			sender.sendMessage(ChatColor.GOLD + "* " + "Extra Date and Placedby Fixed!");
			return true;
		} else {
			return true;
		}
	}
}
