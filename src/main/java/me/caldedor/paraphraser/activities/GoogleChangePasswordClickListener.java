package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.utils.DrawableUtils;

class GoogleChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordClickListener parent;
    final EditText newPass, newPassRepeat;
    final RelativeLayout submitLayout;
    final TextView submitText;
    final ImageView progressView;
    final EditText oldPass;
    final AlertDialog alertDialog;

    GoogleChangePasswordClickListener(ChangePasswordClickListener parent, EditText newPass, EditText newPassRepeat, RelativeLayout submitLayout, TextView submitText, ImageView progressView, EditText oldPass, AlertDialog alertDialog) {
        this.parent = parent;
        this.newPass = newPass;
        this.newPassRepeat = newPassRepeat;
        this.submitLayout = submitLayout;
        this.submitText = submitText;
        this.progressView = progressView;
        this.oldPass = oldPass;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (newPass.getText().toString().length() <= 0) {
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
            submitLayout.setEnabled(false);
            submitText.setVisibility(View.GONE);
            progressView.setImageDrawable(DrawableUtils.getGifDrawable(parent.activity, R.drawable.progress_gif));
            newPass.setEnabled(false);
            oldPass.setEnabled(false);
            newPassRepeat.setEnabled(false);
            progressView.setVisibility(View.VISIBLE);
            final String password = newPass.getText().toString();
            FirebaseAuth.getInstance().getCurrentUser().updatePassword(password)
                    .addOnSuccessListener(new GoogleUpdatePasswordSuccessListener(this, password))
                    .addOnFailureListener(new GoogleUpdatePasswordFailureListener(this));
        }
    }
}
