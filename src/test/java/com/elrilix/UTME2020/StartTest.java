/*
 * Each test starts an ApiServer over the app's bundled content and publishes its base URL as a
 * system property. The tests launch SplashActivity and then follow started activities with
 * TestSupport.next. Teardown closes the server, clears the property and drops the database
 * singleton. Because the singleton is dropped, each test starts with an empty database.
 */
package com.elrilix.UTME2020;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import androidx.navigation.Navigation;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.di.AppModule;

import java.io.File;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher, SplashActivity, sends a new install to onboarding and a returning user home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server is made for each test in setUp, and tearDown closes it.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(0, new File("src/main/assets/content"));
        // Set as a JVM-wide property, so tearDown must clear it or it would leak into later tests.
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        // A fixed ANDROID_ID makes the device id the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        // Without this, the user inserted by one test would still exist in the next, and a "new
        // install" would go home instead of to onboarding.
        TestSupport.resetDatabase();
    }

    @Test
    public void newInstallGoesToOnboarding() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity onboarding = next(splash);
        assertTrue(onboarding instanceof OnboardingActivity);
        // Splash must finish itself, so pressing back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserGoesThroughLoadingToHome() throws Exception {
        User admin = new User("ada", 1, "Ada", "Obi", "ada@example.com", "08012345678", true, false);
        // The user is stored before SplashActivity is built, so the launch sees a returning user.
        suspend(c -> EdUtmeDb.Companion.getDatabase(RuntimeEnvironment.getApplication()).userDao().insertUser(admin, c));
        Activity loading = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(loading instanceof LoadingActivity);
        Activity main = next(loading);
        assertTrue(main instanceof MainActivity);
        // await returns an Integer, and the int cast makes assertEquals compare numbers rather
        // than an int against an object.
        assertEquals(R.id.navigation_home, (int) await(() ->
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId()));
        // the loading screen synced the unsynced admin with the server
        assertEquals("ada@example.com", await(() -> server.received("auth/register").isEmpty() ? null
                : server.received("auth/register").get(0).get("email").getAsString()));
    }
}
