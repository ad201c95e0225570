/*
 * Points the plugin at a MySQL database before it is enabled. Then it checks that warnings are
 * written to, listed from and deleted from that server's table.
 */
package me.zenlador.simplewarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * Runs against the MySQL server on this machine, with the database and user that
 * build-and-test.sh makes.
 */
public class MySQLTest extends ServerTestBase {

    /**
     * Dropping the table gives every run an empty one, and the config file is written before
     * enable so the plugin reads USE_MYSQL as true and connects with these keys.
     */
    @Override
    protected void beforeEnable() throws Exception {
        Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/simplewarnings_test", "simplewarnings", "simplewarnings");
        con.createStatement().executeUpdate("DROP TABLE IF EXISTS SimpleWarnings");
        con.close();
        // The data folder does not exist yet at this point, so it is made before the file is
        // written.
        dataFolder.mkdirs();
        Files.write(new File(dataFolder, "config.yml").toPath(), ("MySQL:\n"
                + "  USE_MYSQL: true\n"
                + "  Host: localhost\n"
                + "  Port: 3306\n"
                + "  Database: simplewarnings_test\n"
                + "  User: simplewarnings\n"
                + "  Password: simplewarnings\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theWarningsLiveOnTheMySQLServer() throws Exception {
        run("warn Steve spam");
        // Puts the two warnings in different seconds, so their order by date is fixed.
        Thread.sleep(1000);
        run("warn Steve grief");
        console.messages.clear();

        run("warnings Steve");
        // Matches listed dates such as [05/Jan/20 14:30].
        String date = "\\[\\d\\d/\\w{3}/\\d\\d \\d\\d:\\d\\d\\]";
        assertEquals("* Steve's warnings: ", console.messages.get(0));
        assertTrue(console.messages.get(1).matches("\\(1\\) " + date + " Console - spam "));
        assertTrue(console.messages.get(2).matches("\\(2\\) " + date + " Console - grief "));

        // Deleting number 1 removes the oldest warning, spam, and the remaining reason keeps its
        // trailing space.
        run("dwarn Steve 1");
        assertEquals(1, rows("steve").size());
        assertTrue(rows("steve").get(0).startsWith("grief |Console|"));
    }
}
