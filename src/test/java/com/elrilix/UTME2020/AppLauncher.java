package com.elrilix.UTME2020;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.screenshot;

import android.app.Activity;
import android.provider.Settings;

import androidx.navigation.Navigation;

import com.elrilix.UTME2020.di.AppModule;

import java.io.File;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run as its users run it: from its launcher, SplashActivity, in Robolectric, with
 * the server stand-in running. It follows each activity a screen starts and writes a PNG of each
 * screen it reaches to target/screens: a new install's onboarding, the registration of the first
 * user through setting up to the home screen, then the app started again as a returning user.
 * Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        try (ApiServer server = new ApiServer(0, new File("src/main/assets/content"))) {
            System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
            // the device's id, which the product key is made from
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            TestSupport.startWorkManager(RuntimeEnvironment.getApplication());

            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity onboarding = next(splash);
            shot(onboarding, "welcome");

            TestSupport.fillRegistration(onboarding);
            shot(onboarding, "registration");
            onboarding.findViewById(R.id.registerBtn).performClick();
            Activity main = next(onboarding);
            home(main);

            Activity loading = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
            shot(loading, "loading");
            home(next(loading));
        } finally {
            System.clearProperty(AppModule.BASE_URL_SETTING);
            TestSupport.resetDatabase();
            TestSupport.forgetWorkManager();
        }
    }

    private void home(Activity main) throws Exception {
        await(() -> Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId()
                == R.id.navigation_home);
        await(() -> main.findViewById(R.id.greetingTv));
        Thread.sleep(500);
        shot(main, "home");
    }

    private void shot(Activity activity, String name) throws Exception {
        File file = new File(screens, String.format("%02d-%s-%s.png", ++count,
                activity.getClass().getSimpleName(), name));
        screenshot(activity, file);
        System.out.println("screen: " + file);
    }
}
