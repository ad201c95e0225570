/*
 * Handles the plugin's top-level command. With no arguments it shows help, 'version' prints the
 * name and version from the plugin description, and 'reload' rereads the main config. Players get
 * help from the plugin's displayHelp, while other senders get the fixed list printed here.
 */
package me.zenlador.simplewarnings.commands;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class sw implements CommandExecutor {
	public SimpleWarnings plugin;

	public sw(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		if(args.length == 0) {
			// Players return early, so the lines below reach only non-player senders such as the
			// console.
			if(player != null) {
				plugin.displayHelp(player);
				return true;
			}
			sender.sendMessage(ChatColor.GOLD + "-- SimpleWarnings " + plugin.getDescription().getVersion() + " --");
			sender.sendMessage(ChatColor.GREEN + " /sw" + ChatColor.WHITE + " - Display this menu");
			sender.sendMessage(ChatColor.GREEN + " /warnings" + ChatColor.WHITE + " - Review your warnings");
			sender.sendMessage(ChatColor.GOLD + "[Admin Commands]");
			sender.sendMessage(ChatColor.GREEN + " /warn <sender>" + ChatColor.WHITE + " - Issue a warning");
			sender.sendMessage(ChatColor.GREEN + " /warnings <sender>" + ChatColor.WHITE + " - Review a user's warnings");
			sender.sendMessage(ChatColor.GREEN + " /dwarn <sender> <warning#>" + ChatColor.WHITE + " - Delete a warning");
			sender.sendMessage(ChatColor.GREEN + " /cwarns <sender>" + ChatColor.WHITE + " - Clear a user's warnings");
			sender.sendMessage(ChatColor.GREEN + " /sw reload" + ChatColor.WHITE + " - Reload the config");
		} else if(args.length == 1 && args[0].equalsIgnoreCase("version")) {
			sender.sendMessage(ChatColor.GOLD + "[" + plugin.getDescription().getName() + "] " + " Version: " + ChatColor.RED + plugin.getDescription().getVersion());
			return true;
		} else if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			// Senders that are not players, such as the console, may always reload. Players need
			// sw.reload.
			if(player == null || player.hasPermission("sw.reload")) {
				plugin.reloadConfig();
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Config Reloaded!");
				return true;
			} else {
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "You do not have permission");
			}
		}
		// Unrecognised arguments, such as '/sw foo', send nothing, and true is returned so the
		// server prints no usage.
		return true;
	}
}
