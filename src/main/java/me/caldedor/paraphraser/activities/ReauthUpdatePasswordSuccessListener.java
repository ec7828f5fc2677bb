package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import me.caldedor.paraphraser.api.Saver;

class ReauthUpdatePasswordSuccessListener implements OnSuccessListener<Void> {
    final PasswordChangeClickListener parent;
    final AlertDialog alertDialog;
    final String password;

    ReauthUpdatePasswordSuccessListener(PasswordChangeClickListener parent, AlertDialog alertDialog, String password) {
        this.parent = parent;
        this.alertDialog = alertDialog;
        this.password = password;
    }

    @Override
    public void onSuccess(Void unused) {
        alertDialog.dismiss();
        Saver.saveToMySql(
                Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getDisplayName(),
                Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail(),
                Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid(),
                "none",
                "false",
                password
        );
    }
}
