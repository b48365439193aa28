/*
 * Sets up the app in the state onboarding leaves it in and opens its exam screens for the exam
 * tests. The constructor starts ApiServer, points the base URL property at it, grants the
 * notification permission, inserts a user with id 1 through the DAO, and copies the content and
 * the user file. close stops the server, clears the property and resets the database. Static
 * helpers run the main looper and find the navigation state. exam and examScreen start
 * TakeExamActivity with its navigation arguments and wait for every subject page to finish
 * loading, correction starts CorrectionActivity with question banks, and results reads the saved
 * history for user 1.
 */
package com.elrilix.UTME2020.exam;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elrilix.UTME2020.CorrectionActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TakeExamActivity;
import com.elrilix.UTME2020.TakeExamActivityArgs;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.QuestionBank;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment;
import com.elrilix.UTME2020.utils.models.SelectSubjectModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app as onboarding leaves it (a current user, the bundled content copied) and ways into its exam screens. */
final class ExamApp implements AutoCloseable {

    /**
     * Field initialisers run before the constructor body, so the server is already listening when
     * its URL is set in the constructor.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final ApiServer server = new ApiServer(0, new File("src/main/assets/content"));
    final EdUtmeDb db = EdUtmeDb.Companion.getDatabase(context);

    ExamApp() throws Exception {
        // Set before any screen is built, so the network clients they create use this server.
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // the notification permission the home screen asks for, already granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The id is given explicitly as 1, the id that results later reads history for.
        User admin = new User("ada", 1, "Ada", "Obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> db.userDao().insertUser(admin, c));
        AppRepository app = new AppRepository(context, new Gson());
        app.initContent();
        app.initUserFile();
    }

    @Override
    public void close() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so clicks and posted UI updates take effect
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds a subject choice by year; count is passed on as a string, so 20 becomes "20".
     */
    static SelectSubjectModel byYear(String subject, String year, int count, boolean free) {
        return new SelectSubjectModel(subject, new String[] {"10", "20", "40"}, new ArrayList<>(), new ArrayList<>(),
                year, String.valueOf(count), true, false, new ArrayList<>(), free);
    }

    MainActivity main() throws Exception {
        // setup takes the activity through create, start and resume; the wait then covers
        // navigation settling on the home destination.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> nav(main).getCurrentDestination().getId() == R.id.navigation_home);
        return main;
    }

    static NavController nav(Activity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    /** The fragment of the main screen's current destination. */
    static Fragment current(FragmentActivity main) {
        // The nav host is itself a fragment, and the current destination's fragment is the primary
        // navigation fragment of its child manager.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The exam screen as the subject choice opens it (its navigation arguments as extras), every subject loaded. */
    TakeExamActivity exam(long time, SelectSubjectModel... subjects) throws Exception {
        return examScreen(time, subjects).get();
    }

    /** The same, with its controller, to take it through its lifecycle. */
    ActivityController<TakeExamActivity> examScreen(long time, SelectSubjectModel... subjects) throws Exception {
        Intent intent = new Intent(context, TakeExamActivity.class)
                .putExtras(new TakeExamActivityArgs(time, subjects).toBundle());
        ActivityController<TakeExamActivity> screen = Robolectric.buildActivity(TakeExamActivity.class, intent).setup();
        TakeExamActivity exam = screen.get();
        // Waits on each subject's page in turn until its view exists and its progress bar is gone.
        for (int i = 0; i < subjects.length; i++) {
            // The loop variable is copied to an effectively final local so the lambda can capture
            // it.
            int index = i;
            await(() -> page(exam, index).getView() != null
                    && page(exam, index).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
        return screen;
    }

    static ExamHolderFragment page(FragmentActivity exam, int index) {
        // Picks the page by position: index i in the activity's fragment list is taken as the page
        // for subject i.
        return (ExamHolderFragment) exam.getSupportFragmentManager().getFragments().get(index);
    }

    /** The correction screen as the exam's submit opens it. */
    CorrectionActivity correction(QuestionBank... banks) {
        Intent intent = new Intent(context, CorrectionActivity.class)
                .putParcelableArrayListExtra("com.elrilix.UTME2020.subject_bank", new ArrayList<>(Arrays.asList(banks)));
        return Robolectric.buildActivity(CorrectionActivity.class, intent).setup().get();
    }

    List<ExamResult> results() {
        // Reads the history for user id 1, the user inserted in the constructor.
        return new ExamResultDataSource(context, new Gson()).getResultHistory(1);
    }
}
