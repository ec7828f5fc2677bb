/*
 * Checks where the splash screen sends the user. It goes to the intro on first launch with nobody
 * signed in, to login once the intro's start button has been pressed, and to the main screen when
 * a user is signed in.
 */
package me.caldedor.paraphraser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.caldedor.paraphraser.activities.IntroActivity;
import me.caldedor.paraphraser.activities.LoginActivity;
import me.caldedor.paraphraser.activities.MainActivity;
import me.caldedor.paraphraser.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs the splash through its lifecycle and returns the class name of the activity it started.
     */
    static String launch() {
        return shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheIntroWhoseButtonLeadsToLoginForGood() {
        // Starts with no user, so only the intro state decides the target.
        FirebaseAuth.getInstance().signOut();
        assertEquals(IntroActivity.class.getName(), launch());

        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.vp_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.dots_indicator).getVisibility());
        // Jumps straight to the last page without animation; the page added last is then the
        // pager's end child.
        pager.setCurrentItem(2, false);
        View start = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // A second launch now skips the intro, which shows the press was remembered.
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void signedInUserLandsOnMain() {
        // Creating the account also signs it in, and the splash reads that signed-in user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("launch@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), launch());
    }
}
