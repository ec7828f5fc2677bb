package me.caldedor.paraphraser.activities;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

class ChangeNameSuccessListener implements OnSuccessListener<Void> {

    final ChangeNameClickListener parent;
    final AlertDialog alertDialog;

    ChangeNameSuccessListener(ChangeNameClickListener parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onSuccess(Void unused) {
        parent.activity.showUser();
        alertDialog.dismiss();
    }
}
