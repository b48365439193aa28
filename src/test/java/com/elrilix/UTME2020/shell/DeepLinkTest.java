/*
 * Checks that each link the app places in MainActivity's deep-link extra opens the matching
 * navigation destination. The two notification links are read from the content intents of
 * notifications that were actually posted, so the test follows what a tap would deliver. The
 * activation links are built by hand, the same way their senders build them.
 */
package com.elrilix.UTME2020.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.utils.NotificationUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S8: each deep link the app sends to MainActivity opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends ShellBase {

    /** As the activation senders (notification service and worker, locked exam and study) build it. */
    private Intent activationLink(String link) {
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_DEEP_LINK, link);
        // CLEAR_TOP is set as the senders set it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** What tapping the notification just posted sends to MainActivity. */
    private static Intent tapped(NotificationManager manager) {
        // The last of the active notifications is taken to be the one just posted.
        StatusBarNotification[] posted = manager.getActiveNotifications();
        // The shadow returns the Intent stored in the notification's PendingIntent, which is what
        // a tap would send.
        return shadowOf(posted[posted.length - 1].getNotification().contentIntent).getSavedIntent();
    }

    @Test
    public void eachDeepLinkOpensItsScreen() throws Exception {
        installed();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationUtilsKt.sendContentNotification(manager, app);
        Intent content = tapped(manager);
        NotificationUtilsKt.sendLRNotification(manager, app);
        Intent lr = tapped(manager);
        // Before navigating, the test checks that each notification carries its own link.
        assertEquals("https://learnapp.example/download/content", content.getStringExtra(MainActivity.EXTRA_DEEP_LINK));
        assertEquals("https://learnapp.example/lr", lr.getStringExtra(MainActivity.EXTRA_DEEP_LINK));
        assertEquals(R.id.navigation_content, dest(main(content)));
        assertEquals(R.id.navigation_lr, dest(main(lr)));
        // Two activation links with different hosts both lead to the activation options.
        assertEquals(R.id.navigation_activation_options, dest(main(activationLink("https://app.example/activate"))));
        assertEquals(R.id.navigation_activation_options, dest(main(activationLink("https://vendor.example/activate"))));
    }
}
