/*
 * Walks a first install from the splash through onboarding's carousel, registration and setup to
 * home. register fills the form, taps register, and expects MainActivity showing home while
 * onboarding finishes. The tests then check the stored admin's flags, the body the server received
 * and the files that setup wrote. When the server is closed before registering, the admin is still
 * stored and current, but unsynced.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.SplashActivity;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.utils.custom.viewpager.AutoScrollViewPager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S2 to S4: onboarding, the first user's registration and setting up, to home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends ShellBase {

    private Activity onboarding() throws Exception {
        // With no user stored, the activity that follows the splash is the onboarding one.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private Activity register(Activity onboarding) throws Exception {
        TestSupport.fillRegistration(onboarding);
        onboarding.findViewById(R.id.registerBtn).performClick();
        Activity main = next(onboarding);
        assertTrue(main instanceof MainActivity);
        // await returns the id only once home is current; the cast unboxes it for the int
        // comparison.
        assertEquals(R.id.navigation_home, (int) await(() -> dest(main) == R.id.navigation_home ? dest(main) : null));
        assertTrue(onboarding.isFinishing());
        return main;
    }

    @Test
    public void carouselScrollsGoesBackAndStartsRegistration() throws Exception {
        Activity onboarding = onboarding();
        onboarding.findViewById(R.id.nextBtn).performClick();
        // The carousel pager exists only after the first next tap, so it is awaited.
        AutoScrollViewPager pager = await(() -> onboarding.findViewById(R.id.viewPager));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper by five seconds lets the auto-scroll move exactly one page,
        // from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());

        onboarding.findViewById(R.id.backBtn).performClick();
        // Back returns to the intro view: the pager leaves the hierarchy and the next button is
        // shown again.
        await(() -> onboarding.findViewById(R.id.viewPager) == null && onboarding.findViewById(R.id.nextBtn) != null);
        onboarding.findViewById(R.id.nextBtn).performClick();
        // The start button, then the register button, each appear one step later, so both are
        // awaited.
        View start = await(() -> onboarding.findViewById(R.id.startBtn));
        start.performClick();
        await(() -> onboarding.findViewById(R.id.registerBtn));
    }

    @Test
    public void registrationStoresAndSendsTheAdminThenSetsUpAndOpensHome() throws Exception {
        register(onboarding());
        User user = background(() -> db().userDao().getUser(1));
        assertEquals("ada@example.com", user.getEmail());
        assertTrue(user.getCurrent());
        assertTrue(user.getSynced());
        // The first register request's JSON body must carry the admin's email.
        assertEquals("ada@example.com", server.received("auth/register").get(0).get("email").getAsString());
        // setting up copied the bundled content and wrote the user file
        assertTrue(new File(app.getFilesDir(), "content/meta.json").exists());
        assertTrue(new File(app.getFilesDir(), "data/user.json").exists());
    }

    @Test
    public void registrationWithTheServerDownStoresTheAdminUnsynced() throws Exception {
        // Closing the server first makes the register call fail, which the app must tolerate by
        // storing the admin with synced false.
        server.close();
        register(onboarding());
        User user = background(() -> db().userDao().getUser(1));
        assertTrue(user.getCurrent());
        assertFalse(user.getSynced());
    }
}
