/*
 * Issues a warning with /warn <player> <reason...>. The reason is stored under the lowercased name
 * in three parallel lists (warnings, date, placedby) that are appended together, so one index
 * describes one warning. Configurable follow-ups then run: a console command on every warning, a
 * penalty command chosen by warning number, a kick, and either a broadcast or a reply to the
 * sender. When a record already exists, the MaxWarnings limit is also checked, which can ban the
 * player and run another console command.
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

	public warn(SimpleWarnings instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		
		if (args.length == 0) {
			plugin.displayHelp(player);

		} else if (args.length == 1) {
			sender.sendMessage(ChatColor.WHITE+"/warn <playername> <warning>");
		} else if (args.length > 1) {
			// Keeps the name as returned by myGetPlayerName for messages and %player%
			// substitution, while name below is the lowercased storage key.
			String AuthenticName = plugin.myGetPlayerName(args[0]);
			StringBuilder sb = new StringBuilder();
		      // Joins all arguments, then drops the first token to leave the reason: for args
		      // Steve spam again, details becomes "spam again " with a trailing space.
		      for (String arg : args)
		      {
		        sb.append(arg + " ");
		      }
		      String name = plugin.myGetPlayerName(args[0]).toLowerCase();
		      String[] temp = sb.toString().split(" ");
		      String[] temp2 = Arrays.copyOfRange(temp, 1, temp.length);
		      sb.delete(0, sb.length());
		      for (String s : temp2)
		      {
		        sb.append(s);
		        sb.append(" ");
		      }
		      final String details = sb.toString();
			// First warning for this name: the lists read from the freshly created section come
			// back empty, so each ends up holding just this warning, and the record is saved
			// before any follow-up runs.
			if (plugin.getStorageConfig().contains(name) == false) {
				plugin.getStorageConfig().createSection(name);
				List<String> warn1 = plugin.getStorageConfig().getStringList(name);
				List<String> warnD = plugin.getStorageConfig().getStringList(name+".date");
				List<String> warnPB = plugin.getStorageConfig().getStringList(name+".placedby");

				warn1.add(details);
				warnD.add(plugin.getCurrentDTG("date"));
				if (player == null) {
					warnPB.add("Console");
				} else {
					warnPB.add(player.getDisplayName());
				}

				plugin.getStorageConfig().set(name+".warnings", warn1);
				plugin.getStorageConfig().set(name+".date", warnD);
				plugin.getStorageConfig().set(name+".placedby",warnPB);

				plugin.saveStorageConfig();
				
				// Runs the configured console command on every warning, with %player% replaced by
				// the name as returned rather than the lowercased key.
				boolean CustomCommandOnWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnWarning");
				if (CustomCommandOnWarning) {
		        	  String CustomCommand = plugin.getConfig().getString("OnWarn.CustomCommand");
		        	  CustomCommand = CustomCommand.replace("%player%", AuthenticName);
		        	  Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomCommand);
		          	}
				
				boolean CustomCommandOnEachWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnEachWarning");
				  if (CustomCommandOnEachWarning) {
					  // The record is already saved, so the list size is this warning's number: a
					  // first warning reads OnWarn.Penalties.Warning1.
					  int ThisWarning = plugin.getStorageConfig().getStringList(name+".warnings").size();
					  if (plugin.getConfig().getString("OnWarn.Penalties.Warning"+ThisWarning) != null) {
						  String penalty = plugin.getConfig().getString("OnWarn.Penalties.Warning"+ThisWarning);
						  penalty = penalty.replace("%player%", AuthenticName);
						  Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), penalty);
					  } else {
						  // A missing penalty key only informs the sender; the warning itself
						  // stays recorded.
						  sender.sendMessage(ChatColor.RED+"Custom Penalty for Warning"+ThisWarning+" has not been set!");
					  }
				  }
				
				boolean KickOnWarning = plugin.getConfig().getBoolean("OnWarn.KickOnWarning");
				// Kicks only when the warned player is online, using the reason as the kick
				// message.
				if (KickOnWarning && Bukkit.getPlayerExact(name) != null) {
					Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
				}

				// With Broadcast off, only the issuer sees the confirmation.
				boolean Broadcast = plugin.getConfig().getBoolean("OnWarn.Broadcast");
				if (Broadcast) {
				Bukkit.broadcastMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" has received a "+ChatColor.RED+"WARNING: "+ChatColor.WHITE+details);
				} else {
					sender.sendMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" has received a "+ChatColor.RED+"WARNING: "+ChatColor.WHITE+details);
				}
				return true;
			} else if (plugin.getStorageConfig().contains(name)) {

				// Existing record: the lists are read now, but the new warning is appended only
				// after the follow-ups and the limit check, so sizes read in between still count
				// only the earlier warnings.
				List<String> prevwarn = plugin.getStorageConfig().getStringList(name+".warnings");
				List<String> prevwarnD = plugin.getStorageConfig().getStringList(name+".date");
				List<String> prevwarnPB = plugin.getStorageConfig().getStringList(name+".placedby");

				boolean CustomCommandOnWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnWarning");
				if (CustomCommandOnWarning) {
		        	  String CustomCommand = plugin.getConfig().getString("OnWarn.CustomCommand");
		        	  CustomCommand = CustomCommand.replace("%player%", AuthenticName);
		        	  Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomCommand);
		          	}
				
				boolean CustomCommandOnEachWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnEachWarning");
				  if (CustomCommandOnEachWarning) {
					  // Nothing has been appended yet, so one is added to get this warning's
					  // number: with two stored warnings the penalty key is
					  // OnWarn.Penalties.Warning3.
					  int ThisWarning = plugin.getStorageConfig().getStringList(name+".warnings").size();
					  ThisWarning++;
					  if (plugin.getConfig().getString("OnWarn.Penalties.Warning"+ThisWarning) != null) {
						  String penalty = plugin.getConfig().getString("OnWarn.Penalties.Warning"+ThisWarning);
						  penalty = penalty.replace("%player%", AuthenticName);
						  Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), penalty);
					  } else {
						  sender.sendMessage(ChatColor.RED+"Custom Penalty for Warning"+ThisWarning+" has not been set!");
					  }
				  }
				
				boolean KickOnWarning = plugin.getConfig().getBoolean("OnWarn.KickOnWarning");
				if (KickOnWarning && Bukkit.getPlayerExact(name) != null) {
					Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
				}
				boolean Broadcast = plugin.getConfig().getBoolean("OnWarn.Broadcast");
				if (Broadcast) {
				Bukkit.broadcastMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" has received a "+ChatColor.RED+"WARNING: "+ChatColor.WHITE+details);
				} else {
					sender.sendMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" has received a "+ChatColor.RED+"WARNING: "+ChatColor.WHITE+details);
				}
				//WarningLimit
				int WLtemp = plugin.getConfig().getInt("MaxWarnings.WarningLimit");
				// The stored count excludes the warning being issued, so comparing it with the
				// limit minus one fires when this warning reaches the limit: with WarningLimit 3,
				// two stored warnings make this the third and trigger it, as does every later
				// warning.
				int WarningLimit = WLtemp - 1;
				if (plugin.getStorageConfig().getStringList(name+".warnings").size() >= WarningLimit) {
					boolean AutoBan = plugin.getConfig().getBoolean("MaxWarnings.AutoBan");
					if (AutoBan) {
						// Bans by name through the offline-player record, so it applies whether or
						// not the player is online; an online player is also kicked with the
						// reason.
						plugin.getServer().getOfflinePlayer(name).setBanned(true);
								if (Bukkit.getPlayerExact(name) != null) {
		                              Bukkit.getPlayer(name).kickPlayer(details);
		                          }
                          
						boolean DefineFinalBanMsg = plugin.getConfig().getBoolean("MaxWarnings.DefineFinalBanMsg");
						// The ban announcement also needs Broadcast. Its text is
						// DefineFinalBanMsg.BanMsg when MaxWarnings.DefineFinalBanMsg is set,
						// otherwise the warning reason, and it quotes the configured limit.
						if (Broadcast) {
							if (DefineFinalBanMsg) {
		                       String BanMsg = plugin.getConfig().getString("DefineFinalBanMsg.BanMsg");
		                       Bukkit.broadcastMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" received "+ChatColor.RED+WLtemp+ChatColor.GRAY+" warnings and was "+ChatColor.DARK_RED+"Auto-Banned: "+ChatColor.WHITE+BanMsg);
							} else {
							Bukkit.broadcastMessage(ChatColor.GOLD+"* "+ChatColor.RED+AuthenticName+ChatColor.GRAY+" received "+ChatColor.RED+WLtemp+ChatColor.GRAY+" warnings and was "+ChatColor.DARK_RED+"Auto-Banned: "+ChatColor.WHITE+details);
							}
						}
					}
					
					// Runs independently of AutoBan, so a command can act on reaching the limit
					// even when banning is off.
					boolean CustomCommandOnMaxWarning = plugin.getConfig().getBoolean("MaxWarnings.CustomCommandOnMaxWarning");
					if (CustomCommandOnMaxWarning) {
			        	  String CustomCommand = plugin.getConfig().getString("MaxWarnings.CustomCommand");
			        	  CustomCommand = CustomCommand.replace("%player%", AuthenticName);
			        	  Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomCommand);
			        	  
			          	}
				}
				// Appends to all three lists together to keep their indexes aligned; placedby
				// records the issuer's login name here, or Console.
				prevwarn.add(details);
				prevwarnD.add(plugin.getCurrentDTG("date"));
				if (player == null) {
					prevwarnPB.add("Console");
				} else {
					prevwarnPB.add(player.getName());
				}

				plugin.getStorageConfig().set(name+".warnings", prevwarn);
				plugin.getStorageConfig().set(name+".date", prevwarnD);
				plugin.getStorageConfig().set(name+".placedby", prevwarnPB);

				// Persists the appended lists; the set calls above only change the config held in
				// memory.
				plugin.saveStorageConfig();
				if (KickOnWarning) {
					if (Bukkit.getPlayerExact(name) != null) {
					Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
					}
				//by now the player may be banned
				}
				return true;
			}
		}

		// Reached only with zero or one argument, since both branches for longer input return;
		// returning true suppresses the server's usage message.
		return true;
	}

}
