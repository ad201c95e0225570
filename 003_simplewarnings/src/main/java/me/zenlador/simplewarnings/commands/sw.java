/*
 * Handles the /sw command. With no arguments it shows help, sending players to the plugin's help
 * display and printing a fixed command list to the console. The arguments version and reload print
 * the plugin version, or reload both the main config and the warning storage. Any other argument
 * falls through and still returns true, so the server never prints its own usage line.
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

	public sw(SimpleWarnings instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Stays null for the console and other non-player senders; later checks use that null to
		// pick console output and to skip the permission check.
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		

		if (args.length == 0) {
			if (player != null) {
				plugin.displayHelp(player);

			} else {
		        sender.sendMessage(ChatColor.GOLD + "[ "+ChatColor.WHITE+"SimpleWarnings "+plugin.getDescription().getVersion()+ChatColor.GOLD+" ]");
		        sender.sendMessage(ChatColor.GREEN+" /sw"+ChatColor.WHITE+" - Display this menu");
		        sender.sendMessage(ChatColor.GREEN+" /warnings"+ChatColor.WHITE+" - Review your warnings");
		        sender.sendMessage(ChatColor.GOLD+"[Admin Commands]");
		        sender.sendMessage(ChatColor.GREEN+" /warn <sender>"+ChatColor.WHITE+" - Issue a warning");
		        sender.sendMessage(ChatColor.GREEN+" /warnings <sender>"+ChatColor.WHITE+" - Review a user's warnings");
		        sender.sendMessage(ChatColor.GREEN+" /dwarn <sender> <warning#>"+ChatColor.WHITE+" - Delete a warning");
		        sender.sendMessage(ChatColor.GREEN+" /cwarns <sender>"+ChatColor.WHITE+" - Clear a user's warnings");
		        sender.sendMessage(ChatColor.GREEN+" /fixwarn"+ChatColor.YELLOW+" - Update warning records to new format (v0.8+)");
		        sender.sendMessage(ChatColor.GREEN+" /sw reload"+ChatColor.WHITE+" - Reload the config");
			}
		} else {

			/**
			 * reported version
			 */
			if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
				sender.sendMessage(ChatColor.GOLD + "[" + plugin.getDescription().getName() + "] " + " Version: "
						+ ChatColor.RED + plugin.getDescription().getVersion());
				return true;
			}


			if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				
				// A null player means a non-player sender, which may always reload; players need
				// sw.reload.
				if (player == null || player.hasPermission("sw.reload")) {
					plugin.reloadConfig();
					// Re-reads the warning records as well as the main config, and does so before
					// the confirmation is sent.
					plugin.reloadStorageConfig();

					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "" + "Config and Warning records reloaded");
					return true;
				} else {
					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "" + "You do not have permission");
				}
			}
		}

		return true;
	}

}
