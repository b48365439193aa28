/*
 * Checks MainActivity's home screen: the greeting by local hour, the user's name, the latest exam
 * result, the notification badge, where each card and link leads, and the in-app web page used
 * when no browser can open a link. The time of day is set by changing the default time zone rather
 * than the clock, and the zone is restored after each test. Home fills in its view when the view
 * is made, so tests that change the hour leave home and come back to get a fresh view.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrilix.UTME2020.GameHomeActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S9 and S13: home's greeting, name, latest result, badge and cards; the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShellBase {

    /**
     * hour() changes the process-wide default zone, so the zone in force when the test object is
     * made is kept here to be restored.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the device in a time zone where the local hour is now the given one. */
    private static void hour(int hour) {
        // The offset is the wanted hour minus the current UTC hour; for 9 at 20 UTC that gives
        // -11, so GMT-11.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // For 9 at 22 UTC the offset is -13, beyond -12, so 24 is added to give +11, which shows
        // the same local hour: 22 + 11 = 33, that is 9.
        if (offset < -12) offset += 24;
        // %+d always writes a sign, giving ids such as GMT+11 or GMT-3.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Leaves home and comes back, so home's view is made again. */
    private static View again(MainActivity main) throws Exception {
        // Going to settings and popping back makes home's view again, so the greeting is worked
        // out at the new hour.
        go(main, R.id.navigation_settings);
        nav(main).popBackStack();
        return await(() -> dest(main) == R.id.navigation_home ? shown(main).getView() : null);
    }

    @Test
    public void homeGreetsTheUserAndSummarisesTheLatestResult() throws Exception {
        hour(9);
        installed();
        // The result and the notification are saved before MainActivity starts, so home reads both
        // when it is made.
        background(() -> {
            new ExamResultDataSource(app, new Gson()).saveResult(MainShellTest.result(1));
            new NotificationRepository(db().notificationDao()).add(Notification.contentNotification());
            return null;
        });
        MainActivity main = main(new Intent(app, MainActivity.class));
        View home = shown(main).getView();
        assertEquals("Good morning", text(home, R.id.greetingTv));
        assertEquals("Ada", await(() -> text(home, R.id.usernameTv).isEmpty() ? null : text(home, R.id.usernameTv)));
        // The summary block only appears once the latest result has loaded.
        assertEquals(View.VISIBLE, (int) await(() -> home.findViewById(R.id.resultSummary).getVisibility() == View.VISIBLE ? View.VISIBLE : null));
        assertEquals("Your last test scored 250 in English and Physics", text(home, R.id.resultSummaryTv));
        // One saved notification gives a badge count of 1, read only once the badge is visible.
        assertEquals("1", await(() -> home.findViewById(R.id.notificationCountTv).getVisibility() == View.VISIBLE ? text(home, R.id.notificationCountTv) : null));
    }

    @Test
    public void greetingChangesAtNoonAndAtFour() throws Exception {
        // The hours probe each side of the boundaries: 11 is morning, 12 and 15 are afternoon, 16
        // is evening.
        hour(11);
        MainActivity main = home();
        assertEquals("Good morning", text(shown(main).getView(), R.id.greetingTv));
        hour(12);
        assertEquals("Good afternoon", text(again(main), R.id.greetingTv));
        hour(15);
        assertEquals("Good afternoon", text(again(main), R.id.greetingTv));
        hour(16);
        assertEquals("Good evening", text(again(main), R.id.greetingTv));
    }

    @Test
    public void cardsAndLinksOpenTheirScreens() throws Exception {
        MainActivity main = home();
        int[][] taps = {{R.id.practiceExamCv, R.id.exam_navigation}, {R.id.studyCv, R.id.study_navigation},
                {R.id.bookmarkCv, R.id.bookmark_navigation}, {R.id.resultHistoryBtn, R.id.result_history_navigation},
                {R.id.usernameTv, R.id.navigation_users}, {R.id.notificationCountTv, R.id.navigation_notifications}};
        for (int[] tap : taps) {
            shown(main).getView().findViewById(tap[0]).performClick();
            // While still at home the lambda returns null and keeps waiting; otherwise it returns
            // the tapped id if the destination matches, else the parent graph's id, so tap[1] may
            // name either a destination or a nested graph.
            assertEquals(tap[1], (int) await(() -> dest(main) == R.id.navigation_home ? null
                    : dest(main) == tap[1] ? tap[1] : nav(main).getCurrentDestination().getParent().getId()));
            // Popping returns to home, and the wait below makes sure home's view exists before the
            // next card is looked up.
            nav(main).popBackStack();
            await(() -> dest(main) == R.id.navigation_home && shown(main).getView() != null);
        }
        // The game card starts GameHomeActivity as a separate activity rather than a navigation
        // destination.
        shown(main).getView().findViewById(R.id.gameCv).performClick();
        assertEquals(GameHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendationsCardAsksToActivateWhileLocked() throws Exception {
        MainActivity main = home();
        shown(main).getView().findViewById(R.id.recommendationsCv).performClick();
        // While the app is locked, the card shows a dialog, and its positive button leads to the
        // activation options.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(R.id.navigation_activation_options, dest(main));
    }

    @Test
    public void linkCardOpensTheBrowserOrElseTheInAppWebPageWithItsUrl() throws Exception {
        MainActivity main = home();
        shown(main).getView().findViewById(R.id.jambNews).performClick();
        assertEquals("https://portal.example/jamb/", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric fails a start that no activity can handle, so the
        // second tap finds no browser and falls back.
        shadowOf(app).checkActivities(true); // no browser on the device
        shown(main).getView().findViewById(R.id.jambNews).performClick();
        // The fallback navigates to the web destination and loads the same address there.
        WebView web = await(() -> dest(main) == R.id.navigation_web ? main.findViewById(R.id.webView) : null);
        assertEquals("https://portal.example/jamb/", shadowOf(web).getLastLoadedUrl());
    }
}
