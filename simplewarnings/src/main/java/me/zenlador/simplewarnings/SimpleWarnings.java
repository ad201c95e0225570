/*
 * Runs a Bukkit plugin that keeps moderator warnings per player in StorageConfig.yml, as a
 * warnings list and a parallel date list under each player's name. On enable it writes the default
 * config.yml and StorageConfig.yml, creates the SimpleWarnings SQL table in SQLite or MySQL and
 * deletes expired rows from it, then hands the commands to executor classes and registers a join
 * listener. onCommand handles sw, warn, warnings and dwarn directly against the YAML store, and
 * resolves typed names through myGetPlayerName to get the YAML key. The date helpers convert
 * between the bracketed short form written beside YAML warnings and the year-first form used in
 * the table.
 */
package me.zenlador.simplewarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import me.zenlador.simplewarnings.commands.cwarns;
import me.zenlador.simplewarnings.commands.dwarn;
import me.zenlador.simplewarnings.commands.fixwarn;
import me.zenlador.simplewarnings.commands.sw;
import me.zenlador.simplewarnings.commands.warn;
import me.zenlador.simplewarnings.commands.warnings;
import me.zenlador.simplewarnings.databases.DBConnection;
import me.zenlador.simplewarnings.databases.MySQL;

public class SimpleWarnings extends JavaPlugin {

    /**
     * Shared server logger; the enable, disable and SQL error messages carry their own bracketed
     * plugin name because this logger adds none.
     */
    public Logger log = Logger.getLogger("Minecraft");

    public final ChatColor GRAY = ChatColor.GRAY, GREEN = ChatColor.GREEN, RED = ChatColor.RED, WHITE = ChatColor.WHITE,
            GOLD = ChatColor.GOLD;

    // The MySQL store, used when MySQL.USE_MYSQL is true; DBConnection is the SQLite one.
    public MySQL mysql;

    // The form of the dates in the SimpleWarnings table.
    private static final String DTG_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * Loaded lazily by getStorageConfig; it stays null until the first load, and saveStorageConfig
     * relies on that.
     */
    private FileConfiguration StorageConfig = null;
    /**
     * Resolved once against the data folder and reused by every later reload and save.
     */
    private File StorageConfigFile = null;

    /*
     * 
     * 							--StorageConfig.yml--
     * 
     */
    // Reload StorageConfig
    public void reloadStorageConfig() {
        // The file is resolved only once, so repeated reloads read the same path.
        if (StorageConfigFile == null) {
            StorageConfigFile = new File(getDataFolder(), "StorageConfig.yml");
        }
        // A missing file gives an empty configuration rather than an error, so a first run starts
        // with no warnings.
        StorageConfig = YamlConfiguration.loadConfiguration(StorageConfigFile);
        // Look for defaults in the jar
        InputStream defConfigStream = getResource("StorageConfig.yml");
        // Jar defaults only fill keys the disk file lacks; they are written out only when
        // copyDefaults is on and the config is saved, as onEnable does.
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            StorageConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getStorageConfig() {
        // First access loads from disk, so callers never see null.
        if (StorageConfig == null) {
            reloadStorageConfig();
        }
        return StorageConfig;
    }

    public void saveStorageConfig() {
        // Before any load there is nothing to write, so the call does nothing instead of creating
        // an empty file.
        if (StorageConfig == null || StorageConfigFile == null) {
            return;
        }
        try {
            StorageConfig.save(StorageConfigFile);
        } catch (IOException ex) {
            Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE,
                    "Could not save config to " + StorageConfigFile, ex);
        }
    }

    /*
     * 							methods
     * 
     * 
     */
    public static String getCurrentDTG(String tag) {
        // Produces the form stored beside YAML warnings: two-digit day, short month name in the
        // default locale, two-digit year and 24-hour time, all inside square brackets.
        Calendar currentDate = Calendar.getInstance(); // Get the current date
        // create the formatter ([dd/MMM/yy HH:mm])
        SimpleDateFormat dtgFormat = new SimpleDateFormat("[dd/MMM/yy HH:mm]");
        return dtgFormat.format(currentDate.getTime());
    }

    public String getCurrentDTG() {
        // Zero-padded and year first, so comparing two of these strings character by character
        // orders them in time; the SQL expiry delete depends on that.
        return new SimpleDateFormat(DTG_FORMAT).format(Calendar.getInstance().getTime());
    }

