/*
 * On each join, looks up the joining player's name in the plugin's storage config and, if an entry
 * exists, reports how many warnings it holds. The constructor registers the listener with the
 * server, so creating the object is all the wiring it needs. Which messages go out depends on
 * three config booleans that are read on every join, so a config reload takes effect without
 * registering again.
 */
package me.zenlador.simplewarnings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
    public SimpleWarnings plugin;

    public PlayerListener(SimpleWarnings plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        String name = player.getName();
        // Players with no stored entry get no message at all. The count comes from the '.warnings'
        // list, so an entry without that list reports 0.
        if (plugin.getStorageConfig().contains(name)) {
            int size = plugin.getStorageConfig().getStringList(name + ".warnings").size();
            boolean BroadcastOnJoin = plugin.getConfig().getBoolean("BroadcastOnJoin");
            boolean NotifyUserOnJoin = plugin.getConfig().getBoolean("NotifyUserOnJoin");
            boolean NotifyAdminOnJoin = plugin.getConfig().getBoolean("NotifyAdminOnJoin");
            // The flags are checked as a chain. A broadcast may also send the personal note, but
            // admins are messaged only when broadcast and user notification are both off. Example:
            // with all three true, the broadcast and the personal line go out and no admin message
            // is sent.
            if (BroadcastOnJoin) {
                Bukkit.broadcastMessage(ChatColor.GRAY + "Player " + ChatColor.GOLD + name + ChatColor.GRAY + " has " + ChatColor.GOLD + size + ChatColor.GRAY + " warnings.");
                if (NotifyUserOnJoin) {
                    player.sendMessage(ChatColor.GOLD + "* " + ChatColor.GRAY + "You currently have " + ChatColor.GOLD + size + ChatColor.GRAY + " warnings.");
                }
            } else if (NotifyUserOnJoin) {
                player.sendMessage(ChatColor.GOLD + "* " + ChatColor.GRAY + "You currently have " + ChatColor.GOLD + size + ChatColor.GRAY + " warnings.");
            } else if (NotifyAdminOnJoin) {
                // Admins are the online players holding sw.admin, and the joining player is one of
                // them if they hold it.
                for (Player op : Bukkit.getOnlinePlayers()) {
                    if (op.hasPermission("sw.admin")) {
                        op.sendMessage(ChatColor.GRAY + "Player " + ChatColor.GOLD + name + ChatColor.GRAY + " has " + ChatColor.GOLD + size + ChatColor.GRAY + " warnings.");
                    }
                }
                return;
            }
        }
    }
}
