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
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.Objects;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.utils.DrawableUtils;

class ChangeNameClickListener implements View.OnClickListener {
    final MainActivity activity;

    ChangeNameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_change_name, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText firstName = dialogView.findViewById(R.id.et_new_first_name);
        final EditText lastName = dialogView.findViewById(R.id.et_new_last_name);
        final TextView newCircular = dialogView.findViewById(R.id.tv_new_circular);
        final RelativeLayout submitLayout = dialogView.findViewById(R.id.rl_submit);
        final ImageView progressView = dialogView.findViewById(R.id.iv_progress);
        final TextView changeText = dialogView.findViewById(R.id.tv_change);
        String[] names = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().split(" ");
        if (names.length > 1) {
            newCircular.setText(String.valueOf(names[0].charAt(0)).concat(String.valueOf(names[1].charAt(0))).toUpperCase());
        } else if (names.length == 1) {
            newCircular.setText(String.valueOf(names[0].charAt(0)).toUpperCase());
        }
        submitLayout.setOnClickListener(view2 -> {
            if (firstName.getText().toString().trim().length() <= 0) {
                firstName.requestFocus();
                firstName.setError(activity.getApplicationContext().getString(R.string.should_not_be_empty));
            } else if (lastName.getText().toString().trim().length() <= 0) {
                lastName.requestFocus();
                lastName.setError(activity.getApplicationContext().getString(R.string.should_not_be_empty));
            } else {
                submitLayout.setEnabled(false);
                changeText.setVisibility(View.GONE);
                progressView.setImageDrawable(DrawableUtils.getGifDrawable(activity, R.drawable.progress_gif));
                firstName.setEnabled(false);
                lastName.setEnabled(false);
                progressView.setVisibility(View.VISIBLE);
                String newName = firstName.getText().toString().trim() + " " + lastName.getText().toString().trim();
                UserProfileChangeRequest changeRequest = new UserProfileChangeRequest.Builder()
                        .setDisplayName(newName)
                        .build();
                FirebaseAuth.getInstance().getCurrentUser().updateProfile(changeRequest)
                        .addOnSuccessListener(new ChangeNameSuccessListener(this, alertDialog))
                        .addOnFailureListener(new ChangeNameFailureListener(this, submitLayout, changeText, progressView,
                                firstName, lastName));
            }
        });
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        alertDialog.show();
    }
}
