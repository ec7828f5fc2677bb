/*
 * Gives the screen tests their common steps: unique emails, typing, clicking followed by draining
 * the main looper, and a full registration. It also checks the users table, matching stored
 * passwords against Saver's salted hash format.
 */
package me.caldedor.paraphraser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Shared steps of the screen tests. */
final class TestSupport {
    static String newEmail() {
        // A random UUID keeps each test's account apart from any account created before.
        return UUID.randomUUID() + "@example.com";
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so posted work and callbacks finish before the test asserts.
        idle();
    }

    static void register(Activity login, String first, String last, String email, String password, String repeat) {
        type(login, R.id.et_first_name_register, first);
        type(login, R.id.et_last_name_register, last);
        type(login, R.id.et_email_register, email);
        type(login, R.id.et_password_register, password);
        type(login, R.id.et_password_repeat_register, repeat);
        // The create click comes only after all five fields are filled.
        click(login, R.id.fb_create);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether stored is Saver's "salt:hash" of password. */
    static boolean isHashOf(String stored, String password) throws Exception {
        // Any value that doesn't split into exactly two parts, such as plain text without a colon,
        // is not a hash.
        String[] parts = stored.split(":");
        // The salt is decoded from the stored value and the hash recomputed with Saver's count and
        // key length. Both sides use standard Base64, so Saver's unwrapped Android encoding
        // decodes here.
        return parts.length == 2 && Arrays.equals(Base64.getDecoder().decode(parts[1]), SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(parts[0]), 100000, 256)).getEncoded());
    }

    /**
     * The users rows of uid as "name|email|password", the password shown as "hash of" password when
     * it is, once Saver's background write shows that hash.
     */
    static List<String> awaitRows(String uid, String password) throws Exception {
        Properties settings = new Properties(); // the app's own connection setting
        try (InputStream in = TestSupport.class.getResourceAsStream("/database.properties")) {
            settings.load(in);
        }
        // Polls up to 100 times with 100 ms pauses, about ten seconds in all, opening a new
        // connection each round.
        for (int i = 0; i < 100; i++) {
            List<String> rows = new ArrayList<>();
            try (Connection connection = DriverManager.getConnection(settings.getProperty("url"),
                    settings.getProperty("user"), settings.getProperty("password"));
                 PreparedStatement statement = connection.prepareStatement("SELECT name, email, password FROM users WHERE uid = ?")) {
                statement.setString(1, uid);
                ResultSet result = statement.executeQuery();
                while (result.next()) {
                    String stored = result.getString(3);
                    // A row whose password is not that hash shows the stored value unchanged.
                    rows.add(result.getString(1) + "|" + result.getString(2) + "|" + (isHashOf(stored, password) ? "hash of " + password : stored));
                }
            }
            if (rows.stream().anyMatch(row -> row.endsWith("|hash of " + password))) {
                return rows;
            }
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached, but Java still requires it.
        fail("no row of " + uid + " with the hash of " + password);
        return null;
    }
}
