// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.event;

public interface Listener {
}