    // An old record's date, written by getCurrentDTG(String) without its brackets, in the table's form.
    public String getDTGfromOLDFORMAT(String oldDate) throws ParseException {
        // Seconds become 00 because the old form has none, and the two-digit year is placed by
        // SimpleDateFormat's rule of within 80 years before to 20 years after now; a string that
        // does not parse raises ParseException to the caller.
        return new SimpleDateFormat(DTG_FORMAT).format(new SimpleDateFormat("dd/MMM/yy HH:mm").parse(oldDate));
    }

    // The date plus WarningExpiration days.
    public String getExpiration(String date) {
        SimpleDateFormat dtgFormat = new SimpleDateFormat(DTG_FORMAT);
        // The parsed date replaces the current time, so only the parse result matters.
        Calendar expiration = Calendar.getInstance();
        try {
            expiration.setTime(dtgFormat.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date of the form " + DTG_FORMAT + ": " + date, e);
        }
        // Calendar.add carries across month and year ends, so day 28 of a 30-day month plus 7 days
        // lands on day 5 of the next month; a missing key reads as 0 and returns the same date.
        expiration.add(Calendar.DAY_OF_MONTH, getConfig().getInt("WarningExpiration"));
        return dtgFormat.format(expiration.getTime());
    }

    // The command list from plugin.yml.
    public void displayHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "[ " + ChatColor.WHITE + "SimpleWarnings " + getDescription().getVersion() + ChatColor.GOLD + " ]");
        // Each map is one command's plugin.yml entry, read for its usage and description strings.
        for (Map<String, Object> command : getDescription().getCommands().values()) {
            sender.sendMessage(ChatColor.GREEN + " " + command.get("usage") + ChatColor.WHITE + " - " + command.get("description"));
        }
    }

    /*
     * 
     *                     --onEnable--
     * 
     */

    @Override
    public void onEnable() {
        log.info("[" + getDescription().getName() + "] " + getDescription().getVersion() + " enabled.");
        // config.yml
        FileConfiguration cfg = this.getConfig();
        // copyDefaults makes saveConfig write the jar's default keys into config.yml, so the file
        // on disk holds every setting the code reads.
        FileConfigurationOptions cfgOptions = cfg.options();
        cfgOptions.copyDefaults(true);
        cfgOptions.copyHeader(true);
        // Writes config.yml now, creating it on the first run.
        saveConfig();

        // StorageConfig.yml
        FileConfiguration ccfg = this.getStorageConfig();
        FileConfigurationOptions ccfgOptions = ccfg.options();
        ccfgOptions.copyDefaults(true);
        ccfgOptions.copyHeader(true);
        // getStorageConfig has already loaded the file, so this save goes ahead and adds any
        // missing default keys.
        saveStorageConfig();

        // The store: SQLite in the data folder, or MySQL as config.yml says. Both connect when first asked.
        mysql = new MySQL(this);
        try {
            // The SQLite path is set before the connection is requested so that this call can use
            // it.
            DBConnection.getInstance().setDatabase(new File(getDataFolder(), "SimpleWarnings.db"));
            // MySQL.USE_MYSQL picks one store for this setup; the other is not touched here.
            Connection con = getConfig().getBoolean("MySQL.USE_MYSQL") ? mysql.getConnection() : DBConnection.getInstance().getConnection();
            Statement create = con.createStatement();
            // IF NOT EXISTS lets every enable run this without failing on an existing table.
            create.executeUpdate("CREATE TABLE IF NOT EXISTS SimpleWarnings (name VARCHAR(32), warning TEXT,"
                    + " placedby VARCHAR(32), date DATETIME, expiration DATETIME)");
            create.close();
            // Warnings without an expiration stay.
            PreparedStatement expired = con.prepareStatement("DELETE FROM SimpleWarnings WHERE expiration < ?");
            // The bound value uses the year-first form, so the string comparison against stored
            // expirations matches time order.
            expired.setString(1, getCurrentDTG());
            expired.executeUpdate();
            expired.close();
        } catch (SQLException e) {
            // A failure is logged and enabling goes on, so the commands below are still
            // registered.
            log.log(Level.SEVERE, "[SimpleWarnings] Could not prepare the warnings table", e);
        }

        // Each command gets its own executor object holding this plugin, which Bukkit then calls
        // for that command.
        getCommand("sw").setExecutor(new sw(this));
        getCommand("warn").setExecutor(new warn(this));
        getCommand("warnings").setExecutor(new warnings(this));
        getCommand("dwarn").setExecutor(new dwarn(this));
        getCommand("cwarns").setExecutor(new cwarns(this));
        getCommand("fixwarn").setExecutor(new fixwarn(this));

        // The listener object is created here; any registration it needs happens in its
        // constructor.
        new PlayerListener(this);

    }

    @Override
    public void onDisable() {
        log.info("[" + getDescription().getName() + "] " + getDescription().getVersion() + " disabled.");

    }

    /*
     * 
     *                     --Events--
     * 
     */


    public class PListener implements Listener {

        /**
         * Registering in the constructor means creating a PListener is all that is needed for it
         * to receive events.
         */
        public PListener(SimpleWarnings instance) {
            Bukkit.getServer().getPluginManager().registerEvents(this, instance);
        }

        /**
         * LOW priority runs this before handlers at the default priority and above for the same
         * join.
         */
        @EventHandler(priority = EventPriority.LOW)
        public void onPlayerJoin(PlayerJoinEvent event) {
            Player player = event.getPlayer();
            String name = player.getName();

            // Only players with a section in the store get a join broadcast.
            if (getStorageConfig().contains(name)) {
                // A section with no warnings list counts as 0.
                int size = getStorageConfig().getStringList(name + ".warnings").size();

                boolean BroadcastOnJoin = getConfig().getBoolean("BroadcastOnJoin");
                if (BroadcastOnJoin == true) {
                    Bukkit.broadcastMessage(
                            ChatColor.GRAY + "Player " + ChatColor.GOLD + name + ChatColor.GRAY + " has " + ChatColor.GOLD + size + ChatColor.GRAY + " warnings.");
                }

            }

        }
        /*
         * 					-- End Events --
         */
    }

    /*
     * 								mygetplayername
     * 
     */
    public String myGetPlayerName(String name) {
        //Get player online possibly named like this;
        Player tempPlayer = getServer().getPlayerExact(name);
        // Tries an exact online match first, then Bukkit's partial-name lookup among online
        // players, so a short prefix of an online player's name returns their full name.
        String pName;
        if (tempPlayer == null) {
            tempPlayer = getServer().getPlayer(name);
            if (tempPlayer == null) {
                // No online match keeps the text as typed, so for an offline player its
                // capitalisation decides which YAML key is used.
                pName = name;
            } else {
                pName = tempPlayer.getName();
            }
        } else {
            pName = tempPlayer.getName();
        }
        return pName;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Stays null for the console; the warnings and dwarn branches check this before using a
        // player.
        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;
        }

        /*
         * 						--SW Command--
         */
        if (cmd.getName().equalsIgnoreCase("sw")) {
            // With no arguments a fixed command summary is printed instead of displayHelp's
            // plugin.yml list.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.GOLD + "-- SimpleWarnings v" + getDescription().getVersion() + " --");
                sender.sendMessage(ChatColor.BLUE + "/warn playername" + ChatColor.GRAY + " - Issue a warning");
                sender.sendMessage(ChatColor.BLUE + "/warnings playername" + ChatColor.GRAY + " - Review a users warnings");
                sender.sendMessage(ChatColor.BLUE + "/dwarn playername warning#" + ChatColor.GRAY + " - Delete a warning.");
                return true;
            }
            if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
                sender.sendMessage(ChatColor.GOLD + "[" + getDescription().getName() + "] " + " Version: " + ChatColor.RED + getDescription().getVersion());
                return true;
            }
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("sw.reload") == true) {
                    // Rereads config.yml only; StorageConfig.yml stays as held in memory.
                    reloadConfig();
                    sender.sendMessage(ChatColor.GRAY + "Config Reloaded!");
                    return true;
                } else {
                    // This path falls through to the final return true, as do unknown sw
                    // arguments.
                    sender.sendMessage(ChatColor.RED + "You do not have permission");
                }
            }
        }

        /*
         * 				--warn comamnd--
         */
        if (cmd.getName().equalsIgnoreCase("warn")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.WHITE + "/warn <playername> <warning>");
            } else if (args.length == 1) {
                sender.sendMessage(ChatColor.WHITE + "/warn <playername> <warning>");
            } else if (args.length > 1) {
                // Joins every argument with a trailing space so the player name can be split off
                // below.
                StringBuilder sb = new StringBuilder();
                for (String arg : args) {
                    sb.append(arg + " ");
                }

                String name = myGetPlayerName(args[0]);
                // For args Steve, spam, in, chat this gives Steve spam in chat; split drops the
                // trailing empty piece, the copy drops the name, and Details becomes spam in chat
                // with one trailing space.
                String[] temp = sb.toString().split(" ");
                String[] temp2 = Arrays.copyOfRange(temp, 1, temp.length);
                sb.delete(0, sb.length());
                for (String details : temp2) {
                    sb.append(details);
                    sb.append(" ");
                }

                String Details = sb.toString();
                if (getStorageConfig().contains(name) == false) {
                    // The section marks the player as present before the lists are written under
                    // it.
                    getStorageConfig().createSection(name);
                    // The name key now holds a section, not a list, so this list starts empty.
                    List<String> warn = getStorageConfig().getStringList(name);
                    // Dates list
                    List<String> prevwarnD = getStorageConfig().getStringList(name + ".date");
                    // The warning and its date go in at the same index, keeping the two lists
                    // parallel.
                    warn.add(Details);
                    // Write date to the list
                    prevwarnD.add(getCurrentDTG("date"));
                    // store the warnings and dates
                    getStorageConfig().set(name + ".warnings", warn);
                    getStorageConfig().set(name + ".date", prevwarnD);
                    saveStorageConfig();
                    // With broadcasting off only the issuer sees the message; with it on, the
                    // broadcast below replaces it and control falls through to the final return
                    // true.
                    boolean Broadcast = getConfig().getBoolean("Broadcast");
                    if (Broadcast == false) {
                        sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + Details);
                        return true;
                    }
                    Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + Details);
                } else {
                    if (getStorageConfig().contains(name)) {
                        // Warnings list
                        List<String> prevwarn = getStorageConfig().getStringList(name + ".warnings");
                        // Dates list
                        List<String> prevwarnD = getStorageConfig().getStringList(name + ".date");
                        // Auto Ban!
                        boolean AutoBan = getConfig().getBoolean("AutoBan");
                        int WLtemp = getConfig().getInt("WarningLimit");
                        // The count read below is taken before this warning is added, so with
                        // WarningLimit 3 the ban fires when 2 are stored, on the third warning.
                        int WarningLimit = WLtemp - 1;
                        int i = getStorageConfig().getStringList(name + ".warnings").size();
                        // Equality means the ban happens only on exactly the limit-th warning, and
                        // only through this branch, since a player's first warning takes the
                        // branch above.
                        if (i == WarningLimit && AutoBan == true) {
                            // The ban goes through the offline player so it applies whether or not
                            // the player is online.
                            getServer().getOfflinePlayer(name).setBanned(true);
                            if (Bukkit.getPlayerExact(name) != null) {
                                // Only an online player can be kicked, with the warning text shown
                                // as the reason.
                                Bukkit.getPlayerExact(name).kickPlayer("Final Warning: " + Details);
                            }
                            boolean Broadcast = getConfig().getBoolean("Broadcast");
                            if (Broadcast == true) {
                                Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " received " + ChatColor.RED + WLtemp + ChatColor.GRAY + " warnings and was " + ChatColor.DARK_RED + "Auto-Banned: " + ChatColor.WHITE + Details);
                            }
                        }
                        // The limit-reaching warning is still recorded and announced like any
                        // other.
                        prevwarn.add(Details);
                        // Write date to the list
                        prevwarnD.add(getCurrentDTG("date"));
                        // store the updated warnings and dates
                        getStorageConfig().set(name + ".warnings", prevwarn);
                        getStorageConfig().set(name + ".date", prevwarnD);
                        saveStorageConfig();
                        // Broadcast replaces the private message to the issuer; it does not add to
                        // it.
                        boolean Broadcast = getConfig().getBoolean("Broadcast");
                        if (Broadcast == true) {
                            Bukkit.broadcastMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + Details);
                            return true;
                        }
                        sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.RED + name + ChatColor.GRAY + " has received a " + ChatColor.RED + "WARNING: " + ChatColor.WHITE + Details);
                        return true;
                    }
                }
            }
        }

        /*
         * 			             warnings
         */

        if (cmd.getName().equalsIgnoreCase("warnings")) {
            if (args.length == 0) {
                // The console has no warnings of its own.
                if (player == null) {
                    sender.sendMessage(ChatColor.RED + "This command can only be run by a player");
                    return true;
                }
                // Warnings are stored under the account name, not the display name.
                String name = player.getName();
                // Listing pairs each warning with the date at the same index of the parallel list.
                if (getStorageConfig().contains(name)) {

                    sender.sendMessage(ChatColor.GOLD + "* Your warnings:");
                    List<String> userswarnings = getStorageConfig().getStringList(name + ".warnings");
                    List<String> usersdates = getStorageConfig().getStringList(name + ".date");
                    for (int i = 0; i < userswarnings.size(); i++) {
                        String date = usersdates.get(i);
                        String warning = userswarnings.get(i);
                        sender.sendMessage(ChatColor.GRAY + date + ChatColor.WHITE + " - " + warning);
                    }
                } else {
                    sender.sendMessage(ChatColor.GRAY + "You have no warnings!");
                    return true;
                }
            } else if (args.length == 1) {
                // Viewing someone else's warnings needs SW.check; viewing your own needs no
                // permission here.
                if (sender.hasPermission("SW.check")) {
                    String name = myGetPlayerName(args[0]);
                    if (getStorageConfig().contains(name)) {

                        sender.sendMessage(ChatColor.GOLD + "* " + name + "'s warnings: ");
                        List<String> userswarnings = getStorageConfig().getStringList(name + ".warnings");
                        List<String> usersdates = getStorageConfig().getStringList(name + ".date");
                        // Names resolve through myGetPlayerName, so a prefix of an online player
                        // finds their stored warnings.
                        for (int i = 0; i < userswarnings.size(); i++) {
                            String date = usersdates.get(i);
                            String warning = userswarnings.get(i);
                            sender.sendMessage(ChatColor.GRAY + date + ChatColor.WHITE + " - " + warning);
                        }
                        return true;
                    } else {
                        sender.sendMessage(ChatColor.GRAY + "Player " + ChatColor.BLUE + name + ChatColor.GRAY + " has no warnings");
                        return true;
                    }

                } else {
                    sender.sendMessage(ChatColor.RED + "You Do Not Have Permission");
                }
            }
        }

        /*
         * 								dwarn
         */

        if (cmd.getName().equalsIgnoreCase("dwarn")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
            } else if (args.length == 1) {
                sender.sendMessage(ChatColor.WHITE + "/dwarn <playername> <warningnumber>");
            } else if (args.length == 2) {

                // Resolved the same way as in warn so that the same YAML key is found.
                String name = myGetPlayerName(args[0]);
                String temp = args[1];
                int wnumtemp;
                try {
                    wnumtemp = Integer.parseInt(temp);
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.GRAY + "Invalid Warnings Number: " + ChatColor.BLUE + temp);
                    return true;
                }
                // Users count warnings from 1, so /dwarn Steve 2 removes list index 1.
                int wnumber = wnumtemp - 1;
                // check if player has any warnings
                if (getStorageConfig().contains(name) == false) {
                    sender.sendMessage(ChatColor.BLUE + name + ChatColor.GRAY + " has no warnings");
                    return true;
                }
                List<String> userswarnings = getStorageConfig().getStringList(name + ".warnings");
                List<String> usersdates = getStorageConfig().getStringList(name + ".date");
                // Read again from the store, so this matches the size of the list just fetched.
                int listlengthtemp = getStorageConfig().getStringList(name + ".warnings").size();
                // The index is checked against the warnings list only. A shorter dates list, as
                // older records have, loses only the date it holds at that index.
                if (wnumber < 0 || wnumber >= listlengthtemp) {
                    sender.sendMessage(ChatColor.GRAY + "Warning " + ChatColor.BLUE + wnumtemp + ChatColor.GRAY + " does not exist!");
                    return true;
                }
                // Removing by int index deletes that position, not a matching string.
                userswarnings.remove(wnumber);
                if (wnumber < usersdates.size()) usersdates.remove(wnumber);
                getStorageConfig().set(name + ".warnings", userswarnings);
                getStorageConfig().set(name + ".date", usersdates);
                saveStorageConfig();

                // we also need to check if that was their last warning if so we
                // remove their name from the yml
                int listlengthtemp2 = getStorageConfig().getStringList(name + ".warnings").size();
                // When the last warning is gone the whole section, dates included, is removed, so
                // the player no longer counts as having warnings.
                if (listlengthtemp2 == 0) {
                    getStorageConfig().set(name, null);
                    saveStorageConfig();
                    sender.sendMessage(ChatColor.BLUE + name + ChatColor.GRAY + "'s warnings have been cleared");
                }

                sender.sendMessage(ChatColor.GRAY + "Warning #" + ChatColor.BLUE + (wnumtemp) + ChatColor.GRAY + " deleted from " + ChatColor.BLUE + name);
                // The target is looked up again from the raw argument, and the confirmation is
                // sent only if that player is online.
                if (getServer().getPlayer(args[0]) == null) {
                    return true;
                }
                Player target = getServer().getPlayer(args[0]);
                // The console has no display name, so its sender name is used.
                String admin = player != null ? player.getDisplayName() : sender.getName();
                target.sendMessage(ChatColor.BLUE + admin + ChatColor.GRAY + " has removed one of your warnings");
                return true;
            }
        }
        // Returning true for every path stops Bukkit from printing the plugin.yml usage text, even
        // after a wrong argument count.
        return true;
    }
}
