/*
 * Checks the warn command end to end: the row it stores, the broadcast or sender-only message, the
 * OnWarn commands, per-count penalties and kick. It also covers the ban and command at
 * MaxWarnings.WarningLimit. Commands the plugin runs come back to the console as unknown-command
 * replies, because the test server does not know them. Those replies are how their effects are
 * read.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import standin.StandInPlayer;

public class WarnTest extends ServerTestBase {

    @Test
    public void warnStoresTheWarningAndBroadcastsIt() throws Exception {
        StandInPlayer alex = server.join("Alex");
        run("warn Steve spamming chat");
        String[] row = rows("steve").get(0).split("\\|");
        // Each reason word is followed by a space, so spamming chat is stored with a trailing
        // space.
        assertEquals("spamming chat ", row[0]);
        // The row is stored under the lower-case name, with Console as the placer.
        assertEquals("Console", row[1]);
        assertTrue(row[2].matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(plugin.getExpiration(row[2]), row[3]);
        assertEquals(Arrays.asList("* Steve has received a WARNING: spamming chat "), console.messages);
        // With broadcast on, the console and every online player get the same single line.
        assertEquals(console.messages, alex.messages);
    }

    @Test
    public void warnWithoutReasonShowsTheHelpOrTheUsage() throws Exception {
        // With no arguments the help list is shown.
        run("warn");
        assertEquals("[ SimpleWarnings 1.0 ]", console.messages.get(0));
        console.messages.clear();
        run("warn Steve");
        assertEquals(Arrays.asList("/warn <playername> <warning>"), console.messages);
        // A name without a reason gives the usage and stores nothing.
        assertEquals(0, rows("steve").size());
    }

    @Test
    public void withoutBroadcastOnlyTheSenderIsToldAndAPlayerIsTheOneWhoPlacedIt() throws Exception {
        plugin.getConfig().set("OnWarn.Broadcast", false);
        StandInPlayer mod = server.join("Mod");
        server.dispatchCommand(mod, "warn steve griefing");
        // The message keeps the name as typed, and only the sender sees it.
        assertEquals(Arrays.asList("* steve has received a WARNING: griefing "), mod.messages);
        assertTrue(console.messages.isEmpty());
        // A player sender is recorded by name as the placer.
        assertEquals("Mod", rows("steve").get(0).split("\\|")[1]);
    }

    @Test
    public void onWarnCommandsPenaltiesAndKick() throws Exception {
        plugin.getConfig().set("OnWarn.CustomCommandOnWarning", true);
        // Two commands separated by " _ ", each with %player% replaced by the warned name.
        plugin.getConfig().set("OnWarn.CustomCommand", "say %player% one _ say %player% two");
        plugin.getConfig().set("OnWarn.CustomCommandOnEachWarning", true);
        plugin.getConfig().set("OnWarn.KickOnWarning", true);
        StandInPlayer steve = server.join("Steve");

        run("warn Steve spam");
        assertTrue(console.messages.contains("Unknown command: say Steve one"));
        assertTrue(console.messages.contains("Unknown command: say Steve two"));
        // The penalty for the first warning also runs, taken from the config's per-count entries.
        assertTrue(console.messages.contains("Unknown command: say Steve has a first warning"));
        assertNull(server.getPlayerExact("Steve"));
        // The kicked player is no longer online and received no message.
        assertTrue(steve.messages.isEmpty());

        run("warn Steve spam");
        run("warn Steve spam");
        // Warnings 2 and 3 have penalties, so the missing-penalty notice first appears at the
        // fourth.
        assertFalse(console.messages.contains("Custom Penalty for Warning3 has not been set!"));
        run("warn Steve spam");
        assertTrue(console.messages.contains("Custom Penalty for Warning4 has not been set!"));
        // Warnings to a player who is now offline are still stored.
        assertEquals(4, rows("steve").size());
    }

    @Test
    public void theWarningLimitBansAndRunsTheMaxWarningCommand() throws Exception {
        plugin.getConfig().set("MaxWarnings.WarningLimit", 2);
        plugin.getConfig().set("MaxWarnings.CustomCommandOnMaxWarning", true);
        plugin.getConfig().set("MaxWarnings.CustomCommand", "say %player% banned");
        server.join("Steve");
        run("warn Steve first");
        // One warning is below the limit of 2.
        assertFalse(server.isBanned("Steve"));

        run("warn Steve last");
        assertTrue(server.isBanned("Steve"));
        assertNull(server.getPlayerExact("Steve"));
        // The ban reason, which is the last warning's text, is kept in the storage file under the
        // lower-case name.
        assertEquals("last ", plugin.getStorageConfig().getString("steve.BanReason"));
        assertTrue(console.messages.contains("* Steve received 2 warnings and was Auto-Banned: last "));
        // At the limit the auto-ban line replaces the usual warning broadcast.
        assertFalse(console.messages.contains("* Steve has received a WARNING: last "));
        assertTrue(console.messages.contains("Unknown command: say Steve banned"));
        assertEquals(2, rows("steve").size());
        // Joining returns null for a banned player.
        assertNull(server.join("Steve"));

        // With AutoBan off, reaching the limit bans nobody.
        plugin.getConfig().set("MaxWarnings.AutoBan", false);
        run("warn Alex first");
        run("warn Alex last");
        assertFalse(server.isBanned("Alex"));
    }
}
