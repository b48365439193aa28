/*
 * Drives MainActivity's navigation drawer and bottom tabs under Robolectric, starting from
 * ShellBase's installed state. Tests seed rows through the database, the result data source and
 * the notification repository. They then read the drawer header's name and the action-view badges,
 * fire drawer items by id, and check the outcome through the nav controller's destination, the
 * saved ui_mode preference or the recorded started intents. Header text and badges fill in
 * asynchronously, so those reads go through await, whose lambdas give null or false until the
 * value is ready.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.Grade;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.entities.QuestionData;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.ui.news.NewsViewModel;
import com.elrilix.UTME2020.ui.notes.NoteViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S6, S7 and S15: the main shell's drawer, its commands and the bottom navigation's tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends ShellBase {

    /**
     * Builds a stored result for the given user with two graded subjects, an empty map, an empty
     * list and the current time. The three leading numbers are passed through unchanged.
     */
    static ExamResult result(int userId) {
        return new ExamResult(60000L, 1000L, 120000L,
                Arrays.asList(new Grade("English", 30, 40), new Grade("Physics", 20, 40)),
                new HashMap<>(), Arrays.asList(), System.currentTimeMillis(), userId);
    }

    private static NavigationView drawer(MainActivity main) {
        return main.findViewById(R.id.navigation_view);
    }

    /**
     * Idles the main looper first so pending menu updates have run, then reads the item's action
     * view as text. The cast throws if that action view is not a TextView.
     */
    private static String badge(MainActivity main, int item) {
        idle();
        return ((TextView) drawer(main).getMenu().findItem(item).getActionView()).getText().toString();
    }

    @Test
    public void drawerShowsTheCurrentUserAndTheCounts() throws Exception {
        installed();
        // Seeds one question row, one result for user 1 and one content notification off the main
        // thread, so the bookmark, history and notification badges below should each read 1.
        background(() -> {
            db().questionDao().insert(new QuestionData(0, 1, "1", "2010", "Lexis", "English", true, false, false));
            new ExamResultDataSource(app, new Gson()).saveResult(result(1));
            new NotificationRepository(db().notificationDao()).add(Notification.contentNotification());
            return null;
        });
        MainActivity main = main(new Intent(app, MainActivity.class));
        TextView name = drawer(main).getHeaderView(0).findViewById(R.id.usernameTv);
        // The header puts the stored fourth constructor field before the third and capitalises
        // each, so "ada" and "obi" show as "Obi Ada".
        assertEquals("Obi Ada", await(() -> name.getText().length() > 0 ? name.getText().toString() : null));
        // Only the bookmark badge is awaited until it is non-empty. The two badges after it are
        // read once, with badge's own idle as their only wait.
        assertEquals("1", await(() -> badge(main, R.id.bookmark_navigation).isEmpty() ? null : badge(main, R.id.bookmark_navigation)));
        assertEquals("1", badge(main, R.id.result_history_navigation));
        assertEquals("1", badge(main, R.id.navigation_notifications));
        // The bottom navigation shows on home and is hidden once another screen, such as settings,
        // is current.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_nav_view).getVisibility());
        // the header's add-user button, from a screen other than home
        go(main, R.id.navigation_settings);
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav_view).getVisibility());
        // The header's add-user button must navigate even when home is not the current
        // destination.
        drawer(main).getHeaderView(0).findViewById(R.id.addUserBtn).performClick();
        assertEquals(R.id.navigation_add_user, dest(main));
    }

    @Test
    public void drawerToggleSavesAndAppliesTheOtherTheme() throws Exception {
        // tearDown resets night mode to follow-system, so here the toggle switches to dark: it
        // saves ui_mode_dark and sets MODE_NIGHT_YES for the whole process.
        MainActivity day = home();
        drawer(day).getMenu().performIdentifierAction(R.id.toggle_ui_mode, 0);
        assertEquals("ui_mode_dark", PreferenceManager.getDefaultSharedPreferences(app).getString("ui_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // at night the same item offers the light theme
        MainActivity night = main(new Intent(app, MainActivity.class));
        drawer(night).getMenu().performIdentifierAction(R.id.toggle_ui_mode, 0);
        assertEquals("ui_mode_light", PreferenceManager.getDefaultSharedPreferences(app).getString("ui_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void drawerLinksOpenTheirPagesWithoutAStoreApp() throws Exception {
        MainActivity main = home();
        // checkActivities(true) makes Robolectric throw for intents that resolve to no activity.
        // With only the added browser present, the links must fall back to web pages when no store
        // app exists.
        installBrowser();
        shadowOf(app).checkActivities(true);
        String store = "https://play.google.com/store/apps/details?id=";
        drawer(main).getMenu().performIdentifierAction(R.id.rate_us, 0);
        // Rate us opens the store page for this app's own package id. The next link is checked
        // only for the store prefix.
        assertEquals(store + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        drawer(main).getMenu().performIdentifierAction(R.id.waec_app, 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith(store));
        drawer(main).getMenu().performIdentifierAction(R.id.navigation_contact, 0);
        // The contact item opens a fixed web page rather than a screen in the nav graph.
        assertEquals("https://school-portal.example/contact-us-now", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void activationEntryShowsWhileLockedAndOpensActivation() throws Exception {
        MainActivity main = home();
        // The activation item is shown asynchronously on a freshly installed app, so its
        // visibility is awaited before it is tapped.
        assertTrue(await(() -> drawer(main).getMenu().findItem(R.id.activation_navigation).isVisible()));
        drawer(main).getMenu().performIdentifierAction(R.id.activation_navigation, 0);
        assertEquals(R.id.navigation_activation_options, dest(main));
    }

    @Test
    public void bottomTabsShowWhatTheirViewModelsHold() throws Exception {
        MainActivity main = home();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_nav_view);
        // Each tab's text must equal the initial value of a freshly built view model, so the
        // fragment shows that value unchanged.
        tabs.setSelectedItemId(R.id.navigation_news);
        TextView news = await(() -> dest(main) == R.id.navigation_news ? main.findViewById(R.id.textNews) : null);
        assertEquals(new NewsViewModel().getText().getValue(), news.getText().toString());
        tabs.setSelectedItemId(R.id.navigation_note);
        TextView notes = await(() -> dest(main) == R.id.navigation_note ? main.findViewById(R.id.textNotes) : null);
        assertEquals(new NoteViewModel().getText().getValue(), notes.getText().toString());
        // The bottom bar stays visible while moving between its own tabs.
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
