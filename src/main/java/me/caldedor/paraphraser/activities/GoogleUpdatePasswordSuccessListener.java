package me.caldedor.paraphraser.activities;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import me.caldedor.paraphraser.api.Saver;

class GoogleUpdatePasswordSuccessListener implements OnSuccessListener<Void> {
    final GoogleChangePasswordClickListener parent;
    final String password;

    GoogleUpdatePasswordSuccessListener(GoogleChangePasswordClickListener parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    @Override
    public void onSuccess(Void unused) {
        parent.alertDialog.dismiss();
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
