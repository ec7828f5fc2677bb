package me.caldedor.paraphraser.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.utils.DrawableUtils;

class ChangeNameFailureListener implements OnFailureListener {
    final ChangeNameClickListener parent;
    final RelativeLayout submitLayout;
    final TextView submitText;
    final ImageView progressView;
    final EditText firstName;
    final EditText lastName;

    ChangeNameFailureListener(ChangeNameClickListener parent, RelativeLayout submitLayout, TextView submitText, ImageView progressView, EditText firstName, EditText lastName) {
        this.parent = parent;
        this.submitLayout = submitLayout;
        this.submitText = submitText;
        this.progressView = progressView;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onFailure(Exception e) {
        submitLayout.setEnabled(true);
        submitText.setVisibility(View.VISIBLE);
        progressView.setImageDrawable(DrawableUtils.getGifDrawable(parent.activity, R.drawable.progress_gif));
        firstName.setEnabled(true);
        lastName.setEnabled(true);
        progressView.setVisibility(View.GONE);
        Toast.makeText(parent.activity, parent.activity.getApplicationContext().getString(R.string.name_update_error), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
}
