/*
 * Tests the main screen's name display and its two dialogs, change name and change password,
 * against FirebaseAuth and the users table. The helpers share state: open stores the latest dialog
 * in a field, and submit and error work on that dialog, so open must run first. submit picks its
 * field ids by argument count: two for the name dialog, three for the password dialog.
 */
package me.caldedor.paraphraser;

import static me.caldedor.paraphraser.TestSupport.click;
import static me.caldedor.paraphraser.TestSupport.idle;
import static me.caldedor.paraphraser.TestSupport.newEmail;
import static me.caldedor.paraphraser.TestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import me.caldedor.paraphraser.activities.LoginActivity;
import me.caldedor.paraphraser.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private AlertDialog dialog;

    private String signInWithGoogle() {
        String email = newEmail();
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_NAME, "Grace Hopper");
        // Builds the Google account from the result intent and uses its id token for a Firebase
        // credential.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        // The activity is created after sign-in because onCreate reads the current user's name.
        activity = Robolectric.setupActivity(MainActivity.class);
        return email;
    }

    private void open(int button) {
        click(activity, button);
        // Kept for submit and error, which read their fields from this dialog.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void submit(String... fields) {
        int[] ids = fields.length == 2 ? new int[]{R.id.et_new_first_name, R.id.et_new_last_name}
                : new int[]{R.id.tv_old_pass, R.id.tv_new_pass, R.id.tv_new_pass_repeat};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(fields[i]);
        }
        // Submits, then idles so the dialog's callbacks finish before the test checks anything.
        dialog.findViewById(R.id.rl_submit).performClick();
        idle();
    }

    private String error(int id) {
        CharSequence error = ((EditText) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheUsersNameAndInitials() {
        signInWithGoogle();
        assertEquals("Grace Hopper", text(R.id.tv_name));
        // The initials are the first letters of the two name parts, upper-cased.
        assertEquals("GH", text(R.id.tv_circular));
    }

    @Test
    public void changeNameChecksBothNamesThenUpdatesTheUser() {
        signInWithGoogle();
        open(R.id.btn_change_name);
        // The dialog previews the current initials before any edit.
        assertEquals("GH", ((TextView) dialog.findViewById(R.id.tv_new_circular)).getText().toString());
        // A first name made of one space counts as empty.
        submit(" ", "Turing");
        assertEquals(activity.getString(R.string.should_not_be_empty), error(R.id.et_new_first_name));
        submit("Alan", "");
        assertEquals(activity.getString(R.string.should_not_be_empty), error(R.id.et_new_last_name));
        // Validation errors keep the dialog open.
        assertTrue(dialog.isShowing());

        submit("Alan", "Turing");
        // A valid submit sets a progress image.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_progress)).getDrawable());
        assertEquals("Alan Turing", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Alan Turing", text(R.id.tv_name));
        // The main screen refreshes its name and initials after the update.
        assertEquals("AT", text(R.id.tv_circular));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changePasswordOfAnEmailAccountChecksTheOldOneAndSavesTheNewOne() throws Exception {
        String email = newEmail();
        // Registers an email-and-password account through the login screen, which also saves its
        // row.
        register(Robolectric.setupActivity(LoginActivity.class), "Ada", "Lovelace", email, "secret1", "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Waits for the registration's row so the change below starts from a saved password.
        TestSupport.awaitRows(user.getUid(), "secret1");
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.btn_change_password);
        submit("", "newpass1", "newpass1");
        assertEquals(activity.getString(R.string.enter_old_pass), error(R.id.tv_old_pass));
        submit("secret1", "newpass1", "newpass2");
        assertEquals(activity.getString(R.string.doesnt_match), error(R.id.tv_new_pass_repeat));
        submit("wrong12", "newpass1", "newpass1");
        assertEquals(activity.getString(R.string.old_not_correct), error(R.id.tv_old_pass));
        // After a wrong old password, both the field and the submit button are enabled again for
        // another try.
        assertTrue(dialog.findViewById(R.id.tv_old_pass).isEnabled());
        assertTrue(dialog.findViewById(R.id.rl_submit).isEnabled());
        submit("secret1", "short", "short"); // the old one is right, Firebase refuses the new one
        // Firebase's own message lands on the new-password field.
        assertEquals("The password must be at least 6 characters.", error(R.id.tv_new_pass));
        assertTrue(dialog.findViewById(R.id.rl_submit).isEnabled());

        submit("secret1", "newpass1", "newpass1");
        assertFalse(dialog.isShowing());
        // isSuccessful is read straight away, so the sign-in task must already be done here.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "newpass1").isSuccessful());
        // There is still one row, because the save replaced the registration's row rather than
        // adding one.
        assertEquals(Collections.singletonList("Ada Lovelace|" + email + "|hash of newpass1"),
                TestSupport.awaitRows(user.getUid(), "newpass1"));
    }

    @Test
    public void changePasswordOfAGoogleAccountNeedsNoOldOne() throws Exception {
        String email = signInWithGoogle();
        open(R.id.btn_change_password);
        // A Google account shows no old-password field.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_old_pass).getVisibility());
        // The empty old password is accepted because none is checked.
        submit("", "newpass1", "newpass1");
        assertFalse(dialog.isShowing());
        // The Google account can now also sign in with its email and the new password.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "newpass1").isSuccessful());
        // The row keeps the Google display name and now holds the new password's hash.
        assertEquals(Collections.singletonList("Grace Hopper|" + email + "|hash of newpass1"),
                TestSupport.awaitRows(FirebaseAuth.getInstance().getCurrentUser().getUid(), "newpass1"));
    }
}
