/*
 * Checks the sw command: its help list and version for the console and for players, and the reload
 * that regenerates a missing config.yml and rereads both files. It also checks the permission
 * check that guards reload and refuses other arguments.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInPlayer;

public class SwTest extends ServerTestBase {

    @Test
    public void swListsTheCommandsAndTheVersion() {
        run("sw");
        assertEquals("[ SimpleWarnings 1.0 ]", console.messages.get(0));
        assertTrue(console.messages.contains(" /sw reload - Reload the config"));
        // A leading slash on the command line still reaches the command.
        run("/sw version");
        assertTrue(console.messages.contains("[SimpleWarnings]  Version: 1.0"));

        // Players without any permission see the help list too.
        StandInPlayer steve = server.join("Steve");
        server.dispatchCommand(steve, "sw");
        assertTrue(steve.messages.contains(" /warn <player> <reason> - Issue a warning"));
    }

    @Test
    public void reloadRegeneratesAMissingConfigAndRereadsBothFiles() throws Exception {
        File config = new File(dataFolder, "config.yml");
        assertTrue(config.delete());
        // Set in memory after the file is gone, and the regenerated file contains it, so reload
        // writes out the config as it is held rather than fresh defaults.
        plugin.getConfig().set("OnWarn.Broadcast", false);
        run("sw reload");
        assertTrue(console.messages.contains("[SimpleWarnings] Config missing, generating a new one..."));
        assertTrue(console.messages.contains("[SimpleWarnings] Config and Warning records reloaded"));
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("Broadcast: false"));

        // Now both files change on disk, and a second reload must read them back.
        Files.write(config.toPath(), "OnWarn:\n  Broadcast: true\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dataFolder, "StorageConfig.yml").toPath(), "steve:\n  BanReason: spam\n".getBytes(StandardCharsets.UTF_8));
        run("sw reload");
        assertTrue(plugin.getConfig().getBoolean("OnWarn.Broadcast"));
        assertEquals("spam", plugin.getStorageConfig().getString("steve.BanReason"));
    }

    @Test
    public void reloadNeedsThePermissionAndOtherArgumentsAreRefused() {
        StandInPlayer steve = server.join("Steve");
        server.dispatchCommand(steve, "sw reload");
        assertEquals("[SimpleWarnings] You do not have permission", steve.messages.get(0));

        // Given the SW.Reload permission, the same command succeeds.
        StandInPlayer admin = server.join("Admin", "SW.Reload");
        server.dispatchCommand(admin, "sw reload");
        assertEquals("[SimpleWarnings] Config and Warning records reloaded", admin.messages.get(0));

        // Any other argument gets the permission message, even from the console, and nothing is
        // reloaded.
        run("sw foo");
        assertEquals("[SimpleWarnings] You do not have permission", console.messages.get(0));
        assertFalse(console.messages.contains("[SimpleWarnings] Config and Warning records reloaded"));
    }
}
