/*
 * Checks the warnings listing: a player's own list and another player's list behind
 * SW.check.other. The placer's name is shown to the console and to holders of sw.mod, but to no
 * other reader.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import standin.StandInPlayer;

public class WarningsTest extends ServerTestBase {
    /**
     * Matches dates as the listing prints them, such as [05/Jan/20 14:30].
     */
    private static final String DATE = "\\[\\d\\d/\\w{3}/\\d\\d \\d\\d:\\d\\d\\]";

    @Test
    public void aPlayerListsTheirOwnWarnings() throws Exception {
        StandInPlayer steve = server.join("Steve");
        run("warn Steve spam");
        // Different seconds keep spam first in the list.
        Thread.sleep(1000);
        run("warn Steve grief");
        steve.messages.clear();
        server.dispatchCommand(steve, "warnings");
        assertEquals("* Your warnings:", steve.messages.get(0));
        assertTrue(steve.messages.get(1), steve.messages.get(1).matches("\\(1\\) " + DATE + " - spam "));
        assertTrue(steve.messages.get(2).matches("\\(2\\) " + DATE + " - grief "));
        // A header and two numbered lines, oldest first, without the placer.
        assertEquals(3, steve.messages.size());

        StandInPlayer alex = server.join("Alex");
        server.dispatchCommand(alex, "warnings");
        assertEquals(Arrays.asList("[SimpleWarnings] You have no warnings."), alex.messages);

        run("warnings");
        // A bare warnings command needs a player, so the console is refused.
        assertTrue(console.messages.contains("This command can only be run by a player"));
    }

    @Test
    public void anotherPlayersWarningsNeedThePermissionAndOnlyModsSeeWhoPlacedThem() {
        run("warn Steve spam");
        console.messages.clear();
        run("warnings Steve");
        assertEquals("* Steve's warnings: ", console.messages.get(0));
        assertTrue(console.messages.get(1).matches("\\(1\\) " + DATE + " Console - spam "));

        StandInPlayer alex = server.join("Alex");
        server.dispatchCommand(alex, "warnings Steve");
        // Another player's list is refused without the permission.
        assertEquals(Arrays.asList("[SimpleWarnings] You do not have permission"), alex.messages);

        StandInPlayer helper = server.join("Helper", "SW.check.other");
        server.dispatchCommand(helper, "warnings Steve");
        // A holder of SW.check.other alone sees the list without the placer.
        assertTrue(helper.messages.get(1).matches("\\(1\\) " + DATE + " - spam "));

        StandInPlayer mod = server.join("Mod", "sw.check.other", "sw.mod");
        server.dispatchCommand(mod, "warnings Steve");
        // Adding sw.mod shows the placer as well.
        assertTrue(mod.messages.get(1).matches("\\(1\\) " + DATE + " Console - spam "));

        server.dispatchCommand(mod, "warnings Bob");
        // The third line follows the header and the single entry of the earlier listing.
        assertEquals("[SimpleWarnings] Player Bob has no warnings", mod.messages.get(2));
    }
}
