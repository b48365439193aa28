/*
 * Drives the study feature through MainActivity's real screens under Robolectric, on the app state
 * StudyApp prepares before each test and clears after it. Each test reaches a screen by tapping,
 * as a user would. It then checks what the screen shows and what it leaves behind: the list rows,
 * the stored read date and study counter, the text given to the speech engine, the states of the
 * media players, and the activity or toast the exam menu gives.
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
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TakeExamActivity;
import com.elrilix.UTME2020.data.entities.StudyData;
import com.elrilix.UTME2020.data.localDataSources.StudyDataSource;
import com.elrilix.UTME2020.utils.PreferenceHelper;
import com.elrilix.UTME2020.utils.models.SelectSubjectModel;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

/** The study jobs from the home screen's study card, one test each. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest extends StudyApp {

    @Test
    public void subjectsThenTopicsWithLastRead() throws Exception {
        RecyclerView subjects = openStudy();
        // The subjects and their order come from the content copied in setup, so adding a subject
        // folder there changes this expectation.
        assertEquals(Arrays.asList("English", "Mathematics", "Physics"), texts(subjects, R.id.textView));
        RecyclerView topics = openSubject("English");
        assertEquals(Arrays.asList("Antonyms", "Spelling", "Synonyms"), texts(topics, R.id.headerTv));
        // Nothing has been read since setup, so each of the three rows shows Never.
        assertEquals(Collections.nCopies(3, "Last read: Never"), texts(topics, R.id.subtitleTv));
    }

    @Test
    public void readingATopicRecordsItAndCountsStudy() throws Exception {
        // Taken before the topic opens, so the stored read time must be at or after it, however
        // late the write comes.
        long before = System.currentTimeMillis();
        openTopic("English", "Antonyms");
        assertTrue(shownMaterial().contains("<p>Antonyms are words that are opposite in meaning."));
        // The read date may be stored after the screen appears, so the lambda gives null until the
        // Antonyms entry has one, rather than reading once.
        StudyData antonyms = await(() -> {
            StudyDataSource source = new StudyDataSource(context, new Gson());
            return source.getStudyData("English").stream()
                    .filter(d -> "Antonyms".equals(d.getTopicName()) && d.getDateLastRead() != null)
                    .findFirst().orElse(null);
        });
        assertTrue(antonyms.getDateLastRead() >= before);
        // The counter starts absent, which reads as the default 0, and one opened topic makes it
        // 1.
        assertEquals(1, PreferenceHelper.INSTANCE.defaultPrefs(context).getInt("com.elrilix.UTME2020.study_count", 0));
    }

    @Test
    public void readAloudPlaysPausesResumesStopsAndRestarts() throws Exception {
        Fragment read = openTopic("English", "Antonyms");
        shownMaterial();
        View sheet = listenSheet(read);
        View play = sheet.findViewById(R.id.playBtn);
        // pressed before the engine is ready, then stopped: the audio is made but stays silent
        play.performClick();
        assertEquals("Preparing player", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.stopBtn).performClick();
        engineReady();
        // State is an enum compared by declaration order, so this passes for STARTED or later too;
        // a player that wrongly started after the stop then fails the exact check below instead of
        // timing out here.
        await(() -> !players.isEmpty() && state(last()).compareTo(State.PREPARED) >= 0);
        // Gives a player that would wrongly start from the earlier press time to do so before its
        // state is checked.
        Thread.sleep(200);
        assertEquals(State.PREPARED, state(last()));
        // the material as plain text, one chunk, in its file
        List<String> audio = audioTexts();
        assertEquals(1, audio.size());
        // The heading and paragraph are joined by a space with the tags dropped; each file holds
        // the text the engine was asked to say, read back trimmed.
        assertTrue(audio.get(0).startsWith("Antonyms Antonyms are words that are opposite in meaning."));
        assertFalse(audio.get(0).contains("<"));

        play.performClick();
        // Kept so that, after stop, this player can be told apart from the new one last() then
        // returns.
        MediaPlayer player = last();
        assertEquals("study1.mp3", source(player));
        assertEquals(State.STARTED, state(player));
        play.performClick();
        assertEquals(State.PAUSED, state(player));
        play.performClick();
        assertEquals(State.STARTED, state(player));
        sheet.findViewById(R.id.stopBtn).performClick();
        // Stop ends the playing player and leaves a fresh one prepared, which is why the next
        // check uses last() and not player.
        assertEquals(State.END, state(player));
        assertEquals(State.PREPARED, state(last()));
        sheet.findViewById(R.id.restartBtn).performClick();
        assertEquals(State.STARTED, state(last()));
        assertEquals("study1.mp3", source(last()));
        // the sheet shows pause while the restarted audio plays, and a tap pauses it
        play.performClick();
        assertEquals(State.PAUSED, state(last()));
    }

    @Test
    public void takeExamOpensTheTopicExamOrSaysThereAreNone() throws Exception {
        // Idioms is written only as a study page, so it is listed and opens on the read screen,
        // but the exam menu refuses it.
        addContent("study/English/Idioms.html", "<html><body><h1>Idioms</h1><p>An idiom means more than its words.</p></body></html>");
        openTopic("English", "Antonyms");
        shownMaterial();
        shadowOf(main).clickMenuItem(R.id.menu_take_exam);
        Activity exam = next(main);
        assertTrue(exam instanceof TakeExamActivity);
        // The exam gets one subject with just the open topic selected and the question count
        // passed as the string "20".
        SelectSubjectModel subject = (SelectSubjectModel) exam.getIntent().getExtras().getParcelableArray("subjects")[0];
        assertEquals("English", subject.getSubject());
        assertEquals(Collections.singletonList("Antonyms"), subject.getSelectedTopics());
        assertEquals("20", subject.getNumberOfQuestions());

        // Popping the read screen returns to the topic list, whose rows are awaited again before
        // Idioms is tapped.
        nav.popBackStack();
        tap(list(R.id.headerTv), R.id.headerTv, "Idioms", R.id.cardView);
        await(() -> nav.getCurrentDestination().getId() == R.id.navigation_read);
        shownMaterial();
        shadowOf(main).clickMenuItem(R.id.menu_take_exam);
        assertEquals("You can not take exam in this topic", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
