package me.zenlador.simplewarnings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listens for joins and reports a returning player's stored warning count according to the OnJoin
 * settings.
 */
public class PlayerListener implements Listener {

        public SimpleWarnings plugin;

        /**
         * Registers itself with the plugin manager, so constructing this class once is enough to
         * receive events; constructing it twice would report every join twice.
         */
        public PlayerListener(SimpleWarnings instance) {
                plugin = instance;
                plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }

        @EventHandler(priority = EventPriority.NORMAL)
        public void onPlayerJoin(PlayerJoinEvent event) {
                        Player player = event.getPlayer();
                        String fullname = player.getDisplayName();
                        // Storage keys are lowercase player names, so lookup must lowercase too;
                        // the display name is kept only for messages.
                        String name = player.getName().toLowerCase();
                        // Players with no top-level entry in storage get no message at all, not
                        // even a zero count.
                        if (plugin.getStorageConfig().contains(name)) {
                                // The count is the length of the warnings list; a name entry with
                                // no warnings list yields 0.
                                int size = plugin.getStorageConfig().getStringList(name + ".warnings").size();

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
                                                // The joining player is already in the online list,
                                                // so an admin who joins with warnings is notified of
                                                // their own total.
                                                Player players[] = Bukkit.getOnlinePlayers();
                                                Player onlinePlayers[] = players;
                                                int count = onlinePlayers.length;
                                                for(int i = 0; i < count; i++) {
                                                        Player op = onlinePlayers[i];
                                                        if(op.hasPermission("sw.admin")) {
                                                                op.sendMessage(ChatColor.GRAY + "Player " + ChatColor.GOLD + ""+ fullname + ChatColor.GRAY + " has " + ChatColor.GOLD + ""+ size + ChatColor.GRAY + " warnings.");
                                                        }
                                                }
                                        }
                        }
                }

}
