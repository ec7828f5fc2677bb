// Stand-in for Google Sign-In's entry point (com.google.android.gms:play-services-auth, not served
// here). The account picker is the device's part: its result Intent carries the chosen account's
// email and name in EXTRA_EMAIL and EXTRA_NAME, and no account when the user cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account's id token is "email name", which the Firebase stand-in reads back. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")));
        }
        String name = data.getStringExtra(EXTRA_NAME);
        // play-services-base's factory: id, id token, email, display, given and family name,
        // photo, expiry, obfuscated id, scopes
        return Tasks.forResult(GoogleSignInAccount.zab(email, email + " " + name, email, name,
                null, null, null, Long.MAX_VALUE, email, new HashSet<>()));
    }
}
