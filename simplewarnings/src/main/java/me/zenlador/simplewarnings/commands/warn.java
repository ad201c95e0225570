package me.zenlador.simplewarnings.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import me.zenlador.simplewarnings.SimpleWarnings;
import me.zenlador.simplewarnings.databases.DBConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /warn: records a warning row for the named player and, depending on config, runs
 * penalties, kicks, bans and broadcasts before the row is inserted.
 */
public class warn implements CommandExecutor {

	public SimpleWarnings plugin;

	public warn(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	DBConnection service = DBConnection.getInstance();

	/**
	 * Shared fields, so one executor instance reuses them across calls; each command overwrites
	 * them.
	 */
	ResultSet rs;
	Statement stmt;
	Connection con;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player player = null;
		if (sender instanceof Player) {player = (Player) sender;}

		if(args.length == 0) {
			plugin.displayHelp(sender);
			return true;

		} else if (args.length == 1) {
			sender.sendMessage(ChatColor.WHITE + "/warn <playername> <warning>");
			return true;

		} else if (args.length > 1) {
			/*
			 * [0] Name <Get name of the player we are warning>
			 * [x] reason <Get the reason why we are warning them>
			 */
			String AuthenticName = plugin.myGetPlayerName(args[0]);

			//Get all the reason
			StringBuilder sb = new StringBuilder();
			// Joins every argument, the player name included, with a trailing space; the name is
			// stripped again below.
			for (String arg : args) {
				sb.append(arg + " ");
			}

			String name = plugin.myGetPlayerName(args[0]).toLowerCase(); //our name
			// Splitting on single spaces drops the empty strings at the end but keeps interior
			// ones, so doubled spaces in the reason stay doubled.
			String[] temp = sb.toString().split(" "); //store our details
			// Drops the name at index 0; with "/warn bob spam here" this leaves ["spam", "here"].
			String[] temp2 = Arrays.copyOfRange(temp, 1, temp.length); //take away the player name

			//put the spaces back in
			sb.delete(0, sb.length());
			// Rebuilds the reason with one trailing space, e.g. "spam here ".
			for(String details: temp2){
				sb.append(details);
				sb.append(" ");
			}
			String details = sb.toString();

			// Get current date/time
			String date = plugin.getCurrentDTG();

			// Expiration date/time
			String expiration = null;
			// A WarningExpiration of 0 leaves expiration null, which is stored as a null column
			// value.
			if(plugin.getConfig().getInt("WarningExpiration") != 0) {
				expiration = plugin.getExpiration(date);
			}

			// Who placed the warning
			String placedby = null;
			if (player == null) {
				placedby = "Console";
			} else {
				placedby = player.getName();
			}

			int AmountOfWarningsBeforeMax = plugin.getConfig().getInt("MaxWarnings.WarningLimit");
			// The count is taken before this warning is inserted, so hitting the limit means this
			// warning is the last one allowed; a limit of 3 triggers once 2 are already stored.
			int warningLimit = AmountOfWarningsBeforeMax - 1;

			try {


				//Check which system is in use at the moment
				if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) { //Check if they have MYSQL in config
					con = plugin.mysql.getConnection();
				} else {
					con = service.getConnection(); //if not, we will use flatfile (sqlite)
				}

				// Count the player's warnings, passing the name as a parameter
				PreparedStatement countStatement = con.prepareStatement("SELECT COUNT(warning) AS warningTotal FROM SimpleWarnings WHERE name=?");
				countStatement.setString(1, name);
				stmt = countStatement;
				rs = countStatement.executeQuery();



				// The MySQL result set must be advanced before reading; the other branch reads the
				// count without calling next().
				if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) { //if they have MySQL
					rs.next(); //Move to the first row of the result
				}
				// COUNT always returns one row, so a player with no warnings reads 0 here.
				int warningTotal = rs.getInt("warningTotal"); //Get the ammount of warnings that person has

				// Check if the warning limit has been reached!
				if (warningTotal >= warningLimit) {

					boolean AutoBan = plugin.getConfig().getBoolean("MaxWarnings.AutoBan");
					if (AutoBan) {
						@SuppressWarnings("deprecation")
						OfflinePlayer p = plugin.getServer().getOfflinePlayer(name);
						// The ban is set whether or not the player is online; the ban reason is
						// only saved to storage when they are online and kicked.
						p.setBanned(true);
						if (Bukkit.getPlayerExact(name) != null) { // Kick the player if they're online
							Bukkit.getPlayer(name).kickPlayer(details);

							// Save to file for UnBan
							plugin.getStorageConfig().set(name + "." + "BanReason", details);
							plugin.saveStorageConfig();
						}
					}

					boolean Broadcast = plugin.getConfig().getBoolean("OnWarn.Broadcast");
					if (Broadcast) {
						// The broadcast reports the configured limit, not the stored count.
						Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + AuthenticName + ChatColor.GRAY
								+ " received " + ChatColor.RED + AmountOfWarningsBeforeMax + ChatColor.GRAY
								+ " warnings and was " + ChatColor.DARK_RED + "Auto-Banned: " + ChatColor.WHITE
								+ details);
					}

					boolean CustomCommandOnMaxWarning = plugin.getConfig().getBoolean("MaxWarnings.CustomCommandOnMaxWarning");
					if(CustomCommandOnMaxWarning) {
						// replace %player% with player's name
						String CustomCommand = plugin.getConfig().getString("MaxWarnings.CustomCommand").replace("%player%", AuthenticName);

						// Split and process commands in array
						String[] customCommands = CustomCommand.split(" _ ");
						// Several commands in one config entry are separated by " _ ", spaces
						// included; each runs as the console.
						for(String command : customCommands) {
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
							plugin.log.info("Command: " +command);
						}
					}

					//Close the sql statements
					rs.close();
					// The statement is closed in both branches before con is used for the insert
					// below.
					stmt.close();

				} else {

					// Custom Command
					boolean CustomCommandOnWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnWarning");
					if(CustomCommandOnWarning) {
						// replace %player% with player's name
						String CustomCommand = plugin.getConfig().getString("OnWarn.CustomCommand").replace("%player%", AuthenticName);

						// Split and process commands in array
						String[] customCommands = CustomCommand.split(" _ ");
						for(String command : customCommands) {
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
							plugin.log.info("Command: " +command);
						}
					}

					// Custom Command for each warning
					boolean CustomCommandOnEachWarning = plugin.getConfig().getBoolean("OnWarn.CustomCommandOnEachWarning");
					if(CustomCommandOnEachWarning) {
						// Penalty keys count from 1, so a player with 2 stored warnings looks up
						// "OnWarn.Penalties.Warning3".
						int ThisWarning = warningTotal + 1;
						String CustomCommandForEachWarning = "OnWarn.Penalties.Warning" + ThisWarning;

						//Make sure they have a command set for the warning
						if (plugin.getConfig().getString(CustomCommandForEachWarning) != null) {
							String CustomCommand = plugin.getConfig().getString(CustomCommandForEachWarning).replace("%player%", AuthenticName);

							String[] customCommands = CustomCommand.split(" _ ");
							for(String command : customCommands) {
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
								plugin.log.info("Command: " +command);
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Custom Penalty for Warning" + ThisWarning + " has not been set!");
						}
					}

					// Kick on warning
					boolean KickOnWarning = plugin.getConfig().getBoolean("OnWarn.KickOnWarning");
					if (KickOnWarning) {
						// The lookup uses the lowercased name with getPlayerExact.
						if (Bukkit.getPlayerExact(name) != null) {
							Bukkit.getPlayerExact(name).kickPlayer("Warning: " + details);
						}
					}

					// Broadcast warning
					boolean Broadcast = plugin.getConfig().getBoolean("OnWarn.Broadcast");
					if (Broadcast) {
						Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + AuthenticName + ChatColor.GRAY
								+ " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
					} else {
						sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.RED + AuthenticName + ChatColor.GRAY
								+ " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + details);
					}

					//Close the sql statements
					rs.close();
					stmt.close();

				}

				// The insert happens for every warning, including the one that reaches the limit,
				// so the stored count keeps growing past the limit.
				PreparedStatement statement = con.prepareStatement("insert into SimpleWarnings(name, warning, placedby, date, expiration) values (?,?,?,?,?);");
				statement.setString(1, name);
				statement.setString(2, details);
				statement.setString(3, placedby);
				statement.setString(4, date);
				statement.setString(5, expiration);
				statement.executeUpdate();
				statement.close();

			} catch (Exception e) {
				// Any failure, including a missing config string in the replace calls, is only
				// logged; the command still reports success.
				plugin.log.info(plugin.GRAY + "[SimpleWarnings] " + plugin.RED + "Error: "+plugin.WHITE + e);
			}
		}
		return true;
	}
}
