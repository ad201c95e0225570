/*
 * Reports a joining player's warning count, taken from the plugin's storage config, according to
 * three OnJoin switches in the main config. The constructor registers the listener with the plugin
 * manager, so creating one instance is enough to receive join events. The handler uses the
 * player's lowercased name as the storage key and does nothing for players who have no record.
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

	public PlayerListener(SimpleWarnings instance) {
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		String fullname = player.getDisplayName();
		String name = player.getName().toLowerCase();
		// Storage keys are lowercased names, so the lookup finds the record whatever case the
		// player joins with.
		if (plugin.getStorageConfig().contains(name)) {
		int size = plugin.getStorageConfig().getStringList(name+".warnings").size();
		boolean BroadcastWarningTotal = plugin.getConfig().getBoolean("OnJoin.BroadcastWarningTotal");
		boolean NotifyUserOfWarningTotal = plugin.getConfig().getBoolean("OnJoin.NotifyUserOfWarningTotal");
		boolean NotifyAdminOfUserWarningTotal = plugin.getConfig().getBoolean("OnJoin.NotifyAdminOfUserWarningTotal");
			// The branches exclude each other: the user is told their own total alongside a
			// broadcast or on its own, but admins holding sw.admin are told only when both other
			// switches are off.
			if (BroadcastWarningTotal) {
				Bukkit.broadcastMessage(ChatColor.GRAY+"Player "+ChatColor.GOLD+fullname+ChatColor.GRAY+" has "+ChatColor.GOLD+size+ChatColor.GRAY+" warnings.");
					if (NotifyUserOfWarningTotal) {
						player.sendMessage(ChatColor.GOLD+"* "+ChatColor.GRAY+"You currently have "+ChatColor.GOLD+size+ChatColor.GRAY+" warnings.");
					}
			} else if (NotifyUserOfWarningTotal) {
				player.sendMessage(ChatColor.GOLD+"* "+ChatColor.GRAY+"You currently have "+ChatColor.GOLD+size+ChatColor.GRAY+" warnings.");
			} else if (NotifyAdminOfUserWarningTotal) {
				Player[] players = Bukkit.getOnlinePlayers();
		        for (Player op : players) {
		        	if (op.hasPermission("sw.admin")) {
		        		op.sendMessage(ChatColor.GRAY+"Player "+ChatColor.GOLD+fullname+ChatColor.GRAY+" has "+ChatColor.GOLD+size+ChatColor.GRAY+" warnings.");
		        	}
		        }
			}
		}
	}

}
