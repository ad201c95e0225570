// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.event;

/** Handlers run in this order, the first constant first. */
public enum EventPriority {
    /**
     * Only two of Bukkit's priorities; Bukkit also has LOWEST, HIGH, HIGHEST and MONITOR.
     */
    LOW, NORMAL
}
