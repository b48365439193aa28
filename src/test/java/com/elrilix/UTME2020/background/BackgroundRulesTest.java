package com.elrilix.UTME2020.background;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elrilix.UTME2020.SplashActivity;
import com.elrilix.UTME2020.data.entities.LR;
import com.elrilix.UTME2020.data.entities.LRType;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;
import com.elrilix.UTME2020.services.ContentIntentService;
import com.elrilix.UTME2020.services.LRIntentService;
import com.elrilix.UTME2020.services.NotificationIntentService;
import com.elrilix.UTME2020.utils.PreferenceHelper;
import com.elrilix.UTME2020.worker.AppCheckerWorker;
import com.elrilix.UTME2020.worker.BackupWorker;
import com.elrilix.UTME2020.worker.ContentWorker;
import com.elrilix.UTME2020.worker.NotificationWorker;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the background jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRulesTest extends BackgroundBase {

    public BackgroundRulesTest() {
        super("1.0"); // the server's content is the app's own
    }

    @Test
    public void analysisAtTheStartBuildsNothingWhileNotActivated() throws Exception {
        // Ten taken tests, ten read materials and a weak topic would give the analysis something
        // to recommend, so any empty result below comes from the app not being activated.
        admin();
        // ten tests taken and ten materials read, with a weak topic that has study material
        SharedPreferences prefs = PreferenceHelper.INSTANCE.defaultPrefs(app);
        prefs.edit().putInt("com.elrilix.UTME2020.exam_count", 10).putInt("com.elrilix.UTME2020.study_count", 10).commit();
        // A proficiency of 0.2 marks Antonyms as weak, and it has study material to point at.
        background(() -> { topics().updateTopicProficiency("English", "Antonyms", 0.2); return null; });
        // The splash screen is set up and passed to next before the analysis service runs.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        runService(LRIntentService.class);
        // Four signs that nothing was built: no recommendation rows, no row with that title (0 is
        // the id returned for none), no posted notification and an exam counter still at 10.
        assertEquals(0, recommendations());
        assertEquals(0, (int) background(() -> db.notificationDao().getNotificationId("Practice recommendations")));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(10, prefs.getInt("com.elrilix.UTME2020.exam_count", 0));
    }

    @Test
    public void sameRecommendationIsUpdatedRatherThanAddedTwice() throws Exception {
        // The repository is built on the LR table and the topic proficiencies, the same sources
        // the app uses.
        RecommendationRepository recs = new RecommendationRepository(db.lrDao(), topics());
        // Each call returns the id of the row it added or updated, so equal ids mean the second
        // call matched the first row.
        int first = background(() -> recs.addRecommendation(LR.studyLR("English", "Antonyms")));
        int again = background(() -> recs.addRecommendation(LR.studyLR("English", "Antonyms")));
        int other = background(() -> recs.addRecommendation(LR.studyLR("English", "Synonyms")));
        // the same title and text with another type is another recommendation
        LR study = LR.studyLR("English", "Antonyms");
        // The same title, text and data with LRType.TEST is a separate key from the study
        // recommendation.
        int test = background(() -> recs.addRecommendation(new LR(0, study.getTitle(), study.getExtraText(),
                study.getData(), LRType.TEST, false)));
        assertEquals(first, again);
        assertTrue(other != first && test != first && test != other);
        // Three rows result: the Antonyms study row, the Synonyms study row and the Antonyms test
        // row.
        assertEquals(3, recommendations());
    }

    @Test
    public void nextBackupIsDueAtTheNextTenOClock() throws Exception {
        // nextBackupDelay changes the JVM default time zone, so the old one is saved and restored
        // in finally for the tests that follow.
        TimeZone saved = TimeZone.getDefault();
        try {
            // The 60_000 ms tolerance absorbs the seconds past the minute and the time the worker
            // takes.
            assertEquals(60 * 60_000L, nextBackupDelay(9, 0), 60_000);             // today, in 1 h
            // From 15:30 the next 10:00 is 8.5 h to midnight plus 10 h, which is 18.5 h.
            assertEquals((18 * 60 + 30) * 60_000L, nextBackupDelay(15, 30), 60_000); // tomorrow
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** Runs BackupWorker with the local time at hour:minute; the delay of the run it enqueues. */
    private long nextBackupDelay(int hour, int minute) throws Exception {
        // The local time is set by picking a zone offset rather than by changing the clock.
        ZonedDateTime utc = Instant.now().atZone(ZoneOffset.UTC);
        // The offset is the target minute of the day minus the current UTC minute, taken modulo a
        // day. For example, at 14:20 UTC with a target of 9:00, 540 − 860 = −320, and floorMod
        // gives 1120.
        int offset = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute(), 24 * 60);
        // Offsets above 12 h are moved down by a day, so 1120 becomes −320 minutes (UTC−05:20).
        // This keeps the offset within ZoneOffset's ±18 h range.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset > 12 * 60 ? offset - 24 * 60 : offset) * 60)));
        // Work from earlier calls is cancelled and awaited, so the only ENQUEUED BackupWorker
        // request found below is the one this run schedules.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        OneTimeWorkRequest run = OneTimeWorkRequest.from(BackupWorker.class);
        WorkManager.getInstance(app).enqueue(run);
        // The worker's follow-up request is the ENQUEUED BackupWorker whose id differs from the
        // request just submitted. await repeats the lookup until it is non-null.
        WorkInfo next = await(() -> work(BackupWorker.class).stream().filter(w -> !w.getId().equals(run.getId())
                && w.getState() == WorkInfo.State.ENQUEUED).findFirst().orElse(null));
        // The delay is read from WorkManager's own database, because WorkInfo does not expose
        // initialDelay.
        return background(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(next.getId().toString()).initialDelay);
    }

    @Test
    public void reminderIsNotPostedWithNotificationsOff() throws Exception {
        // commit rather than apply, so the preference is written before the worker reads it.
        PreferenceHelper.INSTANCE.defaultPrefs(app).edit().putBoolean("notification", false).commit();
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(NotificationWorker.class));
        // The test waits for the worker's final state before starting the service by hand.
        await(() -> work(NotificationWorker.class).get(0).getState() == WorkInfo.State.SUCCEEDED);
        // The service is created and given one start command with start id 1, as the system would
        // deliver it.
        NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class,
                new Intent(app, NotificationIntentService.class)).create().startCommand(0, 1).get();
        // The check runs only after the service has stopped itself, so it has finished deciding
        // whether to post.
        await(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void companionAppIsNotSuggestedWhenInstalled() throws Exception {
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.edsofta.ssce";
        // The companion package is registered with Robolectric's package manager, so the app's
        // lookup finds it installed.
        shadowOf(app.getPackageManager()).installPackage(companion);
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(AppCheckerWorker.class));
        await(() -> work(AppCheckerWorker.class).get(0).getState() == WorkInfo.State.SUCCEEDED);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void contentCheckPostsNothingWhenTheContentIsCurrent() throws Exception {
        admin();
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(ContentWorker.class));
        runService(ContentIntentService.class);
        // One checkupdate request shows the check reached the server. The server reports the app's
        // own version, because the constructor passes "1.0".
        await(() -> server.received("content/checkupdate").size() == 1);
        // The 500 ms pause lets the server's answer be handled before the test asserts that
        // nothing was posted or stored.
        Thread.sleep(500);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(0, (int) background(() -> db.notificationDao().getNotificationId("Content Update")));
    }
}
