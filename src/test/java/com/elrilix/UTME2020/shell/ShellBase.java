/*
 * Set-up for the shell tests. Before each test, setUp builds a fresh ApiServer over the app's
 * bundled content folder, passes its base URL through the system property named by
 * AppModule.BASE_URL_SETTING, fixes ANDROID_ID and starts WorkManager. tearDown undoes each step,
 * resets the database and the process-wide night mode, and clears AppCompat's activity set.
 * Helpers create the installed state, start MainActivity, and read or change the nav host's
 * current destination, idling the main looper before each read so posted work has run.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The shell tests' set-up: the server stand-in, the device id, and an installed app's state. */
abstract class ShellBase {

    protected ApiServer server;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        // Cleared before as well as after, so activities from any earlier test are not recreated
        // when this test changes the night mode.
        forgetEarlierActivities();
        server = new ApiServer(0, new File("src/main/assets/content"));
        // Set before any activity is built, so the app's requests reach this test's server.
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes anything read from the device id the same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        TestSupport.startWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's steps and resets shared static state: database, WorkManager, AppCompat's
        // activity set and night mode.
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
        TestSupport.forgetWorkManager();
        forgetEarlierActivities();
        // Night mode is static for the process, so a test that changes it would otherwise affect
        // the tests after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * AppCompat keeps every live activity in a static set and recreates them all when the night
     * mode changes; activities that other tests left behind would be recreated in this one.
     */
    static void forgetEarlierActivities() throws Exception {
        // Reads AppCompat's private static field by name; this throws NoSuchFieldException if the
        // library has no field of that name.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    EdUtmeDb db() {
        // Returns the database the app itself uses, so rows written here are the rows the screens
        // read.
        return EdUtmeDb.Companion.getDatabase(app);
    }

    /** What registration and setting up leave behind: the admin (user 1, current), content, user file. */
    void installed() throws Exception {
        // The trailing true flags mark this admin as current and synced.
        User admin = new User("ada", 1, "ada", "obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> db().userDao().insertUser(admin, c));
        // initContent and initUserFile run off the main thread and produce the content and user
        // files that OnboardingTest finds after real setup.
        background(() -> {
            AppRepository repo = new AppRepository(app, new Gson());
            repo.initContent();
            repo.initUserFile();
            return null;
        });
    }

    /** An installed app's MainActivity, showing home. */
    MainActivity home() throws Exception {
        installed();
        return main(new Intent(app, MainActivity.class));
    }

    MainActivity main(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until the nav graph has a current destination and that screen's fragment has a
        // view.
        await(() -> dest(main) != 0 && shown(main).getView() != null);
        return main;
    }

    static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    static int dest(Activity activity) {
        idle();
        NavDestination destination = nav(activity).getCurrentDestination();
        // Returns 0 when there is no destination yet, since a valid resource id is never 0.
        return destination == null ? 0 : destination.getId();
    }

    /** The screen the nav host shows now. */
    static Fragment shown(FragmentActivity activity) {
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the screen that is currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Navigates and waits for the new screen's view. */
    static Fragment go(FragmentActivity activity, int id) throws Exception {
        nav(activity).navigate(id);
        // Waits on both the id and the view, since navigate commits the new fragment
        // asynchronously.
        return await(() -> dest(activity) == id && shown(activity).getView() != null ? shown(activity) : null);
    }

    /** background() for use inside await(): Room off the main thread, failures unchecked. */
    static <T> T query(Callable<T> call) {
        try {
            // Wraps checked exceptions so the call fits inside await's lambdas.
            return background(call);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        // Runs every task already posted to the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A browser: an activity that opens http and https pages. */
    void installBrowser() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registers an activity with a VIEW filter for http and https in the default and browsable
        // categories, so that with checkActivities(true) web links resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
