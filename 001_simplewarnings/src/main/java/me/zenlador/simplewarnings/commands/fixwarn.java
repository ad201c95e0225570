/*
 * Migrates the warning store to lowercase player keys, the form the other commands look up. With
 * no arguments it prints instructions. With the single argument update it walks every top-level
 * key and pads each record's date and placed-by lists to the warnings length. For any key
 * containing an uppercase letter, it merges that key's lists with those of the lowercase key into
 * one lowercase record. The storage config is saved after each change, and progress goes to the
 * server log.
 */
package me.zenlador.simplewarnings.commands;

import java.util.List;
import java.util.Set;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class fixwarn implements CommandExecutor {

        public SimpleWarnings plugin;

        public fixwarn(SimpleWarnings instance) {
          plugin = instance;
        }

        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

                Player player = null;
                if (sender instanceof Player) player = (Player)sender;

                if (args.length == 0) {
                        sender.sendMessage(ChatColor.AQUA + "[ Update Warning Records ]");
                        sender.sendMessage(ChatColor.AQUA + " The way warnings are recorded has changed, and is no longer Case-Sensitive.");
                        sender.sendMessage(ChatColor.YELLOW + " To update your warning records: " + ChatColor.GREEN + "/FixWarn Update");
                        sender.sendMessage(ChatColor.AQUA + " This may take a few minutes, please wait until the process is complete.");
                        sender.sendMessage(ChatColor.AQUA + " You only need to run this command once.");
                        sender.sendMessage(ChatColor.RED + " You are advised to backup your StorageConfig.yml before you start the update.");

                } else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {

                        // An empty path gives the root section, and getKeys(false) returns only
                        // top-level keys, which are the player names.
                        Set<String> playerlist = plugin.getStorageConfig().getConfigurationSection("").getKeys(false);
                        sender.sendMessage(ChatColor.GOLD + "Starting update of Warning Records in StorageConfig.yml");
                        sender.sendMessage(ChatColor.GOLD + "This may take a few minutes, please wait until the process is complete.");
                        
                	for (String Pplayer : playerlist) {
                		int ContainsCaps = 0;
                                List<String> userswarnings = plugin.getStorageConfig().getStringList(Pplayer + ".warnings");
                                List<String> placedby = plugin.getStorageConfig().getStringList(Pplayer + ".placedby");
                                // A missing list comes back empty from getStringList. A record
                                // with warnings but no date list therefore gets a full set of
                                // placeholders.
                                List<String> date = plugin.getStorageConfig().getStringList(Pplayer + ".date");
                                
                                // Placed-by and date are both padded with "NoRecord" up to the
                                // warnings length.
                                if (placedby.size() < userswarnings.size()) {
                                        // Each added entry is written, logged and saved
                                        // separately. Three warnings with one placed-by entry give
                                        // two added entries, two log lines and two saves.
                                        while (placedby.size() < userswarnings.size()) {
                                                placedby.add("NoRecord");
                                                // The padded list is written under the player's own
                                                // key, so a lowercase twin keeps its list for the
                                                // merge below.
                                                plugin.getStorageConfig().set(Pplayer + ".placedby", placedby);
                                                plugin.log.info("Empty Placedby record mended for " + Pplayer);
                                                plugin.saveStorageConfig();
                                        }
                                }
                                if (date.size() < userswarnings.size()) {
                                        while (date.size() < userswarnings.size()) {
                                                date.add("NoRecord");
                                                plugin.getStorageConfig().set(Pplayer + ".date", date);
                                                plugin.log.info("Empty Date record mended for " + Pplayer);
                                                plugin.saveStorageConfig();
                                        }
                                }
                                
                                String PplayerLowCase = Pplayer.toLowerCase();
                                
				// A single uppercase letter makes the key count as old-format. Keys already all
				// lowercase are only padded and logged as needing no update.
				for (char c : Pplayer.toCharArray()) {
					if (Character.isUpperCase(c)) ContainsCaps += 1;
                                }
                                
				if (ContainsCaps != 0) {
                                	// The lowercase twin's lists are read before either key is
                                	// deleted; otherwise its warnings would be lost when the
                                	// section is rebuilt.
                                	List<String> LCuserswarnings = plugin.getStorageConfig().getStringList(PplayerLowCase + ".warnings");
                                	List<String> LCplacedby = plugin.getStorageConfig().getStringList(PplayerLowCase + ".placedby");
                                	List<String> LCdate = plugin.getStorageConfig().getStringList(PplayerLowCase + ".date");
                                	plugin.log.info(Pplayer + " to " + PplayerLowCase + "...");
                                	plugin.getStorageConfig().set(Pplayer, null);
                                	plugin.getStorageConfig().set(PplayerLowCase, null);
                                	// After both keys are removed, an empty section is created.
                                	// The three lists read back just below therefore start empty
                                	// and receive only the merged contents.
                                	plugin.getStorageConfig().createSection(PplayerLowCase);
                                	List<String> newuserswarnings = plugin.getStorageConfig().getStringList(PplayerLowCase + ".warnings");
                                	List<String> newplacedby = plugin.getStorageConfig().getStringList(PplayerLowCase + ".placedby");
                                	List<String> newdate = plugin.getStorageConfig().getStringList(PplayerLowCase + ".date");
                	
                                	// Each of the three lists is extended in the same order:
                                	// entries from the mixed-case key first, then the lowercase
                                	// twin's. For example, Abc with two warnings and abc with one
                                	// become abc with three, with Abc's two at positions 1 and 2.
                                	newuserswarnings.addAll(userswarnings);
                                	newplacedby.addAll(placedby);
                                	newdate.addAll(date);
                                	newuserswarnings.addAll(LCuserswarnings);
                                	newplacedby.addAll(LCplacedby);
                                	newdate.addAll(LCdate);

                                	plugin.getStorageConfig().set(PplayerLowCase +  ".warnings", newuserswarnings);
                                	plugin.getStorageConfig().set(PplayerLowCase +  ".placedby", newplacedby);
                                	plugin.getStorageConfig().set(PplayerLowCase +  ".date", newdate);
                                	plugin.saveStorageConfig();
                                	plugin.log.info(PplayerLowCase + " updated.");
                                	plugin.log.info(" ");
				}
				else plugin.log.info(Pplayer + " does not require updating");
                	}

			// Sent once, after every key has been processed; a run with any other arguments gets
			// no reply at all.
			sender.sendMessage(ChatColor.GREEN + "Warnings successfully updated to v0.8+");

                }
                return true;
        }
}
