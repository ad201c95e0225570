/*
 * Clears every stored warning for one named player. The command needs exactly one argument. It
 * counts that player's rows in the SimpleWarnings table, using either the MySQL connection or the
 * DBConnection service as the config sets. It stops with a message when the count is zero, and
 * otherwise deletes all rows for the lowercased name. The sender gets a confirmation, and an
 * online target is told who cleared them, shown as Console when the sender is not a player.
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

public class cwarns implements CommandExecutor {
    public SimpleWarnings plugin;

    public cwarns(SimpleWarnings plugin) { this.plugin = plugin; }
        
    /**
     * Used only when MySQL.USE_MYSQL is false; the connection and result set are kept in fields,
     * so every call on this executor shares them.
     */
    DBConnection service = DBConnection.getInstance();
    ResultSet rs;
    Connection con;
    
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) player = (Player) sender;
			
		// Any argument count other than one, including none or two names, only prints the usage
		// line.
		if (args.length != 1) { // If they didn't specify a player name display help screen
			sender.sendMessage(ChatColor.WHITE + "/cwarns <playername>"); 

		} else if (args.length == 1) { // If they did specify a player name clear their warnings
			// Rows are keyed by the lowercased name, while the unchanged form is kept for the
			// messages.
			String name = plugin.myGetPlayerName(args[0]).toLowerCase();
			String Displayname = plugin.myGetPlayerName(args[0]);
			
			try {
        		if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL"))
        			con = plugin.mysql.getConnection();
        		else con = service.getConnection();
				
	  	          
				PreparedStatement statement = con.prepareStatement("SELECT COUNT(warning) AS warningTotal FROM SimpleWarnings WHERE name=?");
				statement.setString(1, name);
				rs = statement.executeQuery();
		        // COUNT yields a single row; on the MySQL branch the cursor is moved onto it
		        // before warningTotal is read, the other branch reads without that call.
		        if (plugin.getConfig().getBoolean("MySQL.USE_MYSQL")) rs.next();
				int warningTotal = rs.getInt("warningTotal");
		   	    rs.close();
		   	    statement.close();
		   	    
    	   	    if (warningTotal == 0) {
	  	          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + plugin.GREEN + Displayname + ChatColor.GRAY + " has no warnings");
	  	          return true;
    	   	    }
				
				PreparedStatement statementDEL = con.prepareStatement("DELETE FROM SimpleWarnings WHERE name=?");
				statementDEL.setString(1, name);
		   	    statementDEL.executeUpdate();
		   	    
	  	          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warnings for " + ChatColor.GREEN + Displayname + ChatColor.GRAY + " cleared");
	  	          // The online lookup uses the raw argument, so an offline player gets no notice;
	  	          // the delete has already run either way.
	  	          if (plugin.getServer().getPlayer(args[0]) == null) {
		  	    	   	statementDEL.close();
	  	        	  	return true;
	  	          } else {
		  	          Player target = plugin.getServer().getPlayer(args[0]);
		  	          if (player == null) {		  	        	  
		  	        	  target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has cleared your warnings");
			  	    	   	statementDEL.close();
		  	        	  	return true;
		  	          } else {		  	        	  
		  	        	  target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + player.getDisplayName() + ChatColor.GRAY + " has cleared your warnings");
	  	    	   		  statementDEL.close();
		  	        	  return true;
		  	          }
	  	          }
			} catch (Exception e) {
				// Any database failure is logged to the server console and still returns true, so
				// the sender sees no error reply.
				plugin.log.info(plugin.GRAY + "[SimpleWarnings] " + plugin.RED + "Error: " + plugin.WHITE + e);
				return true;
			}
		}
		return true;
	}
}
