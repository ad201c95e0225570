/*
 * Gives every test a server in its own temporary folder, with the plugin loaded and enabled. It
 * also supplies the console sender to run commands as, the lines the server logger received, and
 * direct reads of the warnings table. startServer runs before each test and stopServer after it.
 * Subclasses put files in place through beforeEnable, which runs between loading and enabling.
 */
package me.zenlador.simplewarnings;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.zenlador.simplewarnings.databases.DBConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Sender;
import standin.StandInServer;

/** Starts the stand-in server in a new folder with the plugin loaded from the test's class path. */
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StandInServer server;
    protected SimpleWarnings plugin;
    protected Sender console;
    protected File dataFolder;
    /**
     * Messages logged to the Minecraft logger during the test, in order.
     */
    protected final List<String> logged = new ArrayList<String>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startServer() throws Exception {
        // Attached before the plugin is enabled, so its enable message is caught.
        Logger.getLogger("Minecraft").addHandler(logHandler);
        server = new StandInServer(folder.getRoot());
        plugin = (SimpleWarnings) server.loadPlugin(getClass().getClassLoader());
        dataFolder = new File(folder.getRoot(), "plugins/SimpleWarnings");
        // The data folder is known here but the plugin is not yet enabled, so files the hook
        // writes are the ones enable reads.
        beforeEnable();
        server.enablePlugins();
        console = server.getConsoleSender();
    }

    @After
    public void stopServer() {
        server.disablePlugins();
        // The named logger is shared by every test in the JVM, so without this each earlier
        // handler would keep collecting.
        Logger.getLogger("Minecraft").removeHandler(logHandler);
    }

    /** Runs before the plugin is enabled, with its data folder known. */
    protected void beforeEnable() throws Exception {
    }

    protected void run(String commandLine) {
        server.dispatchCommand(console, commandLine);
    }

    protected Connection table() throws SQLException {
        // Chooses the same connection the plugin uses, by the same config key, and both
        // connections are shared and stay open.
        return plugin.getConfig().getBoolean("MySQL.USE_MYSQL") ? plugin.mysql.getConnection() : DBConnection.getInstance().getConnection();
    }

    /** The player's rows as "warning|placedby|date|expiration", oldest first. */
    protected List<String> rows(String name) throws SQLException {
        // Dates are stored as yyyy/MM/dd HH:mm:ss, so text order is time order, but two warnings
        // in the same second may come back in either order.
        PreparedStatement statement = table().prepareStatement("SELECT * FROM SimpleWarnings WHERE name=? ORDER BY date ASC");
        statement.setString(1, name);
        ResultSet rs = statement.executeQuery();
        List<String> rows = new ArrayList<String>();
        while (rs.next()) {
            // A null column is joined as the text null.
            rows.add(rs.getString("warning") + "|" + rs.getString("placedby") + "|" + rs.getString("date") + "|" + rs.getString("expiration"));
        }
        // Only the statement is closed, since the plugin shares the connection.
        statement.close();
        return rows;
    }
}
