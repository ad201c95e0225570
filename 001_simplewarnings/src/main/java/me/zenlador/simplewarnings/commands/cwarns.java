/*
 * Wipes every warning record for one player. The name argument goes through the plugin's
 * myGetPlayerName and is lowercased. The player's whole record section is then removed from the
 * storage config and saved. The sender is told, and so is the target if online, with the console
 * named when no player sent the command.
 */
package me.zenlador.simplewarnings.commands;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cwarns implements CommandExecutor {

        /**
         * Plugin instance that supplies the storage config, the name lookup and the colour
         * constants; the constructor sets it once.
         */
        public SimpleWarnings plugin;

        public cwarns(SimpleWarnings instance) {
                plugin = instance;
        }

        @Override
        public boolean onCommand(CommandSender sender, Command cmd,
                        String label, String[] args) {

                Player player = null;
                // Only this assignment depends on the sender type; the argument checks below also
                // run for console senders, with player left null.
                if (sender instanceof Player)
                        player = (Player)sender;

                        if (args.length != 1) {
                                sender.sendMessage(ChatColor.WHITE + "/cwarn <playername>");
                        }
                        else if (args.length == 1) {
                                // Records are keyed by lowercase name, so the key is lowercased
                                // here before the lookup.
                                String name = plugin.myGetPlayerName(args[0]).toLowerCase();

                                if (!plugin.getStorageConfig().contains(name)) {
                                        sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + plugin.GREEN + name + "" + ChatColor.GRAY + " has no warnings");
                                        return true;
                                }
                                // Setting the top-level key to null drops the warnings, date and
                                // placed-by lists together, in one step before the save.
                                plugin.getStorageConfig().set(name, null);
                                plugin.saveStorageConfig();
                                sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warnings for " + ChatColor.GREEN + ""+ name + "" +ChatColor.GRAY + " cleared");

                                // The online target is found from the raw argument, not the
                                // lowercased key, and offline targets get no message.
                                if (plugin.getServer().getPlayer(args[0]) != null) {
                                        Player target = plugin.getServer().getPlayer(args[0]);
                                        if (player != null) {
                                                target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "" + player.getDisplayName() + "" + ChatColor.GRAY + " has removed one of your warnings");
                                        } else {
                                                target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has removed one of your warnings");
                                        }
                                }
                        }
                return true;
        }
}
