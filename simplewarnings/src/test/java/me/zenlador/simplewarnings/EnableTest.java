/*
 * Checks what enabling the plugin leaves behind: the default config and storage files, an empty
 * warnings table, the six registered commands, and the enable and disable log lines. It then
 * checks how WarningExpiration sets each expiration, and that enabling the plugin again removes
 * warnings whose expiration has passed.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class EnableTest extends ServerTestBase {

    @Test
    public void enableWritesTheFilesCreatesTheTableAndRegistersEverything() throws Exception {
        String config = new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(config.startsWith("# SimpleWarnings configuration"));
        assertTrue(config.contains("WarningExpiration: 30"));
        assertTrue(new File(dataFolder, "StorageConfig.yml").exists());
        assertEquals(Arrays.asList(), rows("steve"));
        // Each name is run bare from the console, and an unregistered one would bring the server's
        // unknown-command reply.
        for (String command : new String[] {"sw", "warn", "warnings", "dwarn", "cwarns", "fixwarn"}) {
            run(command);
            assertFalse(console.messages.contains("Unknown command: " + command));
        }
        // Running the commands added no log lines, so the enable message is the only one.
        assertEquals(Arrays.asList("[SimpleWarnings] 1.0 enabled."), logged);

        server.disablePlugins();
        assertEquals("[SimpleWarnings] 1.0 disabled.", logged.get(1));
        // Enabled again because the teardown disables the plugins.
        server.enablePlugins();
    }

    @Test
    public void warningsExpireAfterTheConfiguredDaysAndAreRemovedOnEnable() throws Exception {
        plugin.getConfig().set("WarningExpiration", 7);
        run("warn Steve spam");
        run("warn Bob spam");
        // With 0 days the next warning gets no expiration, while the two before it were stored
        // under 7.
        plugin.getConfig().set("WarningExpiration", 0);
        run("warn Alex spam");

        String[] steve = rows("steve").get(0).split("\\|");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar expected = Calendar.getInstance();
        expected.setTime(format.parse(steve[2]));
        expected.add(Calendar.DAY_OF_MONTH, 7);
        // The expiration is the date plus 7 days in the same format, so 2020/01/05 14:30:00 gives
        // 2020/01/12 14:30:00.
        assertEquals(format.format(expected.getTime()), steve[3]);
        // A missing expiration reads as null and is joined into the row as the text null.
        assertEquals("null", rows("alex").get(0).split("\\|")[3]);

        // Moving one expiration into the past and then re-enabling shows that enabling removes
        // expired rows. A future expiration and a null one are both kept.
        table().createStatement().executeUpdate("UPDATE SimpleWarnings SET expiration='2000/01/01 00:00:00' WHERE name='steve'");
        server.disablePlugins();
        server.enablePlugins();
        assertEquals(0, rows("steve").size());
        assertEquals(1, rows("bob").size());
        assertEquals(1, rows("alex").size());
    }
}
