/*
 * Checks the rules the study jobs rest on, through the same tap-driven setup StudyApp gives.
 * Content written with addContent before a screen opens is what the app lists and reads, so tests
 * shape their own topics and subjects. The tests cover how long material is split into audio files
 * and played in turn, what stopping and restarting the activity does to playback, the subject
 * order, the activation dialog a Mathematics topic raises, and how a topic's last read time is
 * shown.
 */
package com.elrilix.UTME2020.study;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.StudyData;
import com.elrilix.UTME2020.data.localDataSources.StudyDataSource;
import com.elrilix.UTME2020.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The rules the study jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudyRulesTest extends StudyApp {

    /**
     * A times of zero or less gives an empty string.
     */
    private static String repeat(String s, int times) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < times; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void longTextIsReadOnceInChunksOfAtMost2000PlayedInOrder() throws Exception {
        // "Long " + 3994 letters + "." is spoken as 4000 characters: exactly two chunks
        String words = repeat("abcdefghij", 399) + "abcd";
        addContent("study/English/Long.html", "<html><body><h1>Long</h1><p>" + words + "</p></body></html>");
        Fragment read = openTopic("English", "Long");
        shownMaterial();
        View sheet = listenSheet(read);
        // pressed before the audio is ready: it starts once the first file is
        sheet.findViewById(R.id.playBtn).performClick();
        engineReady();
        // audioTexts throws a checked exception, which this lambda cannot, so it is rethrown
        // unchecked.
        await(() -> { try { return audioTexts().size() >= 2; } catch (Exception e) { throw new RuntimeException(e); } });
        // Waits past the second file, so a third file made in error would show in the exact count
        // below.
        Thread.sleep(500);
        List<String> audio = audioTexts();
        assertEquals(2, audio.size());
        // Joined with nothing between them, the files give back the whole text, so the split drops
        // and repeats nothing; with 5 + 3994 + 1 = 4000 characters and at most 2000 a chunk, each
        // of the two holds exactly 2000.
        assertEquals("Long " + words + ".", audio.get(0) + audio.get(1));

        // Each pass checks that the player is on this file and playing, then idles the main looper
        // so that file completes and the next begins.
        for (String file : Arrays.asList("study1.mp3", "study2.mp3")) {
            assertEquals(file, source(last()));
            assertEquals(State.STARTED, state(last()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its length
        }
        // after the last file it stands ready at the first again
        assertEquals("study1.mp3", source(last()));
        assertEquals(State.PREPARED, state(last()));
        // Only the state after two presses is checked, so the test holds whichever way the button
        // toggles once playback has ended.
        sheet.findViewById(R.id.playBtn).performClick();
        sheet.findViewById(R.id.playBtn).performClick();
        assertEquals(State.STARTED, state(last()));
    }

    @Test
    public void leavingTheScreenStopsTheAudioAndKeepsIt() throws Exception {
        Fragment read = openTopic("English", "Antonyms");
        shownMaterial();
        engineReady();
        View sheet = listenSheet(read);
        // A player appears without any press, and waiting for it makes the press below start
        // playback rather than wait for the audio.
        await(() -> !players.isEmpty());
        sheet.findViewById(R.id.playBtn).performClick();
        MediaPlayer playing = last();
        // Pausing and stopping the activity, as leaving it does, ends the player that was playing.
        controller.pause().stop();
        assertEquals(State.END, state(playing));
        controller.restart().resume();
        // The engine is not made ready again, so study1.mp3 playing after the restart shows the
        // files made before stopping were kept.
        sheet.findViewById(R.id.playBtn).performClick();
        sheet.findViewById(R.id.playBtn).performClick();
        assertEquals("study1.mp3", source(last()));
        assertEquals(State.STARTED, state(last()));
    }

    @Test
    public void englishIsListedFirst() throws Exception {
        addContent("study/Biology/Cells.html", "<html><body><h1>Cells</h1><p>Cells are small.</p></body></html>");
        // English leads, and the rest, the new Biology included, follow in alphabetical order.
        assertEquals(Arrays.asList("English", "Biology", "Mathematics", "Physics"), texts(openStudy(), R.id.textView));
    }

    @Test
    public void otherSubjectsAskForActivation() throws Exception {
        // Setup never activates the app, so opening a Mathematics topic raises the activation
        // dialog and not the material.
        openTopic("Mathematics", "Arithmetic");
        AlertDialog dialog = (AlertDialog) await(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        // The title view is the one appcompat's AlertDialog layout provides.
        assertEquals("Activate app", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // the material is neither shown nor recorded nor counted
        assertNull(shadowOf((android.webkit.WebView) main.findViewById(R.id.studyWebView)).getLastLoadDataWithBaseURL());
        assertTrue(new StudyDataSource(context, new Gson()).getStudyData("Mathematics").stream()
                .allMatch(d -> d.getDateLastRead() == null));
        // The study counter is not raised either, so it reads the default 0.
        assertEquals(0, PreferenceHelper.INSTANCE.defaultPrefs(context).getInt("com.elrilix.UTME2020.study_count", 0));

        // Dismissing the dialog leaves the read screen for the topic list.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.navigation_topic_list);

        tap(list(R.id.headerTv), R.id.headerTv, "Algebra", R.id.cardView);
        // getLatestDialog keeps returning the dismissed dialog until another is shown, so the wait
        // is for a different instance.
        AlertDialog again = (AlertDialog) await(() -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts a new MainActivity, whose navigation must land on the activation
        // options screen.
        Activity activation = next(main);
        assertTrue(activation instanceof MainActivity);
        // The cast makes assertEquals compare two ints; an int against a boxed Integer would make
        // its overloads ambiguous.
        assertEquals(R.id.navigation_activation_options, (int) await(() ->
                Navigation.findNavController(activation, R.id.nav_host_fragment).getCurrentDestination().getId()));
    }

    @Test
    public void lastReadShowsWhenATopicWasRead() throws Exception {
        openTopic("English", "Synonyms");
        shownMaterial();
        // Waits until the Synonyms entry has a stored read date, whose value builds the expected
        // row text.
        StudyData synonyms = await(() -> new StudyDataSource(context, new Gson()).getStudyData("English").stream()
                .filter(d -> "Synonyms".equals(d.getTopicName()) && d.getDateLastRead() != null).findFirst().orElse(null));
        nav.popBackStack();
        RecyclerView topics = list(R.id.headerTv);
        // the read screen is gone, and with it its speech engine
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        // Built as the row is expected to show it: relative to now with no minimum resolution,
        // switching to a date after a week, and with the time.
        String when = DateUtils.getRelativeDateTimeString(context, synonyms.getDateLastRead(), 0L,
                DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString();
        // Synonyms is third in the alphabetical topic list, so only the third row gets a time.
        assertEquals(Arrays.asList("Last read: Never", "Last read: Never", "Last read: " + when),
                texts(topics, R.id.subtitleTv));
        // Makes sure the expected time is real text and not just the bare prefix.
        assertFalse(when.isEmpty());
    }
}
