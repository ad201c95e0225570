// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    String getDisplayName();

    void kickPlayer(String message);
}
