/*
 * Serves the /sw command. With no arguments it shows help, to player senders through the plugin's
 * displayHelp and to the console through the inline list. The argument version prints the version
 * from the plugin description, and reload rereads config.yml and the warning store. Any other
 * argument list is answered with the permission message.
 */
package me.zenlador.simplewarnings.commands;

import java.io.File;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.entity.Player;

public class sw implements CommandExecutor {

  public SimpleWarnings plugin;

  public sw(SimpleWarnings instance) {
    plugin = instance;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    Player player = null;
    if (sender instanceof Player) player = (Player)sender;

    if (args.length == 0) {

      if (player != null) plugin.displayHelp(player);
      else {
        // The console gets this fixed text list instead, since displayHelp is only called with a
        // Player.
        sender.sendMessage(ChatColor.GOLD + "[ " + ChatColor.WHITE + "SimpleWarnings " + plugin.getDescription().getVersion() + ChatColor.GOLD + " ]");
        sender.sendMessage(ChatColor.GREEN + " /sw" + ChatColor.WHITE + " - Display this menu");
        sender.sendMessage(ChatColor.GREEN + " /warnings" + ChatColor.WHITE + " - Review your warnings");
        sender.sendMessage(ChatColor.GOLD + "[Admin Commands]");
        sender.sendMessage(ChatColor.GREEN + " /warn <sender>" + ChatColor.WHITE + " - Issue a warning");
        sender.sendMessage(ChatColor.GREEN + " /warnings <sender>" + ChatColor.WHITE + " - Review a user's warnings");
        sender.sendMessage(ChatColor.GREEN + " /dwarn <sender> <warning#>" + ChatColor.WHITE + " - Delete a warning");
        sender.sendMessage(ChatColor.GREEN + " /cwarns <sender>" + ChatColor.WHITE + " - Clear a user's warnings");
        sender.sendMessage(ChatColor.GREEN + " /fixwarn" + ChatColor.YELLOW + " - Update warning records to new format (v0.8+)");
        sender.sendMessage(ChatColor.GREEN + " /sw reload" + ChatColor.WHITE + " - Reload the config");
      }
    } else if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
      sender.sendMessage(ChatColor.GOLD + "[" + plugin.getDescription().getName() + "] " + " Version: " + ChatColor.RED + plugin.getDescription().getVersion());

    } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
      // The permission check applies only to players; reloads from the console are never refused.
      if (player != null && !player.hasPermission("sw.reload")) {
        // Players without permission get no reply
        return true;
      }

      File file = new File(plugin.getDataFolder() + File.separator + "config.yml");
      boolean exists = file.exists();

      // A missing config.yml is first written from the plugin's default config, header included,
      // so that reloadConfig has a file to read.
      if (!exists) {
        FileConfiguration cfg = plugin.getConfig();
        FileConfigurationOptions cfgOptions = cfg.options();
        cfgOptions.copyDefaults(true);
        cfgOptions.copyHeader(true);
        plugin.saveConfig();
      }
      // The main config is reloaded first, then the warning records through reloadStorageConfig.
      // Changed settings and hand-edited records take effect without a restart.
      plugin.reloadConfig();
      plugin.reloadStorageConfig();

      sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Config and Warning records reloaded");
    } else {
      // Also reached for unknown subcommands and for extra arguments, whatever the sender's
      // permissions.
      sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "You do not have permission");
    }
    return true;
  }
}
