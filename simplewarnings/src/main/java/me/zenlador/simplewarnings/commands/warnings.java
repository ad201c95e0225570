package me.zenlador.simplewarnings.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.zenlador.simplewarnings.SimpleWarnings;
import me.zenlador.simplewarnings.databases.DBConnection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /warnings: with no argument a player lists their own warnings; with one name, console or
 * holders of SW.check.other list that player's warnings.
 */
public class warnings implements CommandExecutor {

	public SimpleWarnings plugin;

	public warnings(SimpleWarnings plugin) {
		this.plugin = plugin;
	}

	DBConnection service = DBConnection.getInstance();

	ResultSet rs;
	Statement stmt;
	Connection con;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player player = null;
		if (sender instanceof Player) { player = (Player) sender; }

		// If they don't have any arguments, e.g /warnings
		// display all the players warnings
		if (args.length == 0) {
			// The console has no warnings of its own, so it must name a player.
			if (player == null) {
				sender.sendMessage(plugin.RED + "This command can only be run by a player");
			} else {

				// Names are stored lowercased by /warn, so lookups lowercase too.
				String name = player.getName().toLowerCase();
				try {

					//Check which system they are using
					if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) {
						con = plugin.mysql.getConnection();
					} else {
						con = service.getConnection();
					}

					// Count the player's warnings, passing the name as a parameter
					PreparedStatement countStatement = con.prepareStatement("SELECT COUNT(warning) AS warningTotal FROM SimpleWarnings WHERE name=?");
					countStatement.setString(1, name);
					stmt = countStatement;
					rs = countStatement.executeQuery();

					// MySQL needs the cursor moved onto the single COUNT row before reading it;
					// the other branch reads without next().
					if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) {
						rs.next(); //Move to the first row of the result
					}
					int warningTotal = rs.getInt("warningTotal"); //Get the ammount of warnings that person has
					rs.close();
					stmt.close();

					if (warningTotal == 0){
						sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + plugin.GREEN + "You have no warnings.");
						return true;
					} else {
						String date;
						sender.sendMessage(plugin.GOLD+"* Your warnings:");
						// Rows are ordered by the date column, so the stored date text or type
						// decides the order.
						PreparedStatement listStatement = con.prepareStatement("SELECT * FROM SimpleWarnings WHERE name=? ORDER BY date ASC");
						listStatement.setString(1, name);
						stmt = listStatement;
						rs = listStatement.executeQuery();

						int i = 0;
						while (rs.next()) {
							if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) { //if they have MySQL
								// MySQL returns a timestamp that is formatted directly; SQLite
								// holds text and is parsed first.
								date = new SimpleDateFormat("dd/MMM/yy HH:mm").format(rs.getTimestamp("date")); //Format the date it was placed from

							} else { //FlatFile (SQLite)

								date = rs.getString("date");

								// SQLite dates must match this pattern, e.g. "2020/01/05 14:30:00"
								// shows as "05/Jan/20 14:30"; any other text throws and ends the
								// listing at that row.
								DateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								Date aDate = fmt.parse(date);

								//Fix the date to look pretty ;)
								DateFormat fmt2 = new SimpleDateFormat("dd/MMM/yy HH:mm");
								date = fmt2.format(aDate);

							}
							String warning = rs.getString("warning");
							String warnPB = rs.getString("placedby");
							i++;
							// player is never null in this branch, so only SW.mod decides whether
							// the issuer name is shown.
							if (player == null || player.hasPermission("SW.mod")) {
								sender.sendMessage(ChatColor.GOLD + "(" + ChatColor.WHITE + i + ChatColor.GOLD + ") " + ChatColor.GRAY
										+ "[" + date + "] " + warnPB + ChatColor.WHITE + " - " + warning);
							} else {
								sender.sendMessage(ChatColor.GOLD + "(" + ChatColor.WHITE + i + ChatColor.GOLD + ") " + ChatColor.GRAY
										+ "[" + date + "]" + ChatColor.WHITE + " - " + warning);
							}

						}
						rs.close();
						stmt.close();
					}

				} catch (Exception e) {
					plugin.log.info(plugin.GRAY+"[SimpleWarnings] " + plugin.RED + "Error: " + plugin.WHITE + e);
				}
				return true;
			}

		// If they entered an argument (the player's name) we show that players warnings
		} else if(args.length == 1) {
			// The console always passes; players need SW.check.other.
			if (player == null || player.hasPermission("SW.check.other")) {

				String name = plugin.myGetPlayerName(args[0]).toLowerCase();
				// The lowercased name is used for the query, while the name as returned is kept
				// for display.
				String Displayname = plugin.myGetPlayerName(args[0]);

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

					if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) {
						rs.next(); //Move to the first row of the result
					}
					int warningTotal = rs.getInt("warningTotal"); //Get the ammount of warnings that person has
					rs.close();
					stmt.close();

					if (warningTotal == 0){
						sender.sendMessage(plugin.GRAY + "[SimpleWarnings] Player " + ChatColor.GREEN + Displayname + ChatColor.GRAY + " has no warnings");
						return true;
					} else {
						String date;
						sender.sendMessage(ChatColor.GOLD + "* "+ Displayname+"'s warnings: ");
						PreparedStatement listStatement = con.prepareStatement("SELECT * FROM SimpleWarnings WHERE name=? ORDER BY date ASC");
						listStatement.setString(1, name);
						stmt = listStatement;
						rs = listStatement.executeQuery();

						int i = 0;
						while (rs.next()) {
							i++;
							if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) { //if they have MySQL
								date = new SimpleDateFormat("dd/MMM/yy HH:mm").format(rs.getTimestamp("date")); //Format the date it was placed from

							} else { //FlatFile (SQLite)

								date = rs.getString("date");

								DateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								Date aDate = fmt.parse(date);

								//Fix the date to look pretty ;)
								DateFormat fmt2 = new SimpleDateFormat("dd/MMM/yy HH:mm");
								date = fmt2.format(aDate);
							}
							String warning = rs.getString("warning");
							String warnPB = rs.getString("placedby");
							// The console and SW.mod holders also see who placed each warning.
							if (player == null || player.hasPermission("SW.mod")) {
								sender.sendMessage(ChatColor.GOLD + "(" + ChatColor.WHITE + i + ChatColor.GOLD + ") " + ChatColor.GRAY
										+ "[" + date + "] " + warnPB + ChatColor.WHITE + " - " + warning);
							} else {
								sender.sendMessage(ChatColor.GOLD + "(" + ChatColor.WHITE + i + ChatColor.GOLD + ") " + ChatColor.GRAY
										+ "[" + date + "]" + ChatColor.WHITE + " - " + warning);
							}

						}
						rs.close(); //close the result set
						stmt.close();
					}
				} catch (Exception e) {
					plugin.log.info(plugin.GRAY + "[SimpleWarnings] " + plugin.RED + "Error: "+plugin.WHITE + e);
				}
			} else {
				sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "You do not have permission");
			}
		}
		return true;
	}
}
