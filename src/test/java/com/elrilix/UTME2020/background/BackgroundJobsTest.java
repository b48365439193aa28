package com.elrilix.UTME2020.background;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TakeExamActivity;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.LR;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;
import com.elrilix.UTME2020.services.BackupIntentService;
import com.elrilix.UTME2020.services.ContentIntentService;
import com.elrilix.UTME2020.services.LRIntentService;
import com.elrilix.UTME2020.services.NotificationIntentService;
import com.elrilix.UTME2020.utils.NotificationScheduler;
import com.elrilix.UTME2020.utils.NotificationUtilsKt;
import com.elrilix.UTME2020.utils.models.SelectSubjectModel;
import com.elrilix.UTME2020.worker.AppCheckerWorker;
import com.elrilix.UTME2020.worker.BackupWorker;
import com.elrilix.UTME2020.worker.ContentWorker;
import com.elrilix.UTME2020.worker.LRWorker;
import com.elrilix.UTME2020.worker.NotificationWorker;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background jobs and the recommendations screen, reached as users reach them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends BackgroundBase {

    public BackgroundJobsTest() {
        super("2.0"); // the server offers content newer than the app's 1.0
    }

    @Test
    public void setUpSchedulesTheWorkAndTheDailyBackupReachesTheServer() throws Exception {
        install();
        // work() looks workers up by their class name as tag, so get(0) throws if install enqueued
        // nothing under that tag, and the test fails there rather than on the state check.
        for (Class<?> worker : Arrays.asList(NotificationWorker.class, AppCheckerWorker.class, LRWorker.class, ContentWorker.class))
            assertEquals(WorkInfo.State.ENQUEUED, work(worker).get(0).getState());
        // the backup ran at once and enqueued its next run
        await(() -> work(BackupWorker.class).stream().anyMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED));
        // One tag holds both the finished run and its successor, so the SUCCEEDED and ENQUEUED
        // entries are looked for separately in the same list.
        assertTrue(work(BackupWorker.class).stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
        // One saved result and one topic update give the next backup something in both its result
        // and study sections.
        ExamResult result = new ExamResult(60000, 6000, 600000, Collections.emptyList(), new HashMap<>(),
                Collections.emptyList(), System.currentTimeMillis(), 1);
        background(() -> { new ExamResultDataSource(app, gson).saveResult(result);
            topics().updateTopicProficiency("English", "Antonyms", 0.5); return null; });
        // runService first waits for the app itself to start BackupIntentService, then runs it and
        // waits until it stops itself, so the upload comes from the app's own code.
        runService(BackupIntentService.class);
        JsonObject backup = await(() -> server.received("backup/send").isEmpty() ? null : server.received("backup/send").get(0));
        assertEquals("ada@example.com", backup.get("email").getAsString());
        assertEquals(1, backup.getAsJsonArray("result").size());
        assertEquals(3, backup.getAsJsonObject("study").getAsJsonArray("English").size());
        assertTrue(backup.get("productKey").getAsString().length() > 0);
        // the analysis worker starts the analysis
        runWork(LRWorker.class);
        // No assertion follows; runService alone checks that the worker started the analysis
        // service and that the service ran to its own stop.
        runService(LRIntentService.class);
    }

    @Test
    public void recommendationsScreenListsExpandsAndActsOnEach() throws Exception {
        admin();
        RecommendationRepository recs = new RecommendationRepository(db.lrDao(), topics());
        SelectSubjectModel english = new SelectSubjectModel("English", new String[] {"20"}, new ArrayList<>(),
                new ArrayList<>(), null, "20", false, false, new ArrayList<>(Arrays.asList("Antonyms")), false);
        // Both recommendations are stored before the screen opens, so the count line reads 2 on
        // first load.
        background(() -> recs.addRecommendation(LR.studyLR("English", "Antonyms")));
        background(() -> recs.addRecommendation(LR.testLR(Arrays.asList(english))));
        MainActivity main = lr();
        assertEquals("You have 2 recommendation(s)", ((TextView) screen(main).findViewById(R.id.lRecCountTv)).getText().toString());
        // The list first shows only one row; the toggle then makes it show both, and rows waits
        // for each count in turn.
        RecyclerView list = rows(main, 1);
        screen(main).findViewById(R.id.recommendationToggle).performClick();
        list = rows(main, 2);
        // the study recommendation opens its reading material and is gone
        click(list, "Open study material");
        awaitAt(main, R.id.navigation_lr_read);
        assertEquals("Antonyms", screenFragment(main).requireArguments().getString("topic"));
        // Removal happens after the tap, so the database count is polled rather than read once.
        await(() -> recommendations() == 1);
        main.onBackPressed();
        awaitAt(main, R.id.navigation_lr);
        // the test recommendation opens the exam preparation, then the exam
        click(rows(main, 1), "Take test");
        awaitAt(main, R.id.navigation_exam_prep);
        // The summary counts come from the single English model with its single topic.
        assertEquals("1 subjects and 1 topics", ((TextView) screen(main).findViewById(R.id.testSummaryTv)).getText().toString());
        screen(main).findViewById(R.id.testBtn).performClick();
        Activity exam = next(main);
        assertTrue(exam instanceof TakeExamActivity);
        // Starting the exam removes the last recommendation, again asynchronously.
        await(() -> recommendations() == 0);
    }

    @Test
    public void performanceReportShowsTheTestCountAndABarPerSubject() throws Exception {
        admin();
        ExamResult result = new ExamResult(60000, 6000, 600000, Collections.emptyList(), new HashMap<>(),
                Collections.emptyList(), System.currentTimeMillis(), 1);
        // Two saved results give a test count of 2; updates in two subjects give two bars.
        background(() -> { ExamResultDataSource results = new ExamResultDataSource(app, gson);
            results.saveResult(result); results.saveResult(result);
            topics().updateTopicProficiency("English", "Antonyms", 0.5);
            topics().updateTopicProficiency("Physics", "Motion", 0.9); return null; });
        MainActivity main = lr();
        screen(main).findViewById(R.id.reportToggle).performClick();
        // The report fills in after the toggle, so the count is polled until it reads 2.
        await(() -> "2".equals(((TextView) screenFragment(main).requireView().findViewById(R.id.testCountTv)).getText().toString()));
        LinearLayout bars = screen(main).findViewById(R.id.barContainer);
        await(() -> bars.getChildCount() == 2);
    }

    @Test
    public void recommendationRowAndNotificationOpenTheRecommendations() throws Exception {
        admin();
        // the analysis's in-app row, added twice, is one row
        NotificationRepository rows = new NotificationRepository(db.notificationDao());
        // The same text added twice must come out as one row, which the item count of 1 below
        // checks.
        background(() -> { rows.add(Notification.lrecNotification("We have some recommendations for you"));
            rows.add(Notification.lrecNotification("We have some recommendations for you")); return null; });
        // its system notification, on the recommendations channel and beside a new-content one,
        // opens the recommendations
        NotificationUtilsKt.sendContentNotification(notifications(), app);
        NotificationUtilsKt.sendLRNotification(notifications(), app);
        // Both notifications stay posted side by side, so their ids differ and each can be read
        // back by id.
        assertEquals(2, shadowOf(notifications()).size());
        android.app.Notification posted = shadowOf(notifications()).getNotification(NotificationUtilsKt.LR_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.lr_notification_channel_id), posted.getChannelId());
        // Starting MainActivity with the notification's saved intent stands in for the user's tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(posted)).setup().get();
        awaitAt(main, R.id.navigation_lr);
        // so does the row on the notifications screen
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.navigation_notifications);
        awaitAt(main, R.id.navigation_notifications);
        RecyclerView list = rows(main, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // A tap on the row's card leads back to the recommendations screen, the same place the
        // system notification leads.
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        awaitAt(main, R.id.navigation_lr);
    }

    @Test
    public void reminderIsPostedOnItsChannelAndOpensActivation() throws Exception {
        install();
        runWork(NotificationWorker.class);
        // The worker's reminder is awaited under 10023, while the service's below is read under
        // 23, so the two are checked apart.
        android.app.Notification posted = await(() -> shadowOf(notifications()).getNotification(10023));
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.getChannelId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(posted)).setup().get();
        awaitAt(main, R.id.navigation_activation_options);
        // the reminder service, when started, posts the same reminder
        Robolectric.buildService(NotificationIntentService.class, new Intent(app, NotificationIntentService.class))
                .create().startCommand(0, 1);
        posted = await(() -> shadowOf(notifications()).getNotification(23));
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals("https://app.example/activate", tap(posted).getStringExtra(MainActivity.EXTRA_DEEP_LINK));
        // the daily reminder goes on the same channel
        NotificationScheduler.Companion.showNotification(app, MainActivity.class, "Reminder", "Time to practise");
        // No await here: the check relies on showNotification posting before it returns.
        posted = shadowOf(notifications()).getNotification(100);
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.getChannelId());
    }

    @Test
    public void companionAppNotificationOpensTheStore() throws Exception {
        install();
        runWork(AppCheckerWorker.class);
        android.app.Notification posted = await(() -> shadowOf(notifications()).getNotification(501));
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals(Intent.ACTION_VIEW, tap(posted).getAction());
        assertEquals("market://details?id=com.edsofta.ssce", tap(posted).getDataString());
        assertTrue(shadowOf(posted.contentIntent).isImmutable()); // it wraps an implicit intent
    }

    @Test
    public void contentCheckPostsTheNewContentNotificationAndRow() throws Exception {
        install();
        runWork(ContentWorker.class);
        runService(ContentIntentService.class);
        android.app.Notification posted = await(() -> shadowOf(notifications()).getNotification(200));
        assertEquals(app.getString(R.string.content_notification_channel_id), posted.getChannelId());
        assertEquals("https://learnapp.example/download/content", tap(posted).getStringExtra(MainActivity.EXTRA_DEEP_LINK));
        // A positive id means the Content Update row was stored in the notifications table.
        assertTrue(background(() -> db.notificationDao().getNotificationId("Content Update")) > 0);
    }

    /** The recommendations screen, opened by its deep link. */
    private MainActivity lr() throws Exception {
        // Opening by deep link skips splash and home, reaching the recommendations screen
        // directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_DEEP_LINK, "https://learnapp.example/lr")).setup().get();
        awaitAt(main, R.id.navigation_lr);
        return main;
    }

    /**
     * The nav host's child fragment manager holds the current destination as its primary
     * navigation fragment; it can be null while a navigation is still in progress.
     */
    static Fragment screenFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View screen(MainActivity main) throws InterruptedException {
        // Null until the fragment exists and has a view, so await keeps retrying.
        return await(() -> screenFragment(main) == null ? null : screenFragment(main).getView());
    }

    /** The current screen's list, once it shows this many rows. */
    static RecyclerView rows(MainActivity main, int count) throws InterruptedException {
        return await(() -> {
            RecyclerView list = screenFragment(main).requireView().findViewById(R.id.recyclerView);
            // Requiring both counts to match means the adapter holds the data and the rows are
            // also laid out as children, so the caller can reach them with getChildAt.
            return list.getChildCount() == count && list.getAdapter().getItemCount() == count ? list : null;
        });
    }

    static void click(RecyclerView list, String action) {
        // Only laid-out rows are searched, so the list must already show the wanted row, as rows()
        // ensures.
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.actionBtn);
            if (button.getText().toString().equals(action)) {
                button.performClick();
                return;
            }
        }
        // Failing loudly keeps a missing action from letting the test go on as though it had been
        // tapped.
        throw new AssertionError("no row to " + action);
    }
}
