/*
 * Checks the two deletion commands through the console and joined players: dwarn removes one
 * warning by its place in the oldest-first list, and cwarns removes all of one player's warnings.
 * Each refuses bad input with a fixed message and leaves the table as it was. Rows are read
 * straight from the table, where names are kept in lower case.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import standin.StandInPlayer;

public class DeleteTest extends ServerTestBase {

    @Test
    public void dwarnDeletesTheNthWarningOldestFirst() throws Exception {
        StandInPlayer steve = server.join("Steve");
        run("warn Steve spam");
        // The pause puts the two warnings in different seconds, so ordering by date puts spam
        // first.
        Thread.sleep(1000);
        run("warn Steve grief");
        steve.messages.clear();
        // The lower-case name finds the same player, and number 1 is the oldest warning, spam, so
        // only grief is left.
        run("dwarn steve 1");
        assertTrue(console.messages.contains("[SimpleWarnings] Warning 1 has been deleted"));
        assertEquals(1, rows("steve").size());
        assertTrue(rows("steve").get(0).startsWith("grief |"));
        // The warned player is told the sender's name, here Console.
        assertEquals(Arrays.asList("[SimpleWarnings] Console has removed one of your warnings"), steve.messages);
    }

    @Test
    public void dwarnRefusesBadNumbersAndPlayersWithoutWarnings() throws Exception {
        run("warn Steve spam");
        console.messages.clear();
        // Four refusals in order: no number gives the usage, a negative number is invalid, 2 is
        // past the single warning, and an unwarned player is reported by name.
        run("dwarn Steve");
        run("dwarn Steve -1");
        run("dwarn Steve 2");
        run("dwarn Alex 1");
        assertEquals(Arrays.asList("/dwarn <playername> <warningnumber>", "[SimpleWarnings] Invalid Warnings Number: -1",
                "[SimpleWarnings] Warning 2 does not exist!", "[SimpleWarnings] Alex has no warnings"), console.messages);
        assertEquals(1, rows("steve").size());
    }

    @Test
    public void cwarnsDeletesAllOfAPlayersWarnings() throws Exception {
        StandInPlayer steve = server.join("Steve");
        StandInPlayer mod = server.join("Mod");
        run("warn Steve spam");
        run("warn Steve grief");
        run("warn Alex spam");
        console.messages.clear();
        steve.messages.clear();
        mod.messages.clear();
        // Sent by a joined player, so the confirmation goes to that player and the warned player
        // is told who cleared the warnings.
        server.dispatchCommand(mod, "cwarns Steve");
        assertEquals("[SimpleWarnings] Warnings for Steve cleared", mod.messages.get(0));
        assertEquals(0, rows("steve").size());
        // Another player's warnings are left untouched.
        assertEquals(1, rows("alex").size());
        assertEquals(Arrays.asList("[SimpleWarnings] Mod has cleared your warnings"), steve.messages);

        // A second clear finds nothing left, and no argument gives the usage.
        run("cwarns Steve");
        run("cwarns");
        assertEquals(Arrays.asList("[SimpleWarnings] Steve has no warnings", "/cwarns <playername>"), console.messages);
    }
}
