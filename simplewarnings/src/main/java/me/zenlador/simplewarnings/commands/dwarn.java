/*
 * Deletes one warning of a player, chosen by its 1-based position in date order. It first checks
 * that the second argument is all digits and fits an int. It then counts the player's rows and
 * rejects positions of zero or beyond the count. Finally it walks the rows sorted by date
 * ascending and deletes the one whose position matches. The connection comes from MySQL or the
 * DBConnection service as configured, and the sender, plus the target if online, is told of the
 * removal.
 */
package me.zenlador.simplewarnings.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import me.zenlador.simplewarnings.SimpleWarnings;
import me.zenlador.simplewarnings.databases.DBConnection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class dwarn implements CommandExecutor {
    public SimpleWarnings plugin;

    public dwarn(SimpleWarnings plugin) { this.plugin = plugin; }
    
    /**
     * Used when MySQL.USE_MYSQL is false; con and rs live in fields shared by every call on this
     * executor.
     */
    DBConnection service = DBConnection.getInstance();
    ResultSet rs;
    Connection con;
    
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) player = (Player) sender;
			
		// Only the dwarn command name is handled; any other name falls through to the final return
		// true.
		if (cmd.getName().equalsIgnoreCase("dwarn")) {
		    // Zero or one argument prints usage; more than two arguments reach the final return
		    // with no message at all.
		    if (args.length == 0) { // If they didn't specify a player name display help screen
		    	sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>"); 
		    	return true;
	        } else if (args.length == 1) {	    // Display usage if only name is supplied
				sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>"); 
	        	return true;
	        } else if (args.length == 2) { // If they did specify a player name delete the warning
	        	// [BEGIN] Ensure the warning number is a valid number
	            for(char c : args[1].toCharArray()){
	              // Accepting only digits rejects signs and decimals, so "-1" or "2.5" stop here;
	              // an empty argument passes this loop but then fails parseInt below.
	              if(!Character.isDigit(c)){
	  	          		sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
	                    return true;
	  	          }
	           }
	        	// [END]	        		        	
	        	
				String name = plugin.myGetPlayerName(args[0]).toLowerCase();
				String Displayname = plugin.myGetPlayerName(args[0]);
				int wnumber;
				try {
					// All-digit strings past Integer.MAX_VALUE, such as "99999999999", throw here
					// and get the same invalid-number message.
					wnumber = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) { // too many digits for an int
					sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
					return true;
				}
				
			try {
        	   	if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL"))
				con = plugin.mysql.getConnection();
    		else con = service.getConnection();
	        	   
	  	     
				PreparedStatement statement = con.prepareStatement("SELECT COUNT(warning) AS warningTotal FROM SimpleWarnings WHERE name=?");
				statement.setString(1, name);
				rs = statement.executeQuery();
		       // The aggregate returns one row; the MySQL branch advances onto it before reading
		       // the count.
		       if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) rs.next();
				int warningTotal = rs.getInt("warningTotal");
		   	    rs.close();
		   	    statement.close();
		   	    
		   	    if (warningTotal == 0) {
			   	     sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + Displayname + ChatColor.GRAY + " has no warnings");
			   	     return true;
		   	    }
		   	    
		   	    // make sure the warning number is valid before deleting 
		   	    if (wnumber > warningTotal || wnumber == 0) {
			   	     sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + wnumber + ChatColor.GRAY + " does not exist!");
			   	     return true;
		   	    }
		   	    
				PreparedStatement statement2 = con.prepareStatement("SELECT * FROM SimpleWarnings WHERE name=? ORDER BY date ASC");
				statement2.setString(1, name);
				rs = statement2.executeQuery();
				// i counts rows from 1, so wnumber 2 picks the second-oldest warning in the
				// date-ascending order.
				int i = 0;
	  	        while (rs.next()) {
	  	        	i++;
	  	        	String warning = rs.getString("warning");
	  	            if (i == wnumber) {
	  	      		  // The delete matches on warning text and name rather than position, so every
	  	      		  // row of this player with the same text is removed together.
	  	      		  PreparedStatement statement3 = con.prepareStatement("DELETE FROM SimpleWarnings WHERE warning=? AND name=?");
	  	      		  statement3.setString(1, warning);
	  	      		  statement3.setString(2, name);
	  		   	      statement3.executeUpdate();
	  		   	      
		  	    	  sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + wnumber + ChatColor.GRAY + " has been deleted");
		  	    	  // The online lookup uses the raw argument; for an offline player the result
		  	    	  // set and statements are closed and no notice is sent.
		  	    	  if (plugin.getServer().getPlayer(args[0]) == null) {
			  	    	   	rs.close();
			  	    	   	statement2.close();
			  	    	   	statement3.close();
		  	        	  	return true;
		  	    	  } else { 
		  	    		  Player target = plugin.getServer().getPlayer(args[0]);
		  	    		  // A console sender is named Console in the target's notice, a player
		  	    		  // sender by display name.
		  	    		  if (player == null) {		  	        	  
		  	        		  target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has removed one of your warnings");
				  	    	   	rs.close();
				  	    	   	statement2.close();
				  	    	   	statement3.close();
		  	        	  		return true;
		  	    		  } else {
		  	    			  target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + player.getDisplayName() + ChatColor.GRAY + " has removed one of your warnings");
			  	    	   	  rs.close();
			  	    	   	  statement2.close();
			  	    	   	  statement3.close();
		  	        	  	  return true;
		  	    		  }
		  	    	  }
	  	            }
	  	        } // end while loop

			} catch (Exception e) {
				// Errors are only logged to the console; the sender gets no reply.
				plugin.log.info("[SimpleWarnings] Error: " + e);
				return true;
			} 
	    }
		}
		return true;
	}
}
