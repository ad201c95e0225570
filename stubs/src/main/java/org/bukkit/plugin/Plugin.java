// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

/**
 * Bukkit's Plugin declares many methods, such as getConfig; this one declares none.
 */
public interface Plugin extends CommandExecutor {
}
