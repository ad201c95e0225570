// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    int broadcastMessage(String message);

    /** The online player whose name starts with the text, ignoring case (the shortest such name). */
    Player getPlayer(String name);

    /** The online player with this whole name, ignoring case. */
    Player getPlayerExact(String name);

    Player[] getOnlinePlayers();

    CommandSender getConsoleSender();

    PluginManager getPluginManager();

    OfflinePlayer getOfflinePlayer(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    PluginCommand getPluginCommand(String name);
}
