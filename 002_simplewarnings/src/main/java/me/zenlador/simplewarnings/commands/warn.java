/*
 * Issues a warning. The first argument names the player and the remaining arguments form the
 * warning text. Each warning appends one entry to three parallel lists under the player's name:
 * the text, the date from the plugin's getCurrentDTG, and who placed it. The storage file is then
 * saved. A new record is created when none exists. For an existing record the auto-ban limit is
 * checked before the append. Both paths then apply the kick and broadcast settings read from the
 * main config.
 */
package me.zenlador.simplewarnings.commands;

import java.util.Arrays;
import java.util.List;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class warn implements CommandExecutor {
	public SimpleWarnings plugin;

	public warn(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		if(args.length == 0) {
			plugin.displayHelp(player);
			return true;
		}
		// A single argument prints usage and stores nothing.
		if(args.length == 1) {
			sender.sendMessage(ChatColor.WHITE + "/warn <playername> <warning>");
		} else if(args.length > 1) {
			// All arguments are joined with spaces, split again and rebuilt without the first
			// token. For example, '/warn Bob no griefing' gives details 'no griefing ' with a
			// trailing space.
			StringBuilder sb = new StringBuilder();
			for(String arg : args) {
				sb.append(arg + " ");
			}
			String name = plugin.myGetPlayerName(args[0]);
			String[] temp = sb.toString().split(" ");
			String[] temp2 = Arrays.copyOfRange(temp, 1, temp.length);
			sb.delete(0, sb.length());
			for(String details : temp2) {
				sb.append(details);
				sb.append(" ");
			}
			String details = sb.toString();
			if(!plugin.getStorageConfig().contains(name)) {
				plugin.getStorageConfig().createSection(name);
				// The section has just been created, so this list starts empty. The text is then
				// stored under '.warnings', not directly under the name.
				List<String> warn1 = plugin.getStorageConfig().getStringList(name);
				List<String> warnD = plugin.getStorageConfig().getStringList(name + ".date");
				List<String> warnPB = plugin.getStorageConfig().getStringList(name + ".placedby");
				warn1.add(details);
				warnD.add(plugin.getCurrentDTG("date"));
				if(player == null) {
					warnPB.add("Console");
				} else {
					warnPB.add(player.getDisplayName());
				}
				plugin.getStorageConfig().set(name + ".warnings", warn1);
				plugin.getStorageConfig().set(name + ".date", warnD);
				plugin.getStorageConfig().set(name + ".placedby", warnPB);
				plugin.saveStorageConfig();
				boolean KickOnWarning = plugin.getConfig().getBoolean("KickOnWarning");
				// The kick happens only when a player with this exact name is online, and by then
				// the warning has already been saved.
				if(KickOnWarning && Bukkit.getPlayerExact(name) != null) {
					Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
				}
				boolean Broadcast = plugin.getConfig().getBoolean("Broadcast");
				if(Broadcast) {
					Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
				} else {
					sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
				}
				return true;
			} else if(plugin.getStorageConfig().contains(name)) {
				List<String> prevwarn = plugin.getStorageConfig().getStringList(name + ".warnings");
				List<String> prevwarnD = plugin.getStorageConfig().getStringList(name + ".date");
				List<String> prevwarnPB = plugin.getStorageConfig().getStringList(name + ".placedby");
				boolean AutoBan = plugin.getConfig().getBoolean("AutoBan");
				int WLtemp = plugin.getConfig().getInt("WarningLimit");
				// WarningLimit holds the configured limit minus one, so the ban fires on the
				// warning that reaches the limit. Only an exact match triggers it. Example: a
				// configured limit of 3 gives 2, so a player with 2 stored warnings is banned
				// while the third is being added.
				int WarningLimit = WLtemp - 1;
				if(plugin.getStorageConfig().getStringList(name + ".warnings").size() == WarningLimit) {
					if(AutoBan) {
						// The ban is set through the offline-player handle, so it applies whether
						// or not the player is online. The kick follows only when they are.
						plugin.getServer().getOfflinePlayer(name).setBanned(true);
						if(Bukkit.getPlayerExact(name) != null) {
							boolean DefineFinalBanMsg = plugin.getConfig().getBoolean("DefineFinalBanMsg");
							if(DefineFinalBanMsg) {
								String BanMsg = plugin.getConfig().getString("BanMsg");
								Bukkit.getPlayerExact(name).kickPlayer(BanMsg);
							} else {
								Bukkit.getPlayerExact(name).kickPlayer("Final Warning: " + details);
							}
						}
						// With Broadcast off, no ban message goes out here, and the sender still
						// gets the plain warning line further down.
						boolean Broadcast = plugin.getConfig().getBoolean("Broadcast");
						boolean DefineFinalBanMsg = plugin.getConfig().getBoolean("DefineFinalBanMsg");
						if(Broadcast) {
							if(DefineFinalBanMsg) {
								String BanMsg = plugin.getConfig().getString("BanMsg");
								Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " received " + ChatColor.RED + WLtemp + ChatColor.GRAY + " warnings and was " + ChatColor.DARK_RED + "Auto-Banned: " + ChatColor.WHITE + BanMsg);
							} else {
								Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " received " + ChatColor.RED + WLtemp + ChatColor.GRAY + " warnings and was " + ChatColor.DARK_RED + "Auto-Banned: " + ChatColor.WHITE + details);
							}
						}
					}
				}
				// The warning is still appended after an auto-ban, so a banned player's record
				// holds the full limit count.
				prevwarn.add(details);
				prevwarnD.add(plugin.getCurrentDTG("date"));
				if(player == null) {
					prevwarnPB.add("Console");
				} else {
					prevwarnPB.add(player.getDisplayName());
				}
				plugin.getStorageConfig().set(name + ".warnings", prevwarn);
				plugin.getStorageConfig().set(name + ".date", prevwarnD);
				plugin.getStorageConfig().set(name + ".placedby", prevwarnPB);
				plugin.saveStorageConfig();
				boolean KickOnWarning = plugin.getConfig().getBoolean("KickOnWarning");
				if(KickOnWarning && Bukkit.getPlayerExact(name) != null) {
					Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
				}
				boolean Broadcast = plugin.getConfig().getBoolean("Broadcast");
				if(Broadcast) {
					Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
				} else {
					sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
				}
				return true;
			}
		}
		return true;
	}
}
