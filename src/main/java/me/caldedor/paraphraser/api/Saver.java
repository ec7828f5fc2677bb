/*
 * Hands each save to a background thread. That thread opens its own JDBC connection, salts and
 * hashes the password, and writes one upsert keyed by uid. Callers return at once, and a failed
 * load, connect, hash or write is only logged, never reported back.
 */
package me.caldedor.paraphraser.api;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Keeps the user's record in the app's MySQL database (schema in src/main/sql/schema.sql); the
 * connection comes from database.properties. Saves run in order on one background thread. The
 * password leaves the device only as "salt:hash" (Base64, PBKDF2 with HMAC-SHA1, which every API
 * level from 21 has).
 */
public class Saver {
    /**
     * One worker thread, so saves queued by successive calls finish in submission order and the
     * slow hash never runs on the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * A second save for the same uid overwrites every column of the existing row instead of adding
     * a row.
     */
    private static final String UPSERT = "INSERT INTO users (uid, name, email, subscription, premium, password)"
            + " VALUES (?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name), email = VALUES(email),"
            + " subscription = VALUES(subscription), premium = VALUES(premium), password = VALUES(password)";

    /**
     * TestSupport.isHashOf repeats this count, so both must change together or stored hashes stop
     * matching.
     */
    private static final int ITERATIONS = 100000;

    public static void saveToMySql(String name, String email, String uid, String subscription, String premium, String password) {
        EXECUTOR.execute(() -> {
            Properties settings = new Properties();
            // The settings are read again on each save, inside the task.
            try (InputStream in = Saver.class.getResourceAsStream("/database.properties")) {
                settings.load(in);
                try (Connection connection = DriverManager.getConnection(settings.getProperty("url"),
                        settings.getProperty("user"), settings.getProperty("password"));
                     PreparedStatement statement = connection.prepareStatement(UPSERT)) {
                    byte[] salt = new byte[16];
                    // A fresh salt on each save makes the same password store a different string
                    // every time.
                    new SecureRandom().nextBytes(salt);
                    byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                            .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
                    // 16 salt bytes give 24 Base64 characters and the 32-byte (256-bit) hash gives
                    // 44, so a stored value is 69 characters long.
                    String stored = Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
                    String[] values = {uid, name, email, subscription, premium, stored};
                    // JDBC parameters are 1-based, and this array's order must follow the column
                    // list of UPSERT.
                    for (int i = 0; i < values.length; i++) {
                        statement.setString(i + 1, values[i]);
                    }
                    statement.executeUpdate();
                }
            } catch (IOException | SQLException | GeneralSecurityException e) {
                Log.e("Saver", "Saving the user failed", e);
            }
        });
    }
}
