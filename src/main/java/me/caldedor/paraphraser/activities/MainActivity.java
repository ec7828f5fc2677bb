/*
 * Shows the signed-in user's display name and initials on the main screen, and hooks the
 * change-name and change-password buttons to their listeners, each given this activity. The user
 * is read from FirebaseAuth whenever showUser runs, so a name changed elsewhere appears only after
 * showUser runs again.
 */
package me.caldedor.paraphraser.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import me.caldedor.paraphraser.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showUser();
        findViewById(R.id.btn_change_name).setOnClickListener(new ChangeNameClickListener(this));
        findViewById(R.id.btn_change_password).setOnClickListener(new ChangePasswordClickListener(this));
    }

    void showUser() { // name and initials of the signed-in user
        TextView circular = findViewById(R.id.tv_circular);
        TextView name = findViewById(R.id.tv_name);
        name.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        String[] names = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().split(" ");
        // Splits on single spaces. Two or more parts give the first letters of the first two
        // parts, so "mary ann smith" shows "MA". One part gives one letter.
        if (names.length > 1) {
            circular.setText(String.valueOf(names[0].charAt(0)).concat(String.valueOf(names[1].charAt(0))).toUpperCase());
        } else if (names.length == 1) {
            circular.setText(String.valueOf(names[0].charAt(0)).toUpperCase());
        }
    }
}
