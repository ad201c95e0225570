/*
 * Checks the messages sent when a warned player joins under the three OnJoin flags. It also checks
 * that a player with no warnings sets off none of them.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import standin.StandInPlayer;

public class JoinTest extends ServerTestBase {

    @Test
    public void aWarnedPlayerWhoJoinsIsAnnouncedByTheOnJoinFlags() {
        plugin.getConfig().set("OnJoin.BroadcastWarningTotal", true);
        plugin.getConfig().set("OnJoin.NotifyUserOfWarningTotal", true);
        plugin.getConfig().set("OnJoin.NotifyAdminOfUserWarningTotal", true);
        // The admin permission makes this player a receiver of the admin notice.
        StandInPlayer admin = server.join("Admin", "sw.admin");
        run("warn Steve spam");
        run("warn Steve grief");
        admin.messages.clear();
        console.messages.clear();

        StandInPlayer steve = server.join("Steve");
        assertEquals(Arrays.asList("Player Steve has 2 warnings."), console.messages);
        assertEquals(Arrays.asList("Player Steve has 2 warnings.", "* You currently have 2 warnings."), steve.messages);
        // The admin gets both the broadcast and the admin notice, which are two identical lines,
        // while the console gets only the broadcast.
        assertEquals(Arrays.asList("Player Steve has 2 warnings.", "Player Steve has 2 warnings."), admin.messages);

        console.messages.clear();
        admin.messages.clear();
        // A player with no warnings brings no message to anyone.
        StandInPlayer alex = server.join("Alex");
        assertTrue(alex.messages.isEmpty());
        assertTrue(admin.messages.isEmpty());
        assertTrue(console.messages.isEmpty());
    }

    @Test
    public void eachOnJoinFlagSpeaksForItself() {
        // Only the user notice is turned off. The result shows that, with their flags left as
        // loaded, the broadcast is off and the admin notice is on.
        plugin.getConfig().set("OnJoin.NotifyUserOfWarningTotal", false);
        StandInPlayer admin = server.join("Admin", "sw.admin");
        run("warn Steve spam");
        admin.messages.clear();
        console.messages.clear();

        StandInPlayer steve = server.join("Steve");
        assertTrue(steve.messages.isEmpty());
        assertTrue(console.messages.isEmpty());
        assertEquals(Arrays.asList("Player Steve has 1 warnings."), admin.messages);
    }
}
