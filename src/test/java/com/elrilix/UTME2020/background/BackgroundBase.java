package com.elrilix.UTME2020.background;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;

import androidx.navigation.Navigation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.SplashActivity;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Set-up shared by the background tests: the server stand-in (its content at the version the test
 * class gives), the device id, WorkManager initialized as the platform's provider would, and the
 * database and WorkManager forgotten afterwards.
 */
abstract class BackgroundBase {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final String serverVersion;
    final Gson gson = new Gson();
    ApiServer server;
    Application app;
    EdUtmeDb db;

    BackgroundBase(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    @Before
    public void setUp() throws Exception {
        File content = folder.newFolder("content");
        Files.write(new File(content, "meta.json").toPath(),
                ("{\"version\":\"" + serverVersion + "\",\"dirs\":{}}").getBytes());
        server = new ApiServer(0, content);
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        db = EdUtmeDb.Companion.getDatabase(app);
        TestSupport.startWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
        TestSupport.forgetWorkManager();
    }

    /** A new install's start: onboarding, the first user's registration, setting up, home. */
    MainActivity install() throws Exception {
        Activity onboarding = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TestSupport.fillRegistration(onboarding);
        onboarding.findViewById(R.id.registerBtn).performClick();
        MainActivity main = (MainActivity) next(onboarding);
        awaitAt(main, R.id.navigation_home);
        return main;
    }

    /** The admin of an earlier install, and the app's content in place. */
    void admin() throws Exception {
        User admin = new User("ada", 1, "Ada", "Obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> db.userDao().insertUser(admin, c));
        background(() -> { new AppRepository(app, gson).initContent(); return null; });
    }

    TopicDataSource topics() {
        return new TopicDataSource(app, new SubjectDataSource(app, gson), gson);
    }

    static void awaitAt(Activity main, int destination) throws InterruptedException {
        await(() -> Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId() == destination);
    }

    /** The work the app enqueued for this worker, as WorkManager holds it. */
    List<WorkInfo> work(Class<?> worker) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many recommendations the database holds. */
    int recommendations() {
        try {
            return background(() -> db.lrDao().getRecommendations().size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the worker's enqueued work now, as JobScheduler would once it is due. */
    void runWork(Class<?> worker) throws Exception {
        WorkInfo info = work(worker).stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).findFirst().get();
        WorkManagerImpl.getInstance(app).startWork(info.getId().toString());
    }

    /** Waits for the app to start this service, and runs it with that intent as the system would. */
    <T extends Service> T runService(Class<T> cls) throws Exception {
        Intent intent = await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && started.getComponent().getClassName().equals(cls.getName()) ? started : null;
        });
        T service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    /** The intent a posted notification's tap sends. */
    static Intent tap(android.app.Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
