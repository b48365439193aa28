/*
 * Checks the start-up path for a returning user. With an admin already stored, the splash hands
 * over to the loading screen, which opens MainActivity and finishes itself. After that hand-off,
 * the test expects the content metadata and the user file under the app's files directory. It also
 * expects an LRIntentService start among the recorded service starts, and no registration request
 * at the server.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrilix.UTME2020.LoadingActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.SplashActivity;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.services.LRIntentService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S5: a returning user's loading restores missing content and user file and starts the analysis. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest extends ShellBase {

    @Test
    public void loadingRestoresMissingFilesStartsTheAnalysisAndOpensHome() throws Exception {
        // Both trailing flags are true, as in ShellBase.installed. The zero registration count at
        // the end rests on this admin already being marked synced.
        User admin = new User("ada", 1, "ada", "obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> db().userDao().insertUser(admin, c));
        Activity loading = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(loading instanceof LoadingActivity);
        Activity main = next(loading);
        assertTrue(main instanceof MainActivity);
        assertTrue(loading.isFinishing());
        assertTrue(new File(app.getFilesDir(), "content/meta.json").exists());
        assertTrue(new File(app.getFilesDir(), "data/user.json").exists());
        boolean analysis = false;
        // Drains every recorded service start, because the analysis service need not be the first
        // or the only one started. The loop stops when the queue returns null.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; )
            analysis |= started.getComponent().getClassName().equals(LRIntentService.class.getName());
        assertTrue(analysis);
        // an admin already synced is not sent again
        assertEquals(0, server.received("auth/register").size());
    }
}
