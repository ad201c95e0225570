package me.zenlador.simplewarnings.databases;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The SQLite store, the default one: a database file in the plugin's data folder. Every caller
 * shares one open connection.
 */
public class DBConnection {
    private static final DBConnection instance = new DBConnection();

    private File database;
    private Connection connection;

    public static DBConnection getInstance() {
        return instance;
    }

    // Points the store at this database file; a connection to an earlier one is closed.
    public void setDatabase(File database) throws SQLException {
        // getConnection reuses any open connection, so without closing it here callers would keep
        // getting the old file.
        if (connection != null) {
            connection.close();
            connection = null;
        }
        this.database = database;
    }

    public Connection getConnection() throws SQLException {
        // Reopens on demand, also after a caller closed the shared connection. setDatabase must
        // have run first, or database is null and this throws.
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection("jdbc:sqlite:" + database.getPath());
        }
        return connection;
    }
}
