// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth in this folder).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {
    private final String email;
    private final String providerId;
    private final String uid = UUID.randomUUID().toString();
    private String displayName;
    String password;

    FirebaseUser(String email, String displayName, String providerId) {
        this.email = email;
        this.displayName = displayName;
        this.providerId = providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        // Gives "password" or "google.com", unlike Firebase, whose user always gives "firebase"
        // here.
        return providerId;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(this);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The password must be at least 6 characters."));
        }
        this.password = password;
        return Tasks.forResult(null);
    }
}
