// Stand-in for KAlertDialog (package com.developer.kalert, not served here): an AlertDialog
// titled by its type, with only the members that the app calls.
package com.developer.kalert;

import android.app.AlertDialog;
import android.content.Context;

public class KAlertDialog extends AlertDialog {
    public KAlertDialog(Context context, int type) {
        super(context);
        setTitle(type == 1 ? "Error" : "Success"); // the app passes 1 for an error, 2 for a success
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> dismiss());
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }
}
