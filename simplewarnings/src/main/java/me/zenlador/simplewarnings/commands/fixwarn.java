/*
 * Migrates warning records from the YAML storage config into the SimpleWarnings SQL table. With no
 * arguments it prints instructions. With "update" it first drops mixed-case player keys that also
 * exist in lowercase. Then, for each key, it pads the placedby and date lists to the length of the
 * warnings list and inserts one row per warning. Old-format dates are converted, missing ones get
 * the current date-time, and an expiration is computed when WarningExpiration is non-zero.
 */
package me.zenlador.simplewarnings.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Set;

import me.zenlador.simplewarnings.SimpleWarnings;
import me.zenlador.simplewarnings.databases.DBConnection;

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
    
    /**
     * Used when MySQL.USE_MYSQL is false; con is kept in a field across calls.
     */
    DBConnection service = DBConnection.getInstance();
    Connection con;
    
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player)
			player = (Player) sender;
		
		if (args.length == 0) {
			sender.sendMessage(ChatColor.GOLD + "[ Update Warning Records ]");
			sender.sendMessage(ChatColor.GRAY + " Due to popular demand SimpleWarnings now uses SQL to store warning data");
			sender.sendMessage(ChatColor.GRAY + " SimpleWarnings will use SQLite by default, or MySQL if speified in config");
			sender.sendMessage(ChatColor.YELLOW + " To update your warning records from yml to sql storage: " + ChatColor.GREEN + "/FixWarn Update");
			sender.sendMessage(ChatColor.YELLOW + " This may take a few minutes, please wait until the process is complete.");
			sender.sendMessage(ChatColor.RED    + " Expirations will be applied to these warnings, if you don't want these warnings to expire");
			sender.sendMessage(ChatColor.RED  	+ " set WarningExpiration in the config.yml to 0");
			sender.sendMessage(ChatColor.DARK_RED + " You only need to run this command once.");
			return true;
  		} else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {
	  			String expiration = null;
	  			// Root-level keys without recursion, so each top-level key is read as one player
	  			// name.
	  			Set<String> playerlist = plugin.getStorageConfig().getConfigurationSection("").getKeys(false); // Players that have warning records
	  			sender.sendMessage(ChatColor.GOLD + "Starting update of Warning Records in StorageConfig.yml");
	  			sender.sendMessage(ChatColor.GOLD + "This may take a few minutes, please wait until the process is complete.");

				try {
	        		if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL"))
	        			con = plugin.mysql.getConnection();
	        		else con = service.getConnection();
	        		
	        		// This counts the uppercase letters in a key. A key containing one is treated
	        		// as a mixed-case duplicate when its lowercase entry also exists, and deleted
	        		// from the file; without one it is converted under the lowercase name below.
	        		int ContainsCaps = 0;
	        		// Remove duplicate entries (PlayerName vs playername)
		  			for (String Pplayer : playerlist) {
		  				for (char c : Pplayer.toCharArray()) {
		  					if (Character.isUpperCase(c)) ContainsCaps++;
		  				}
		  				// With keys "Steve" and "steve", "Steve" is removed from the file; "Steve"
		  				// on its own is kept and later converted as "steve".
		  				if (ContainsCaps != 0 && playerlist.contains(Pplayer.toLowerCase())) {
		  					plugin.getStorageConfig().set(Pplayer, null);
		  					// The storage file is saved after every single removal, not once at
		  					// the end.
		  					plugin.saveStorageConfig();
		  					plugin.log.info(Pplayer + " REMOVED (Duplicate Warning)");
		  				}
		  				ContainsCaps = 0;
		  			}
	        		
		  			// Counts every key visited, including keys with no warnings; the total is
		  			// reported to the sender at the end.
		  			int playersConverted = 0;
		  			for (String Pplayer : playerlist) {
		  				playersConverted++;
		  				List<String> userswarnings = plugin.getStorageConfig().getStringList(Pplayer + ".warnings");
		  				List<String> placedbylist = plugin.getStorageConfig().getStringList(Pplayer + ".placedby");
		  				List<String> datelist = plugin.getStorageConfig().getStringList(Pplayer + ".date");
		  				
	  					// The three lists are parallel by index, and padding the shorter ones with
	  					// NoRecord keeps placedbylist.get(i) and datelist.get(i) in range; with 3
	  					// warnings and 1 date, two NoRecord entries are added and the file is
	  					// saved after each.
	  					if (placedbylist.size() < userswarnings.size()) {
		  					while (placedbylist.size() < userswarnings.size()) {
		  						placedbylist.add("NoRecord");
		  						plugin.getStorageConfig().set(Pplayer + ".placedby", placedbylist);
		  						plugin.log.info("Empty Placedby record mended for " + Pplayer);
		  						plugin.saveStorageConfig();
		  					}
	  					}
	  					if (datelist.size() < userswarnings.size()) {
		  					while (datelist.size() < userswarnings.size()) {
		  						datelist.add("NoRecord");
		  						plugin.getStorageConfig().set(Pplayer + ".date", datelist);
		  						plugin.log.info("Empty Date record mended for " + Pplayer);
		  						plugin.saveStorageConfig();
		  					}
	  					}
		  					  					  				
	  				int i = 0; // to keep track of which index we are working on (merged lists)
	  				for (String warn : userswarnings) {
	  					
	  					String placedby = placedbylist.get(i);
	  					// Square brackets are stripped from a stored date before the NoRecord
	  					// check and the format conversion.
	  					String dateTEMP = datelist.get(i).replace("[", "").replace("]", "");
	  					String date;
	  					
						if (dateTEMP.equalsIgnoreCase("NoRecord")) date = plugin.getCurrentDTG();
						else date = plugin.getDTGfromOLDFORMAT(dateTEMP);
							
	  					// expiration starts as null and stays null when WarningExpiration is 0;
	  					// otherwise it is derived from the converted date.
	  					if (plugin.getConfig().getInt("WarningExpiration") != 0) expiration = plugin.getExpiration(date);
	  					
  				        PreparedStatement statement = con.prepareStatement (
  			   	        "insert into SimpleWarnings(name, warning, placedby, date, expiration) values (?,?,?,?,?);");
  				        // Names are stored lowercased, matching the lowercased lookups in the
  				        // other warning commands.
  				        statement.setString (1, Pplayer.toLowerCase());
  				        statement.setString (2, warn);
  				        statement.setString (3, placedby);
  				        statement.setString (4, date);
  				        statement.setString (5, expiration);
  				        statement.executeUpdate();
  				        statement.close();
  					// Advances the index so the next warning reads its matching placedby and date
  					// entries.
  					i++; // increment our index
	  				}
	  				plugin.log.info("Warnings for " + Pplayer + " converted");
	  			}   	        
  		
	  			sender.sendMessage(ChatColor.GOLD + String.valueOf(playersConverted) + ChatColor.GREEN + " Warnings Successfully converted to SQL");
	   	        return true;
				} catch (Exception e) {
					// A failure ends the conversion at the current warning; it is only logged, and
					// the sender gets no completion message.
					plugin.log.info(plugin.GRAY + "[SimpleWarnings] " + plugin.RED + "Error: " + plugin.WHITE + e);
					return true;
				}
  	      }
	return true;
  }
}
