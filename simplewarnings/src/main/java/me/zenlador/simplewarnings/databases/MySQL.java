package me.zenlador.simplewarnings.databases;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.zenlador.simplewarnings.SimpleWarnings;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The MySQL store, used when MySQL.USE_MYSQL is true: the server that the keys under MySQL in
 * config.yml name. Every caller shares one open connection.
 */
public class MySQL {
    private final SimpleWarnings plugin;
    private Connection connection;

    public MySQL(SimpleWarnings plugin) {
        this.plugin = plugin;
    }

    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            FileConfiguration cfg = plugin.getConfig();
            connection = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("MySQL.Host") + ":" + cfg.getInt("MySQL.Port") + "/"
                    + cfg.getString("MySQL.Database"), cfg.getString("MySQL.User"), cfg.getString("MySQL.Password"));
        }
        return connection;
    }
}
