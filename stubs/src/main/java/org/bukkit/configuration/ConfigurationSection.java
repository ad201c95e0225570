// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    /** The keys of this section's own level; deep keys are not listed here. */
    Set<String> getKeys(boolean deep);
}
