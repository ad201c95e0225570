/*
 * On each player join, counts that player's rows in the SimpleWarnings table, over MySQL or the
 * local database depending on config. If the count is above zero, it sends the count to any mix of
 * everyone, the player and online admins, as the OnJoin flags choose. The query runs inside the
 * join handler itself, before any message is sent.
 */
package me.zenlador.simplewarnings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.zenlador.simplewarnings.databases.DBConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listens for joins and reports a returning player's warning count in the warnings table according
 * to the OnJoin settings.
 */
public class PlayerListener implements Listener {

        public SimpleWarnings plugin;

        public PlayerListener(SimpleWarnings instance) {
                plugin = instance;
                // Each instance registers itself, so one instance is enough; a second would handle
                // each join twice.
                plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }

        @EventHandler(priority = EventPriority.NORMAL)
        public void onPlayerJoin(PlayerJoinEvent event) {
                        Player player = event.getPlayer();
                        String fullname = player.getDisplayName();
                        // /warn stores lowercase player names, so lookup must lowercase too;
                        // the display name is kept only for messages.
                        String name = player.getName().toLowerCase();
                        // The count comes from the warnings table, where /warn stores them.
                        int size = 0;
                        try {
                                // MySQL.USE_MYSQL picks the connection source: the plugin's mysql
                                // holder when true, otherwise the DBConnection singleton. A
                                // missing key reads as false.
                                Connection con = plugin.getConfig().getBoolean("MySQL.USE_MYSQL") ? plugin.mysql.getConnection() : DBConnection.getInstance().getConnection();
                                PreparedStatement countStatement = con.prepareStatement("SELECT COUNT(warning) AS warningTotal FROM SimpleWarnings WHERE name=?");
                                countStatement.setString(1, name);
                                ResultSet rs = countStatement.executeQuery();
                                // COUNT without GROUP BY yields exactly one row, so a single
                                // next() lands on it, and a player with no rows gets 0.
                                rs.next();
                                size = rs.getInt("warningTotal");
                                countStatement.close();
                        } catch (SQLException e) {
                                // A failed query is only logged. Size stays 0, so the join
                                // produces no warning messages.
                                plugin.log.info("[SimpleWarnings] Error: " + e);
                        }
                        // Players with no warnings get no message at all, not even a zero count.
                        if (size > 0) {

                                // The three flags are read on every join, so a config reload
                                // changes them for later joins; each missing flag reads as false.
                                boolean BroadcastWarningTotal = plugin.getConfig().getBoolean("OnJoin.BroadcastWarningTotal");
                                boolean NotifyUserOfWarningTotal = plugin.getConfig().getBoolean("OnJoin.NotifyUserOfWarningTotal");
                                boolean NotifyAdminOfUserWarningTotal = plugin.getConfig().getBoolean("OnJoin.NotifyAdminOfUserWarningTotal");
                                        if (BroadcastWarningTotal){
                                                Bukkit.broadcastMessage(ChatColor.GRAY + "Player " + ChatColor.GOLD + ""+ fullname +""+ ChatColor.GRAY + " has " + ChatColor.GOLD + ""+ size +""+ ChatColor.GRAY + " warnings.");
                                        }
                                        if (NotifyUserOfWarningTotal){
                                        player.sendMessage(ChatColor.GOLD + "* " + ChatColor.GRAY + "You currently have " + ChatColor.GOLD + ""+ size + ChatColor.GRAY + " warnings.");

                                        }
                                        if (NotifyAdminOfUserWarningTotal){
                                                // Admins are any online players holding sw.admin.
                                                // This can include the joining player, who may then
                                                // also get the personal message above.
                                                for(Player op : Bukkit.getOnlinePlayers()) {
                                                        if(op.hasPermission("sw.admin")) {
                                                                op.sendMessage(ChatColor.GRAY + "Player " + ChatColor.GOLD + ""+ fullname + ChatColor.GRAY + " has " + ChatColor.GOLD + ""+ size + ChatColor.GRAY + " warnings.");
                                                        }
                                                }
                                        }
                        }
                }

}
