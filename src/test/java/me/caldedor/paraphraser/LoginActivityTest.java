/*
 * Drives the login screen through Robolectric: registration checks and account creation with its
 * database row, email sign-in, password-reset mode, Google sign-in through the picker's result,
 * and the animated swap of the register and login panels. Every test starts signed out on a fresh
 * activity. Each account gets a new random email so tests don't collide.
 */
package me.caldedor.paraphraser;

import static me.caldedor.paraphraser.TestSupport.click;
import static me.caldedor.paraphraser.TestSupport.idle;
import static me.caldedor.paraphraser.TestSupport.newEmail;
import static me.caldedor.paraphraser.TestSupport.register;
import static me.caldedor.paraphraser.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import me.caldedor.paraphraser.activities.LoginActivity;
import me.caldedor.paraphraser.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private String error(int id) {
        // Returns null when the field shows no error.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private String message() {
        // Reads the most recently shown alert dialog, so it reflects only the latest failure or
        // notice.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String started() {
        // Each call takes the next queued start off the list, so a later call sees only later
        // starts. Null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void registerChecksItsFieldsThenCreatesTheAccountAndSavesIt() throws Exception {
        String email = newEmail();
        // Each of the next three attempts breaks one rule and expects its error on the matching
        // field.
        register(activity, "", "Lovelace", email, "secret1", "secret1");
        assertEquals(activity.getString(R.string.should_not_be_empty), error(R.id.et_first_name_register));
        // "short" has five characters, one under the minimum.
        register(activity, "Ada", "Lovelace", email, "short", "secret1");
        assertEquals(activity.getString(R.string.should_not_be_less_than_six), error(R.id.et_password_register));
        register(activity, "Ada", "Lovelace", email, "secret1", "secret2");
        assertEquals(activity.getString(R.string.does_not_match), error(R.id.et_password_repeat_register));
        // None of the failed attempts opened another screen.
        assertNull(started());

        register(activity, "Ada", "Lovelace", email, "secret1", "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The display name joins first and last name with one space.
        assertEquals("Ada Lovelace", user.getDisplayName());
        assertEquals(MainActivity.class.getName(), started());
        // There is exactly one row for the uid, and its password is stored as a hash. awaitRows
        // waits for the background save to land.
        assertEquals(Collections.singletonList("Ada Lovelace|" + email + "|hash of secret1"),
                TestSupport.awaitRows(user.getUid(), "secret1"));
    }

    @Test
    public void signInShowsAWrongPasswordAndAcceptsTheRightOne() {
        String email = newEmail();
        // Creating the account signs it in, so signing out leaves an existing account with nobody
        // signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        type(activity, R.id.et_email_login, email);
        type(activity, R.id.et_password_login, "wrong1");
        click(activity, R.id.fb_login);
        // The dialog carries Firebase's own error text.
        assertEquals("The password is invalid.", message());
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(activity.findViewById(R.id.fb_login).isEnabled());
        assertNull(started());

        // The email typed earlier stays in place.
        type(activity, R.id.et_password_login, "secret1");
        click(activity, R.id.fb_login);
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void forgotPasswordSwitchesModeAndSendsTheResetToKnownEmailsOnly() {
        String email = newEmail();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        TextView login = activity.findViewById(R.id.fb_login);
        // The link switches to reset mode: the password field goes away and the button's label
        // changes.
        click(activity, R.id.tv_forget_password);
        assertEquals(View.GONE, activity.findViewById(R.id.et_password_login).getVisibility());
        assertEquals(activity.getString(R.string.reset_password_login_page), login.getText().toString());

        type(activity, R.id.et_email_login, email);
        click(activity, R.id.fb_login);
        // A known address gets the sent notice, followed by that address.
        assertEquals(activity.getString(R.string.reset_email_sent) + " " + email, message());
        type(activity, R.id.et_email_login, newEmail());
        click(activity, R.id.fb_login);
        // An unknown address shows Firebase's error instead.
        assertEquals("There is no user record corresponding to this email.", message());

        // A second click on the link restores login mode.
        click(activity, R.id.tv_forget_password);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_password_login).getVisibility());
        assertEquals(activity.getString(R.string.login), login.getText().toString());
    }

    @Test
    public void googleSignInOpensThePickerAndSignsInItsAccount() {
        View signIn = ((ViewGroup) activity.findViewById(R.id.sib_login)).getChildAt(0); // the button inside
        signIn.performClick();
        // The click opens the Google sign-in picker, waiting for its result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, picker.intent.getAction());

        // idle lets the result's callbacks run before the checks.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(message().contains("Sign-in cancelled"));
        // A cancelled picker leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        String taken = newEmail(); // registered with a password, so Firebase refuses its Google credential
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(taken, "secret1");
        FirebaseAuth.getInstance().signOut();
        signIn.performClick();
        // This picker result carries only the taken email.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, taken));
        idle();
        assertEquals(activity.getString(R.string.auth_failed), message());
        // After the failure the register button is enabled again and the Google progress bar is
        // hidden.
        assertTrue(activity.findViewById(R.id.sib_register).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_google_login).getVisibility());

        String email = newEmail();
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_NAME, "Grace Hopper");
        // Reuses the picker intent. A result with a fresh email and a name signs in through the
        // Google provider.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, account);
        idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(email, user.getEmail());
        assertEquals("Grace Hopper", user.getDisplayName());
        assertEquals("google.com", user.getProviderData().get(0).getProviderId());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void theLinksSwapTheRegisterAndLoginPanels() {
        View register = activity.findViewById(R.id.rl_register);
        View login = activity.findViewById(R.id.rl_login);
        // The register panel shows first; the login panel is hidden but keeps its space.
        assertEquals(View.INVISIBLE, login.getVisibility());
        activity.findViewById(R.id.tv_login).performClick();
        // Advances the main looper by one second so the delayed swap finishes before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.INVISIBLE, register.getVisibility());

        activity.findViewById(R.id.ib_register).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, register.getVisibility());
        assertEquals(View.INVISIBLE, login.getVisibility());
    }
}
