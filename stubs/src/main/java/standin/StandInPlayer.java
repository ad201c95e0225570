// Stand-in for the Minecraft server, written from the plugin's calls.
package standin;

import java.util.Set;

import org.bukkit.entity.Player;

public class StandInPlayer extends Sender implements Player {
    private final StandInServer server;

    StandInPlayer(StandInServer server, String name, Set<String> permissions) {
        super(name, permissions);
        this.server = server;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void kickPlayer(String message) {
        // Only leaves the online list and fires no kick or quit event, unlike Bukkit.
        server.kick(this, message);
    }

    @Override
    public void setBanned(boolean banned) {
        server.setBanned(name, banned);
    }
}
