package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import me.caldedor.paraphraser.R;

class ChangeNameSuccessListener implements OnSuccessListener<Void> {

    final ChangeNameClickListener parent;
    final AlertDialog alertDialog;

    ChangeNameSuccessListener(ChangeNameClickListener parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onSuccess(Void unused) {
        TextView circular = parent.activity.findViewById(R.id.tv_circular);
        TextView name = parent.activity.findViewById(R.id.tv_name);
        name.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        String[] names = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().split(" ");
        if (names.length > 1) {
            circular.setText(String.valueOf(names[0].charAt(0)).concat(String.valueOf(names[1].charAt(0))).toUpperCase());
        } else if (names.length == 1) {
            circular.setText(String.valueOf(names[0].charAt(0)).toUpperCase());
        }
        alertDialog.dismiss();
    }
}
