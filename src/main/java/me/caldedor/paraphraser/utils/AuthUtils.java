package me.caldedor.paraphraser.utils;

import com.google.firebase.auth.FirebaseAuth;

public class AuthUtils {
    /**
     * True only while FirebaseAuth holds a signed-in user at call time.
     */
    public static boolean isLogged(){
        FirebaseAuth mAuth; //instance for auth with firebase
        mAuth = FirebaseAuth.getInstance();

        return mAuth.getCurrentUser() != null;
    }
}
