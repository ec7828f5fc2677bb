// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here):
// accounts live in memory for the process, with only the members that the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    /**
     * Accounts live only in this map, keyed by email, and are lost with the process, unlike
     * Firebase's server-side account store.
     */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            // Failures here are plain Exceptions completed at once, not Firebase's typed
            // exceptions.
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The password must be at least 6 characters."));
        }
        FirebaseUser user = new FirebaseUser(email, null, "password");
        user.password = password;
        accounts.put(email, user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this email."));
        }
        if (!password.equals(user.password)) {
            return Tasks.forException(new Exception("The password is invalid."));
        }
        return signIn(user);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this email."));
        }
        // Sends no email, unlike Firebase; it only checks that the account exists.
        return Tasks.forResult(null);
    }

    /**
     * A Google credential names its account as "email name"; its first use registers it. An email
     * already registered with a password is refused, as with one account per email address.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] account = credential.idToken.split(" ", 2);
        FirebaseUser user = accounts.get(account[0]);
        if (user != null && !user.getProviderId().equals("google.com")) {
            return Tasks.forException(new Exception("An account already exists with the same email address but different sign-in credentials."));
        }
        if (user == null) {
            user = new FirebaseUser(account[0], account.length > 1 ? account[1] : null, "google.com");
            accounts.put(account[0], user);
        }
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() { });
    }
}
