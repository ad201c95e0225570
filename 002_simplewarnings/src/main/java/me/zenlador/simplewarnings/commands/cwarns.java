/*
 * Deletes a player's whole stored warning record in one step and tells the sender, then tells the
 * named player too if they are online. The name goes through the plugin's myGetPlayerName before
 * the storage lookup, while the online lookup uses the raw argument.
 */
package me.zenlador.simplewarnings.commands;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cwarns implements CommandExecutor {
	public SimpleWarnings plugin;

	public cwarns(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		// Any argument count other than one prints usage and still returns true, so the server
		// never adds its own usage line.
		if(args.length != 1) {
			sender.sendMessage(ChatColor.WHITE + "/cwarn <playername>");
		} else if(args.length == 1) {
			String name = plugin.myGetPlayerName(args[0]);
			if(plugin.getStorageConfig().contains(name)) {
				// Setting the key to null removes the whole entry, including its warnings, date
				// and placedby lists, and the save writes it out before any message is sent.
				plugin.getStorageConfig().set(name, null);
				plugin.saveStorageConfig();
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warnings for " + ChatColor.GREEN + name + ChatColor.GRAY + " cleared");
				if(plugin.getServer().getPlayer(args[0]) == null) {
					return true;
				}
				Player target = plugin.getServer().getPlayer(args[0]);
				if(player != null) {
					target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + player.getDisplayName() + ChatColor.GRAY + " has removed one of your warnings");
				} else {
					target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has removed one of your warnings");
				}
				return true;
			} else {
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + plugin.GREEN + name + ChatColor.GRAY + " has no warnings");
				return true;
			}
		}
		return true;
	}
}
