/*
 * Exercises the notifications screen. withNotifications stores two notifications a minute apart
 * and navigates to the list. headers waits for an exact row count and joins the row header texts,
 * and the tests tap a row's card or the toolbar's delete-all item. Deletion is checked by looking
 * up each header's id in the DAO, run off the main thread through query inside await.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.entities.NotificationType;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S12: the notifications list, newest first; opening one deletes it; clear all; empty state. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ShellBase {

    private MainActivity withNotifications() throws Exception {
        installed();
        long now = System.currentTimeMillis();
        background(() -> {
            NotificationRepository repo = new NotificationRepository(db().notificationDao());
            // The recommendation notification is a minute older than the content one, so
            // newest-first order puts the content notification on top.
            repo.add(new Notification(0, NotificationType.LREC, "Practise algebra", new HashMap<>(), false, now - 60000));
            repo.add(new Notification(0, NotificationType.CONTENT, "We have new content for you", new HashMap<>(), false, now));
            return null;
        });
        MainActivity main = main(new Intent(app, MainActivity.class));
        go(main, R.id.navigation_notifications);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return shown(main).requireView().findViewById(R.id.recyclerView);
    }

    /** The list's rows' headers, top to bottom, once it shows the given number. */
    private static String headers(MainActivity main, int rows) throws Exception {
        return await(() -> {
            idle();
            RecyclerView list = list(main);
            // Returns null until the RecyclerView has laid out exactly rows children, which makes
            // await keep polling through partial layouts.
            if (list.getChildCount() != rows) return null;
            StringBuilder headers = new StringBuilder();
            for (int i = 0; i < rows; i++)
                headers.append(((TextView) list.getChildAt(i).findViewById(R.id.headerTv)).getText()).append(';');
            return headers.toString();
        });
    }

    @Test
    public void openingANotificationShowsItsScreenAndDeletesIt() throws Exception {
        MainActivity main = withNotifications();
        // Rows show labels derived from the type, not the stored message text.
        assertEquals("Content Update;Practice recommendations;", headers(main, 2));
        list(main).getChildAt(0).findViewById(R.id.cardView).performClick();
        assertEquals(R.id.navigation_content, dest(main));
        // Opening a row deletes it in the background, so the test waits until the id lookup for
        // its header returns 0.
        await(() -> query(() -> db().notificationDao().getNotificationId("Content Update")) == 0);
        nav(main).popBackStack();
        // Waits for both the destination and the recreated view before reading the list again,
        // because the old view is gone after navigating away.
        await(() -> dest(main) == R.id.navigation_notifications && shown(main).getView() != null);
        assertEquals("Practice recommendations;", headers(main, 1));
        list(main).getChildAt(0).findViewById(R.id.cardView).performClick();
        assertEquals(R.id.navigation_lr, dest(main));
        await(() -> query(() -> db().notificationDao().getNotificationId("Practice recommendations")) == 0);
    }

    @Test
    public void clearAllEmptiesTheListAndShowsTheEmptyState() throws Exception {
        MainActivity main = withNotifications();
        headers(main, 2);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The delete_all item appears on the toolbar only once the screen has added its menu, so
        // the test waits for findItem to return non-null.
        await(() -> toolbar.getMenu().findItem(R.id.delete_all));
        toolbar.getMenu().performIdentifierAction(R.id.delete_all, 0);
        idle();
        // After clearing, the empty group shows and the list is hidden.
        assertEquals(View.VISIBLE, shown(main).requireView().findViewById(R.id.emptyGroup).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
        // Summing the two ids gives 0 only when both lookups return 0, meaning both rows are gone.
        await(() -> query(() -> db().notificationDao().getNotificationId("Practice recommendations")
                + db().notificationDao().getNotificationId("Content Update")) == 0);
    }
}
