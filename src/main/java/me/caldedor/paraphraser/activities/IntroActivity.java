/*
 * Decides where the app starts: a logged-in user goes straight to the main screen, a user who has
 * already skipped the intro goes to login, and anyone else sees a paged intro with dot indicators.
 * The skip flag is saved only when leaving through goToLogin, so later launches bypass the intro.
 */
package me.caldedor.paraphraser.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.adapters.IntroAdapter;
import me.caldedor.paraphraser.storage.SettingsPref;
import me.caldedor.paraphraser.utils.AuthUtils;
import me.kungfucat.viewpagertransformers.RotateAboutBottomTransformer;

public class IntroActivity extends AppCompatActivity {

    private ViewPager vp_container;
    private LinearLayout ll_bottom;
    private DotsIndicator dots_indicator;

    private IntroAdapter introAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Login is checked first, so a logged-in user never reaches login, whatever the skip flag
        // says.
        if (AuthUtils.isLogged()) { // if logged in, go to main activity
            goToMain();
        } else if (SettingsPref.getInstance(this).isIntroSkipped()) { // if intro skipped, go to login activity
            goToLogin();
        } else {
            findViews();
            initAdapter();
        }
    }

    private void findViews() {
        vp_container = findViewById(R.id.vp_container);
        ll_bottom = findViewById(R.id.ll_bottom);
        dots_indicator = findViewById(R.id.dots_indicator);
    }

    private void initAdapter() { // init adapter of view pager
        introAdapter = new IntroAdapter(IntroActivity.this);
        vp_container.setAdapter(introAdapter);

        vp_container.setPageTransformer(true, new RotateAboutBottomTransformer());
        // The indicator is attached after setAdapter, so it binds to a pager that already has its
        // pages.
        dots_indicator.setViewPager(vp_container);
    }

    public void goToLogin() {
        // The flag is saved before leaving, so the next launch goes straight to login.
        SettingsPref.getInstance(IntroActivity.this).setIntroSkipped(true);
        startActivity(new Intent(IntroActivity.this, LoginActivity.class));
        // Finishing removes the intro from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
