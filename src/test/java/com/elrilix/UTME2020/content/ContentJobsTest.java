/*
 * Robolectric tests of the content check, the content download and the repair of broken content,
 * all run against the ContentApp fixture. The check is reached from the settings entry, from the
 * notifications list and from the deep link, and its answer is read from the content screen's text
 * views. Update steps are faked by sending the service's own local broadcasts, so screen behaviour
 * can be tested without a real download. Downloads run through ContentIntentService and are
 * verified from the broadcasts it sends and from byte-for-byte comparison of the installed files.
 * Repair is triggered by launching LoadingActivity against a content folder that has been emptied
 * or deleted.
 */
package com.elrilix.UTME2020.content;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.LoadingActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.entities.NotificationType;
import com.elrilix.UTME2020.services.ContentIntentService;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;
import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** C1 and C2: the content check from its three entries, the download and install, the repair. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends ContentApp {

    static final String DONE = "com.elrilix.UTME2020.services.action.CONTENT_DONE";
    static final String UNZIPPING = "com.elrilix.UTME2020.services.action.CONTENT_UNZIPPING";
    /**
     * The server's answer for an app that was never activated, shown on the content screen after a
     * check.
     */
    static final String EXPIRED = "Your subscription license has expired";

    @Test
    public void checkFromSettingsShowsTheServersAnswerAndLeadsToActivation() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_settings, 0);
        // The settings screen is ready once it is the nav host's primary fragment.
        await(() -> shown(main) instanceof PreferenceFragmentCompat);
        ((PreferenceFragmentCompat) shown(main)).findPreference("content").performClick();
        await(() -> text(main, R.id.actionTv).equals(EXPIRED));
        assertEquals("Subscribe to gain access to new and updated JAMB contents", text(main, R.id.messageTv));
        // Exactly one check was made, and it reported the installed version 1.0.
        assertChecked(1, "1.0");
        Button button = main.findViewById(R.id.button);
        assertEquals("Renew subscription", button.getText().toString());
        button.performClick();
        await(() -> nav(main).getCurrentDestination().getId() == R.id.navigation_activation_options);
    }

    @Test
    public void leavingDuringAnUpdateAsksAndThenGoesBackOneScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_settings, 0);
        // The first pass leaves with the back button and the second with toolbar Up. Each pass
        // starts from settings because the previous pass ended there.
        for (boolean up : new boolean[] {false, true}) {
            await(() -> shown(main) instanceof PreferenceFragmentCompat);
            ((PreferenceFragmentCompat) shown(main)).findPreference("content").performClick();
            await(() -> text(main, R.id.actionTv).equals(EXPIRED));
            // An UNZIPPING broadcast puts the screen into its in-progress state, the state in
            // which leaving asks first.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(UNZIPPING)); // an update under way
            await(() -> text(main, R.id.actionTv).equals("Unzipping content"));
            Fragment screen = (Fragment) shown(main);
            // "No" must keep the screen, so only the second answer, "yes", can lead to the
            // settings screen checked below.
            for (int answer : new int[] {R.id.noBtn, R.id.yesBtn}) { // stay, then leave
                if (up) main.onSupportNavigateUp(); else main.onBackPressed();
                // The dialog is shown as a child fragment of the content screen. The test waits
                // for its view, then clicks the answer in it.
                await(() -> screen.getChildFragmentManager().getFragments().stream().map(Fragment::getView)
                        .filter(v -> v != null).findFirst().orElse(null)).findViewById(answer).performClick();
                // Idling the main looper lets the click's dismissal or navigation run before the
                // next step.
                shadowOf(Looper.getMainLooper()).idle();
            }
            await(() -> nav(main).getCurrentDestination().getId() != R.id.navigation_content);
            // Going back exactly one screen means landing on settings, where the check was opened.
            assertEquals(R.id.navigation_settings, nav(main).getCurrentDestination().getId());
        }
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the fragment of the
     * current destination.
     */
    static Object shown(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void newContentRowAndDeepLinkOpenTheCheck() throws Exception {
        // A content notification row is stored before the screen opens, so the notifications list
        // has one row at position 0.
        background(() -> { db().notificationDao().addNotification(Notification.contentNotification()); return null; });
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_notifications, 0);
        // The value is null until the list is laid out and its first holder is bound. await
        // retries until the card view appears.
        View row = await(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView.findViewById(R.id.cardView);
        });
        row.performClick();
        await(() -> nav(main).getCurrentDestination().getId() == R.id.navigation_content);
        await(() -> text(main, R.id.actionTv).equals(EXPIRED));
        assertChecked(1, "1.0");

        Activity linked = openByDeepLink();
        await(() -> text(linked, R.id.actionTv).equals(EXPIRED));
        // The deep link makes a check of its own, so the server now counts two requests.
        assertChecked(2, "1.0");
    }

    @Test
    public void turningTheScreenWhileContentIsSetUpKeepsItsProgress() throws Exception {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_DEEP_LINK, "https://learnapp.example/download/content");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> text(screen.get(), R.id.actionTv).equals(EXPIRED));
        // the download service's step as it unpacks an update
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(UNZIPPING));
        await(() -> text(screen.get(), R.id.actionTv).equals("Unzipping content"));
        // recreate destroys and rebuilds the activity as a rotation would.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity turned = screen.get();
        // The rebuilt screen must not restart at its first state. It must keep showing progress
        // and hide its button.
        assertNotEquals("Checking for updates", text(turned, R.id.actionTv));
        assertEquals(View.VISIBLE, turned.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(View.GONE, turned.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void downloadActionInstallsTheServedContentByteForByte() throws Exception {
        // A file the served content lacks, used to show that install replaces the folder rather
        // than merging into it.
        Files.write(content("study/English/Retired.html").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        String url = downloadUrl();
        // The download URL the server hands out is built from its own base URL.
        assertEquals(server.baseUrl() + "content/download", url);
        download(url);
        await(() -> broadcasts.contains(DONE));
        // Only download progress is logged as a Pair, so these are the progress updates in order.
        Object[] progress = broadcasts.stream().filter(b -> b instanceof Pair).toArray();
        assertTrue(progress.length > 1);
        Pair<?, ?> last = (Pair<?, ?>) progress[progress.length - 1];
        // In the last update the Long and the Integer hold the same amount, which the test takes
        // as the download having finished.
        assertEquals(((Integer) last.getSecond()).longValue(), last.getFirst());

        assertInstalled(served);
        assertFalse(content("study/English/Retired.html").exists());
        // Both the downloaded zip and the archive of the old content are gone once the install is
        // done.
        assertFalse(new File(context.getFilesDir(), "downloads/content.zip").exists());
        assertFalse(new File(context.getFilesDir(), "archives/content.zip").exists());
    }

    @Test
    public void installRemovesTheNewContentRowSoTheNextCheckAsksTheServer() throws Exception {
        background(() -> { db().notificationDao().addNotification(Notification.contentNotification()); return null; });
        download(downloadUrl());
        await(() -> broadcasts.contains(DONE));
        // 0 means no row is left.
        assertEquals(0, (int) background(() -> db().notificationDao().getNotificationId(NotificationType.CONTENT.getType())));

        runService(() -> ContentIntentService.startActionCheckContentUpdate(context));
        await(() -> server.received("content/checkupdate").size() == 2);
        // The next check reports version 2.0, the version just installed.
        assertChecked(2, "2.0");
    }

    @Test
    public void startRepairsBrokenContentFromTheArchiveOrElseFromTheBundle() throws Exception {
        // an update stopped after its archive step: the old content (here with a non-ASCII text
        // file and a binary file) is archived and the content folder emptied
        File notes = content("study/English/Notes.html");
        Files.write(notes.toPath(), "<p>àárọ̀ €</p>\r\n".getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(served, "games/badge.png").toPath(), content("games/badge.png").toPath());
        ContentIntentService service = Robolectric.buildService(ContentIntentService.class).create().get();
        // Archiving moves the content into the zip and leaves the folder empty, which the missing
        // meta.json shows.
        service.getContentRepo().archiveContent();
        assertFalse(content("meta.json").exists());
        File archive = new File(context.getFilesDir(), "archives/content.zip");
        // apps targeting API 34 (as this one does) on Android 14+ can't open a zip with an entry
        // name starting with "/" or holding ".."
        try (ZipFile zip = new ZipFile(archive)) {
            assertTrue(zip.stream().noneMatch(e -> e.getName().startsWith("/") || e.getName().contains("..")));
        }

        // Launching the loading screen repairs the content, then hands over to MainActivity.
        assertTrue(next(Robolectric.buildActivity(LoadingActivity.class).setup().get()) instanceof MainActivity);
        // The archive held the bundled files, so restoring it leaves them in place.
        assertInstalled(new File("src/main/assets/content"));
        // The added text file comes back with its CR LF and non-ASCII bytes intact, and the binary
        // file comes back unchanged.
        assertEquals("<p>àárọ̀ €</p>\r\n", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(Files.readAllBytes(new File(served, "games/badge.png").toPath()),
                Files.readAllBytes(content("games/badge.png").toPath()));

        // no archive: the bundled content is copied
        assertTrue(archive.delete());
        // With the study folder deleted and no archive, only the bundled assets can restore it.
        FilesKt.deleteRecursively(content("study"));
        // The activity started by the first launch is cleared, so next sees the one the second
        // launch starts.
        shadowOf(context).clearNextStartedActivities();
        next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertInstalled(new File("src/main/assets/content"));
    }

    @Test
    public void repairUnzipsAnArchiveWithoutFolderEntries() throws Exception {
        Path bundled = new File("src/main/assets/content").toPath();
        File archive = new File(context.getFilesDir(), "archives/content.zip");
        archive.getParentFile().mkdirs();
        // The zip is built by hand with entries for files only, so unzipping must create each
        // parent folder itself.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
             Stream<Path> files = Files.walk(bundled)) {
            for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(bundled.relativize(p).toString()));
                Files.copy(p, zip);
            }
        }
        // Deleting the content folder itself, not just its files, leaves repair with nothing to
        // build on.
        FilesKt.deleteRecursively(content(""));
        assertTrue(next(Robolectric.buildActivity(LoadingActivity.class).setup().get()) instanceof MainActivity);
        assertInstalled(bundled.toFile());
    }
}
