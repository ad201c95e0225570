/*
 * Deletes one warning from a player's stored record, chosen by its 1-based position. The index is
 * checked against the warnings list, and then the same position is removed from the warnings, date
 * and placed-by lists. Those lists are written back and saved, and a record left with no warnings
 * is removed whole. The sender gets a result message, and the target, if online, is told who
 * removed it.
 */
package me.zenlador.simplewarnings.commands;

import java.util.List;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class dwarn implements CommandExecutor {

  public SimpleWarnings plugin;

  public dwarn(SimpleWarnings instance) {
    plugin = instance;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    Player player = null;
    if (sender instanceof Player) player = (Player)sender;

    // Every path returns true. With zero or one argument only the usage line is shown, and with
    // three or more there is no reply at all.
    if(cmd.getName().equalsIgnoreCase("dwarn")) {
      if (args.length == 0) {
        sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
      }
      else if (args.length == 1) {
        sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
      }
      else if (args.length == 2) {
      
        // Only digits are accepted, so negative numbers are refused here; a digit string too long
        // for an int is refused where parseInt fails.
        for (char c : args[1].toCharArray()) {
          if (!Character.isDigit(c)) {
            sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
            return true;
          }
        }
        
        String name = plugin.myGetPlayerName(args[0]).toLowerCase();
        String temp = args[1];
        int wnumtemp;
        try {
          wnumtemp = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.RED + "Invalid Warnings Number: " + ChatColor.WHITE + args[1]);
          return true;
        }
        // Users number warnings from 1, but the lists are 0-based. An argument of 2 becomes index
        // 1, while 0 becomes -1, which the range check refuses.
        int wnumber = wnumtemp - 1;
        if (!plugin.getStorageConfig().contains(name)) { 
          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "" + name + "" + ChatColor.GRAY + " has no warnings");
          return true;
        }

        List<String> userswarnings = plugin.getStorageConfig().getStringList(name + ".warnings");
        List<String> usersdates = plugin.getStorageConfig().getStringList(name + ".date");
        List<String> usersplacedby = plugin.getStorageConfig().getStringList(name + ".placedby");
        int listlengthtemp = plugin.getStorageConfig().getStringList(name + ".warnings").size();
        // The last two tests together mean index >= size. With three warnings, indexes 0 to 2
        // pass, and an argument of 4 (index 3) is refused as nonexistent.
        if (wnumber < 0 || wnumber > listlengthtemp || wnumber == listlengthtemp) {
          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + "" + wnumtemp + "" + ChatColor.GRAY + " does not exist!");
          return true;
        }
        // The same index is removed from all three lists so entries stay paired; a date or
        // placed-by list shorter than the warnings list, as older records have, loses only the
        // entry it holds at that index.
        userswarnings.remove(wnumber);
        if (wnumber < usersdates.size()) usersdates.remove(wnumber);
        if (wnumber < usersplacedby.size()) usersplacedby.remove(wnumber);
        plugin.getStorageConfig().set(name + ".warnings", userswarnings);
        plugin.getStorageConfig().set(name + ".date", usersdates);
        plugin.getStorageConfig().set(name + ".placedby", usersplacedby);
        plugin.saveStorageConfig();
        // The count is reread after saving. When it reaches zero, the record's key is nulled and
        // saved a second time, so the whole record, including its now-empty date and placed-by
        // lists, disappears.
        int listlengthtemp2 = plugin.getStorageConfig().getStringList(name + ".warnings").size();
        if (listlengthtemp2 == 0) {
          plugin.getStorageConfig().set(name, null);
          plugin.saveStorageConfig();
          sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "" + name + "'s " + ChatColor.GRAY + "warnings have been cleared");
        }
        else sender.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GRAY + "Warning " + ChatColor.GREEN + "" + wnumtemp + "" + ChatColor.GRAY + " has been deleted");

        // The lookup uses the raw argument, so only an online player matching it is notified. The
        // console is named when the sender is not a player.
        if (plugin.getServer().getPlayer(args[0]) != null) {
          Player target = plugin.getServer().getPlayer(args[0]);
          if(player == null) {
            target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "Console" + ChatColor.GRAY + " has removed one of your warnings");
          }
          else {
            target.sendMessage(plugin.GRAY + "[SimpleWarnings] " + ChatColor.GREEN + "" + player.getDisplayName() + "" + ChatColor.GRAY + " has removed one of your warnings");
          }
        }
      }
    }
    return true;
  }
}
