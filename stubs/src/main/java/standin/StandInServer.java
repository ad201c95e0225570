// Stand-in for the Minecraft server, written from the plugin's calls.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server in a server folder: it loads the plugins, lets players join, runs their
 * commands and the console's, and prints what everyone is sent. It has no world, no network and
 * no game.
 */
public class StandInServer implements Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<StandInPlayer> online = new ArrayList<StandInPlayer>();
    private final Set<String> banned = new HashSet<String>();
    private final Sender console = new Sender("CONSOLE", null);

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads the plugin whose plugin.yml the class loader holds; its data folder is plugins/<name>. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.initialize(this, description, new File(folder, "plugins" + File.separator + description.getName()), loader);
        // Only the lower-cased command names are registered, and aliases listed in plugin.yml are
        // ignored; Bukkit registers the aliases too.
        for (String name : description.getCommands().keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
        }
        plugins.add(plugin);
        return plugin;
    }

    /** Loads every jar in the plugins folder. */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        // Jars load in listFiles order, which is unspecified, without the depend and softdepend
        // ordering that Bukkit applies.
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.onEnable();
        }
    }

    public void disablePlugins() {
        // Plugins are disabled in load order here, while Bukkit's plugin manager disables them in
        // reverse load order.
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** Connects a player ("*" grants every permission) and fires the join event; a banned player is refused (null). */
    public StandInPlayer join(String name, String... permissions) {
        if (banned.contains(name.toLowerCase())) {
            System.out.println(name + " is banned from this server");
            return null;
        }
        Set<String> granted = new HashSet<String>();
        for (String permission : permissions) {
            granted.add(permission.toLowerCase());
        }
        StandInPlayer player = new StandInPlayer(this, name, granted);
        online.add(player);
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    void kick(StandInPlayer player, String message) {
        online.remove(player);
        System.out.println(player.getName() + " was kicked: " + message);
    }

    void setBanned(String name, boolean ban) {
        if (ban) {
            banned.add(name.toLowerCase());
        } else {
            banned.remove(name.toLowerCase());
        }
    }

    public boolean isBanned(String name) {
        return banned.contains(name.toLowerCase());
    }

    @Override
    public int broadcastMessage(String message) {
        console.sendMessage(message);
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return online.size();
    }

    @Override
    public Player getPlayer(String name) {
        StandInPlayer found = null;
        for (StandInPlayer player : online) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StandInPlayer player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    @Override
    public Sender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(final String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public void setBanned(boolean ban) {
                StandInServer.this.setBanned(name, ban);
            }
        };
    }

    /** Runs "<command> [args...]" (a leading / allowed) as the sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // A leading slash is stripped here, which Bukkit's dispatchCommand does not do. There the
        // line must come without it, or the command is unknown.
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Starts in the current folder and reads lines: "<command> [args...]" as the console,
     * "join <player> [permission...]", "as <player> <command> [args...]", and "stop".
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("."));
        server.loadPlugins();
        server.enablePlugins();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" +");
            if (line.trim().isEmpty()) {
                continue;
            } else if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("as") && words.length > 2) {
                Player player = server.getPlayerExact(words[1]);
                if (player == null) {
                    System.out.println(words[1] + " is not online");
                } else {
                    server.dispatchCommand(player, line.trim().split(" +", 3)[2]);
                }
            } else {
                server.dispatchCommand(server.console, line);
            }
        }
        server.disablePlugins();
    }
}
