package me.caldedor.paraphraser.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import me.caldedor.paraphraser.storage.SettingsPref;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Class<?> cls;
        if (!SettingsPref.getInstance(this).isIntroSkipped()) {
            cls = IntroActivity.class;
        } else if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            cls = LoginActivity.class;
        } else {
            cls = MainActivity.class;
        }
        startActivity(new Intent(this, cls));
        finish();
    }
}
