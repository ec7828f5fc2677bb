// Stand-in for Firebase Authentication's provider data of a user (see FirebaseAuth in this folder).
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
