// Stand-in for the Minecraft server, written from the plugin's calls.
package standin;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/** The console, and the base of a player: prints each message it gets and keeps it, without colour codes. */
public class Sender implements CommandSender {
    final String name;
    /** Permission names in lower case; null holds every permission, as the console does. */
    private final Set<String> permissions;
    /** What this sender was sent, oldest first. */
    public final ArrayList<String> messages = new ArrayList<String>();

    Sender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        String plain = ChatColor.stripColor(message);
        messages.add(plain);
        System.out.println(permissions == null ? plain : "[to " + name + "] " + plain);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit gives a permission named "*" no such meaning; here it grants all.
        return permissions == null || permissions.contains("*") || permissions.contains(permission.toLowerCase());
    }

    @Override
    public String getName() {
        return name;
    }
}
