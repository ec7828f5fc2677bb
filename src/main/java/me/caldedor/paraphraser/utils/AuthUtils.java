/*
 * Reports whether Firebase Auth currently has a signed-in user, true when getCurrentUser() is
 * non-null.
 */
package me.caldedor.paraphraser.utils;

import com.google.firebase.auth.FirebaseAuth;

public class AuthUtils {
    public static boolean isLogged(){
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }
}
