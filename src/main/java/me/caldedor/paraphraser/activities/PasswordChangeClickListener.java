package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.utils.DrawableUtils;

class PasswordChangeClickListener implements View.OnClickListener {
    final ChangePasswordClickListener parent;
    final EditText oldPass, newPass, newPassRepeat;
    final RelativeLayout submitLayout;
    final TextView submitText;
    final ImageView progressView;
    final AlertDialog alertDialog;

    PasswordChangeClickListener(ChangePasswordClickListener parent, EditText oldPass, EditText newPass, EditText newPassRepeat, RelativeLayout submitLayout, TextView submitText, ImageView progressView, AlertDialog alertDialog) {
        this.parent = parent;
        this.oldPass = oldPass;
        this.newPass = newPass;
        this.newPassRepeat = newPassRepeat;
        this.submitLayout = submitLayout;
        this.submitText = submitText;
        this.progressView = progressView;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (oldPass.getText().toString().length() <= 0) {
            oldPass.requestFocus();
            oldPass.setError(parent.activity.getApplicationContext().getString(R.string.enter_old_pass));
        } else if (newPass.getText().toString().length() <= 0) {
            newPass.requestFocus();
            newPass.setError(parent.activity.getApplicationContext().getString(R.string.enter_new_pass));
        } else if (newPassRepeat.getText().toString().length() <= 0) {
            newPassRepeat.requestFocus();
            newPassRepeat.setError(parent.activity.getApplicationContext().getString(R.string.enter_new_pass_repeat));
        } else if (!(newPass.getText().toString().equals(newPassRepeat.getText().toString()))) {
            newPass.requestFocus();
            newPassRepeat.setError(parent.activity.getApplicationContext().getString(R.string.doesnt_match));
            newPass.setError(parent.activity.getApplicationContext().getString(R.string.doesnt_match));
        } else {
            final String password = newPass.getText().toString();
            submitLayout.setEnabled(false);
            submitText.setVisibility(View.GONE);
            progressView.setImageDrawable(DrawableUtils.getGifDrawable(parent.activity, R.drawable.progress_gif));
            newPass.setEnabled(false);
            oldPass.setEnabled(false);
            newPassRepeat.setEnabled(false);
            progressView.setVisibility(View.VISIBLE);
            // Re-authenticate with the old password before changing it
            FirebaseAuth.getInstance().signInWithEmailAndPassword(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser().getEmail()), oldPass.getText().toString())
                    .addOnFailureListener(e -> {
                        submitLayout.setEnabled(true);
                        submitText.setVisibility(View.VISIBLE);
                        oldPass.setEnabled(true);
                        newPass.setEnabled(true);
                        newPassRepeat.setEnabled(true);
                        progressView.setVisibility(View.GONE);
                        oldPass.requestFocus();
                        oldPass.setError(parent.activity.getApplicationContext().getString(R.string.old_not_correct));
                    }).addOnSuccessListener(authResult ->
                            Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).updatePassword(newPass.getText().toString())
                                    .addOnSuccessListener(new ReauthUpdatePasswordSuccessListener(this, alertDialog, password))
                                    .addOnFailureListener(e -> {
                                        submitLayout.setEnabled(true);
                                        submitText.setVisibility(View.VISIBLE);
                                        oldPass.setEnabled(true);
                                        newPass.setEnabled(true);
                                        newPassRepeat.setEnabled(true);
                                        progressView.setVisibility(View.GONE);
                                        newPass.requestFocus();
                                        newPass.setError(e.getMessage());
                                    }));
        }
    }
}
