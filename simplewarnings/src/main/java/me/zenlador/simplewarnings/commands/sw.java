/*
 * Handles the /sw command. With no arguments it shows help: a player gets the plugin's displayHelp
 * and the console gets a printed command list. "version" prints the plugin name and version.
 * "reload" regenerates a missing config.yml from defaults, then reloads both the main config and
 * the storage config. Every path returns true.
 */
package me.zenlador.simplewarnings.commands;

import java.io.File;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.entity.Player;

public class sw implements CommandExecutor {
	public SimpleWarnings plugin;

	public sw(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player)
			player = (Player) sender;

		// A player gets the plugin's own help display; only the console falls through to the text
		// list below.
		if (args.length == 0) {
			if (player != null) {
				plugin.displayHelp(player);
				return true;
			}
			sender.sendMessage(ChatColor.GOLD + "[ " + ChatColor.WHITE + "SimpleWarnings " + plugin.getDescription().getVersion() + ChatColor.GOLD + " ]");
			sender.sendMessage(ChatColor.GREEN + " /sw"
					+ ChatColor.WHITE + " - Display this menu");
			sender.sendMessage(ChatColor.GREEN + " /warnings"
					+ ChatColor.WHITE + " - Review your warnings");
			sender.sendMessage(ChatColor.GOLD + "[Admin Commands]");
			sender.sendMessage(ChatColor.GREEN + " /warn <sender>"
					+ ChatColor.WHITE + " - Issue a warning");
			sender.sendMessage(ChatColor.GREEN + " /warnings <sender>"
					+ ChatColor.WHITE + " - Review a user's warnings");
			sender.sendMessage(ChatColor.GREEN + " /dwarn <sender> <warning#>"
					+ ChatColor.WHITE + " - Delete a warning");
			sender.sendMessage(ChatColor.GREEN + " /cwarns <sender>"
					+ ChatColor.WHITE + " - Clear a user's warnings");
			sender.sendMessage(ChatColor.GREEN + " /fixwarn"
					+ ChatColor.YELLOW
					+ " - Update warning records to new format (v0.8+)");
			sender.sendMessage(ChatColor.GREEN + " /sw reload"
					+ ChatColor.WHITE + " - Reload the config");
		} else if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
			sender.sendMessage(ChatColor.GOLD
					+ "["
					+ plugin.getDescription().getName()
					+ "] "
					+ " Version: " + ChatColor.RED
					+ plugin.getDescription().getVersion());
			return true;
		} else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			// instanceof binds tighter than ==, so this reads as "not a player, or a player
			// holding sw.reload"; short-circuiting means hasPermission is only reached when player
			// is non-null.
			if (sender instanceof Player == false
					|| player.hasPermission("sw.reload")) {
				File file = new File(plugin.getDataFolder() + File.separator
						+ "config.yml");
				if (!file.exists()) {
					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] "
							+ ChatColor.RED
							+ "Config missing, generating a new one...");

					// Turning on copying of defaults and header makes saveConfig write them into
					// the new config.yml before the reload reads it.
					FileConfiguration cfg = plugin.getConfig();
					FileConfigurationOptions cfgOptions = cfg.options();
					cfgOptions.copyDefaults(true);
					cfgOptions.copyHeader(true);
					plugin.saveConfig();
				}
				// Reloads the main config first, then the warning storage file.
				plugin.reloadConfig();
				plugin.reloadStorageConfig();
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] "
						+ ChatColor.GREEN + "Config and Warning records reloaded");
				return true;
			} else {
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED
						+ "You do not have permission");
			}
		} else {
			// Any other argument, or more than one, gets the permission message rather than usage.
			sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED
					+ "You do not have permission");
		}
		// Returning true stops Bukkit from printing the plugin.yml usage text.
		return true;
	}
}
