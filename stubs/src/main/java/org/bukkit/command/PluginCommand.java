// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command that a plugin's plugin.yml names; it runs through its executor, the plugin itself until one is set. */
public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owner : executor;
    }

    /**
     * Lacks Bukkit's permission check and usage reply.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
