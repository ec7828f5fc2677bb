package me.caldedor.paraphraser.activities;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

class GoogleUpdatePasswordFailureListener implements OnFailureListener {
    final GoogleChangePasswordClickListener parent;

    GoogleUpdatePasswordFailureListener(GoogleChangePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        parent.submitLayout.setEnabled(true);
        parent.submitText.setVisibility(View.VISIBLE);
        parent.oldPass.setEnabled(true);
        parent.newPass.setEnabled(true);
        parent.newPassRepeat.setEnabled(true);
        parent.progressView.setVisibility(View.GONE);
        parent.newPass.requestFocus();
        parent.newPass.setError(e.getMessage());
    }
}
