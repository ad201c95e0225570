/*
 * Checks that fixwarn converts the warning lists kept in StorageConfig.yml into rows of the table.
 * The cases include entries that lack placer or date lists and a section whose name differs only
 * in case.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FixwarnTest extends ServerTestBase {

    @Test
    public void fixwarnExplainsItself() throws Exception {
        run("fixwarn");
        assertEquals("[ Update Warning Records ]", console.messages.get(0));
        assertEquals(0, rows("steve").size());
    }

    @Test
    public void updateMovesTheStoredRecordsIntoTheTable() throws Exception {
        // Entries in the placedby and date lists match warnings by position, and the capitalised
        // section and the warnings-only section cover the gaps.
        Files.write(new File(dataFolder, "StorageConfig.yml").toPath(), ("steve:\n"
                + "  warnings: [spam, grief]\n"
                + "  placedby: [Admin]\n"
                + "  date: ['[05/Jan/20 14:30]']\n"
                + "Steve:\n"
                + "  warnings: [duplicate]\n"
                + "Bob:\n"
                + "  warnings: [flying]\n"
                + "alex:\n"
                + "  warnings: [swearing]\n"
                + "  placedby: [Mod]\n"
                + "  date: ['[06/Feb/21 09:15]']\n").getBytes(StandardCharsets.UTF_8));
        // Rereads the file just written, because the plugin loaded its storage when it was
        // enabled.
        plugin.reloadStorageConfig();
        run("fixwarn update");

        assertTrue(console.messages.get(2).endsWith("Warnings Successfully converted to SQL"));
        // The old date form [05/Jan/20 14:30] becomes 2020/01/05 14:30:00, and the expiration adds
        // the default 30 days, giving 2020/02/04 14:30:00.
        assertEquals("spam|Admin|2020/01/05 14:30:00|2020/02/04 14:30:00", rows("steve").get(0));
        String[] grief = rows("steve").get(1).split("\\|");
        assertEquals("grief", grief[0]);
        // The second warning has no placer entry, so NoRecord is stored, and its expiration
        // follows from whatever date was stored.
        assertEquals("NoRecord", grief[1]);
        assertEquals(plugin.getExpiration(grief[2]), grief[3]);
        assertEquals(2, rows("steve").size());
        assertEquals(1, rows("alex").size());
        // The capitalised section leaves no rows under its own name, adds none to the lower-case
        // one, and is dropped from storage.
        assertEquals(0, rows("Steve").size());
        assertFalse(plugin.getStorageConfig().contains("Steve"));
        // A section named with capitals is stored under the lower-case name.
        assertTrue(rows("bob").get(0).startsWith("flying|NoRecord|"));
    }

    @Test
    public void updateLeavesTheExpirationEmptyWhenWarningsNeverExpire() throws Exception {
        // Set in memory only, without writing a file.
        plugin.getStorageConfig().set("steve.warnings", java.util.Arrays.asList("spam"));
        plugin.getConfig().set("WarningExpiration", 0);
        run("fixwarn update");
        assertTrue(rows("steve").get(0).endsWith("|null"));
    }
}
