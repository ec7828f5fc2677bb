package me.caldedor.paraphraser.api;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the user's record in the app's MySQL database (schema in src/main/sql/schema.sql); the
 * connection comes from database.properties. Saves run in order on one background thread.
 */
public class Saver {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String UPSERT = "INSERT INTO users (uid, name, email, subscription, premium, password)"
            + " VALUES (?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name), email = VALUES(email),"
            + " subscription = VALUES(subscription), premium = VALUES(premium), password = VALUES(password)";

    public static void saveToMySql(String name, String email, String uid, String subscription, String premium, String password) {
        EXECUTOR.execute(() -> {
            Properties settings = new Properties();
            try (InputStream in = Saver.class.getResourceAsStream("/database.properties")) {
                settings.load(in);
                try (Connection connection = DriverManager.getConnection(settings.getProperty("url"),
                        settings.getProperty("user"), settings.getProperty("password"));
                     PreparedStatement statement = connection.prepareStatement(UPSERT)) {
                    String[] values = {uid, name, email, subscription, premium, password};
                    for (int i = 0; i < values.length; i++) {
                        statement.setString(i + 1, values[i]);
                    }
                    statement.executeUpdate();
                }
            } catch (IOException | SQLException e) {
                Log.e("Saver", "Saving the user failed", e);
            }
        });
    }
}
