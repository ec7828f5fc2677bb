package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Objects;

import me.caldedor.paraphraser.R;

class ChangePasswordClickListener implements View.OnClickListener {
    final MainActivity activity;

    ChangePasswordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText oldPass = dialogView.findViewById(R.id.tv_old_pass);
        final EditText newPass = dialogView.findViewById(R.id.tv_new_pass);
        final EditText newPassRepeat = dialogView.findViewById(R.id.tv_new_pass_repeat);
        final RelativeLayout submitLayout = dialogView.findViewById(R.id.rl_submit);
        final ImageView progressView = dialogView.findViewById(R.id.iv_progress);
        final TextView changeText = dialogView.findViewById(R.id.tv_change);
        String providerId = "password";
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user.getProviderData().size() > 0) {
            providerId = user.getProviderData().get(user.getProviderData().size() - 1).getProviderId();
        }
        // Google accounts have no old password to verify
        if (providerId.equals("google.com")) {
            oldPass.setVisibility(View.GONE);
            submitLayout.setOnClickListener(new GoogleChangePasswordClickListener(this, newPass, newPassRepeat, submitLayout, changeText, progressView, oldPass, alertDialog));
        } else {
            submitLayout.setOnClickListener(new PasswordChangeClickListener(this, oldPass, newPass, newPassRepeat, submitLayout, changeText, progressView, alertDialog));
        }
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        alertDialog.show();
    }
}
