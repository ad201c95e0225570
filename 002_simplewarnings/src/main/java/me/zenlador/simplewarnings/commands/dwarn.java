/*
 * Deletes a single warning by its 1-based number. The warnings, date and placedby lists stay
 * aligned because the same index is removed from each. The argument is checked for digits, parsed,
 * and turned into a 0-based index before the stored lists are read. After the lists are written
 * back and saved, an entry whose warnings list is now empty is removed entirely, and an online
 * target is told who removed the warning.
 */
package me.zenlador.simplewarnings.commands;

import java.util.List;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class dwarn implements CommandExecutor {
	public SimpleWarnings plugin;

	public dwarn(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		if(cmd.getName().equalsIgnoreCase("dwarn")) {
			// Zero or one argument prints usage. More than two arguments falls through with no
			// message.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
			} else if(args.length == 1) {
				sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
			} else if(args.length == 2) {
				// Only digits pass, so a sign such as '-1' is rejected here. An empty argument
				// passes this loop but then fails in parseInt below.
				for(char c : args[1].toCharArray()) {
					if(!Character.isDigit(c)) {
						sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
						return true;
					}
				}
				String name = plugin.myGetPlayerName(args[0]);
				String temp = args[1];
				int wnumtemp;
				// A string of digits can still overflow an int, for example '99999999999', and
				// that case lands in this catch.
				try {
					wnumtemp = Integer.parseInt(temp);
				} catch(NumberFormatException e) {
					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
					return true;
				}
				// Converts to a 0-based index: '1' becomes 0, and '0' becomes -1, which the range
				// test below rejects.
				int wnumber = wnumtemp - 1;
				if(plugin.getStorageConfig().contains(name)) {
					List<String> userswarnings = plugin.getStorageConfig().getStringList(name + ".warnings");
					List<String> usersdates = plugin.getStorageConfig().getStringList(name + ".date");
					List<String> usersplacedby = plugin.getStorageConfig().getStringList(name + ".placedby");
					int listlengthtemp = plugin.getStorageConfig().getStringList(name + ".warnings").size();
					// Equivalent to 0 <= wnumber < the size of the warnings list. Example: with 3
					// warnings, '/dwarn Bob 3' gives index 2 and passes, while '4' gives 3 and is
					// reported as missing.
					if(wnumber >= 0 && !(wnumber > listlengthtemp) && !(wnumber == listlengthtemp)) {
						// The same index is removed from all three lists; a shorter date or
						// placed-by list, as older records have, loses only the entry it holds there.
						userswarnings.remove(wnumber);
						if(wnumber < usersdates.size()) usersdates.remove(wnumber);
						if(wnumber < usersplacedby.size()) usersplacedby.remove(wnumber);
						plugin.getStorageConfig().set(name + ".warnings", userswarnings);
						plugin.getStorageConfig().set(name + ".date", usersdates);
						plugin.getStorageConfig().set(name + ".placedby", usersplacedby);
						plugin.saveStorageConfig();
						int listlengthtemp2 = plugin.getStorageConfig().getStringList(name + ".warnings").size();
						// Deleting the last remaining warning drops the whole entry, so the player
						// no longer has a stored record for the join listener or the other
						// commands.
						if(listlengthtemp2 == 0) {
							plugin.getStorageConfig().set(name, null);
							plugin.saveStorageConfig();
							sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + name + "'s " + ChatColor.GRAY + "warnings have been cleared");
						} else {
							sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + wnumtemp + ChatColor.GRAY + " has been deleted");
						}
						if(plugin.getServer().getPlayer(args[0]) == null) {
							return true;
						}
						Player target = plugin.getServer().getPlayer(args[0]);
						if(player == null) {
							target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has removed one of your warnings");
						} else {
							target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + player.getDisplayName() + ChatColor.GRAY + " has removed one of your warnings");
						}
						return true;
					} else {
						sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + wnumtemp + ChatColor.GRAY + " does not exist!");
						return true;
					}
				} else {
					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + name + ChatColor.GRAY + " has no warnings");
					return true;
				}
			}
		}
		return true;
	}
}
