/*
 * Robolectric tests that take exams end to end through ExamApp. app.exam(time, subjects...) opens
 * a TakeExamActivity, and page(exam, i) returns the ExamHolderFragment of subject i. The helpers
 * answer, forward and counter work that page, while wait moves the main looper's clock so
 * countdowns and delayed tasks run. Together they check grading on submit, bookmarks, reports with
 * the timer pause, the lock past the free questions, time-out submission across recreation, and
 * how the content files are read.
 */
package com.elrilix.UTME2020.exam;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.exam.ExamApp.byYear;
import static com.elrilix.UTME2020.exam.ExamApp.click;
import static com.elrilix.UTME2020.exam.ExamApp.idle;
import static com.elrilix.UTME2020.exam.ExamApp.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.CorrectionActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TakeExamActivity;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.QuestionData;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment;
import com.elrilix.UTME2020.utils.models.SelectSubjectModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Taking an exam: answers and submit, bookmarks, reports, the free-question lock, the timer. */
@RunWith(RobolectricTestRunner.class)
public class TakeExamTest {

    private ExamApp app;

    @Before
    public void setUp() throws Exception {
        app = new ExamApp();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Maps the letters A to D onto the four radio buttons by offset from 'A'. Any other letter
     * would index outside the array and throw.
     */
    private static void answer(ExamHolderFragment page, char letter) {
        int[] options = {R.id.rb_option1, R.id.rb_option2, R.id.rb_option3, R.id.rb_option4};
        page.requireView().findViewById(options[letter - 'A']).performClick();
    }

    /**
     * Idles after the tap so the next question is on screen before the test reads it.
     */
    private static void forward(ExamHolderFragment page) {
        page.requireView().findViewById(R.id.nextButton).performClick();
        idle();
    }

    private static String counter(ExamHolderFragment page) {
        return ((TextView) page.requireView().findViewById(R.id.qIndicatorTextView)).getText().toString();
    }

    /**
     * Advances the main looper clock by the given seconds, running every task due in that span.
     * The timer tests count time only through this.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ExamResult result() throws Exception {
        return await(() -> app.results().isEmpty() ? null : app.results().get(0));
    }

    @Test
    public void answeredExamIsSubmittedAndGraded() throws Exception {
        // The first argument is the exam time in milliseconds, as the total_time extra of 60 000
        // in the time-out test shows.
        TakeExamActivity exam = app.exam(0, byYear("English", "2017", 10, true));
        ExamHolderFragment page = page(exam, 0);
        // English 2017 answers: A C B C D C C C B A; 7 right, 2 wrong, the last left blank
        for (char letter : "ACBCDCCAA".toCharArray()) {
            // Nine answers for ten questions leave question 10 blank. Questions 8 and 9 get A,
            // against the right C and B.
            answer(page, letter);
            forward(page);
        }
        assertEquals("Question 10/10", counter(page));

        click(exam, R.id.submitBtn);
        // The confirmation dialog is read as the second fragment of the activity, after the exam's
        // own.
        DialogFragment confirm = (DialogFragment) exam.getSupportFragmentManager().getFragments().get(1);
        confirm.requireView().findViewById(R.id.yesBtn).performClick();
        // Confirming starts the correction screen and finishes the exam screen.
        Activity correction = next(exam);
        assertTrue(correction instanceof CorrectionActivity);
        assertTrue(exam.isFinishing());
        TextView percent = await(() -> correction.findViewById(R.id.percentTv));
        // 7 right of 10 shows as 70%.
        assertEquals("70%", percent.getText().toString());
        assertEquals(7, result().getResult().get(0).getScore());
        assertEquals(10, result().getResult().get(0).getTotalScore());
    }

    /**
     * Identifies the bookmark icon by the drawable resource it was made from.
     */
    private static int icon(ExamHolderFragment page) {
        return shadowOf(((ImageButton) page.requireView().findViewById(R.id.saveBtn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void questionIsBookmarkedAndUnbookmarked() throws Exception {
        ExamHolderFragment page = page(app.exam(0, byYear("English", "2017", 10, true)), 0);
        // Bookmarks question 2, whose stored topic is Synonyms.
        forward(page);
        page.requireView().findViewById(R.id.saveBtn).performClick();
        await(() -> "Question saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> icon(page) == R.drawable.ic_bookmark_filled_red);
        List<QuestionData> saved = background(() -> app.db.questionDao().getSavedQuestions());
        assertEquals(1, saved.size());
        assertEquals("2", saved.get(0).getQuestionNumber());
        assertEquals("Synonyms", saved.get(0).getTopicName());

        // A second tap on the same question removes the bookmark, leaving no saved questions.
        page.requireView().findViewById(R.id.saveBtn).performClick();
        await(() -> "You have removed this question from your bookmarks".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> icon(page) == R.drawable.ic_bookmark);
        assertEquals(0, (int) background(() -> app.db.questionDao().getSavedQuestionCount()));
    }

    @Test
    public void reportReachesTheServerAndTheTimerResumes() throws Exception {
        // A 600 000 ms exam gives a ten-minute clock, so the pause and resume can be seen in the
        // timer text.
        TakeExamActivity exam = app.exam(600_000, byYear("Physics", "2018", 10, false));
        ExamHolderFragment page = page(exam, 0);
        TextView timer = exam.findViewById(R.id.timerTv);
        click(exam, R.id.menu); // tapped before the menu is ready: nothing happens
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        // Four seconds on the clock are enough for the menu to respond to the next tap.
        wait(4);
        click(exam, R.id.menu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the report item through the popup's listener, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_report));
        idle();
        // The report form is the page's first child fragment.
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        // An unchanged timer text after five seconds with the form open shows the countdown is
        // paused.
        String paused = timer.getText().toString();
        wait(5);
        assertEquals(paused, timer.getText().toString());

        // The first reason option is sent as the error "Wrong answer".
        View form = dialog.requireView();
        ((RadioGroup) form.findViewById(R.id.reasonGroup)).getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.commentEt)).setText("Two options are the same");
        form.findViewById(R.id.sendBtn).performClick();
        JsonObject report = await(() -> app.server.received("user/reportquestion").isEmpty() ? null
                : app.server.received("user/reportquestion").get(0));
        String number = page.questionBank.getQuestionList().get(0).getId();
        assertEquals("Physics", report.get("subject").getAsString());
        assertEquals(number, report.get("questionNumber").getAsString());
        assertEquals("Wrong answer", report.get("error").getAsString());
        assertEquals("Two options are the same", report.get("comment").getAsString());
        assertEquals("Obi Ada", report.get("name").getAsString());
        // Besides the server call, the question is marked reported in the local database.
        assertTrue(background(() -> app.db.questionDao().isReported("Physics", number, "2018")));

        await(() -> !dialog.isAdded());
        assertEquals("Thank you, your report has been sent", ShadowToast.getTextOfLatestToast());
        // Two more seconds after the form has closed change the timer text, so the countdown has
        // resumed.
        wait(2);
        assertNotEquals(paused, timer.getText().toString());
    }

    @Test
    public void questionsPastTheFreeOnesAreLocked() throws Exception {
        // The first subject is passed true and the second false, and only the second stops early.
        TakeExamActivity exam = app.exam(0, byYear("English", "2017", 10, true), byYear("Physics", "2018", 10, false));
        ExamHolderFragment free = page(exam, 0);
        ExamHolderFragment locked = page(exam, 1);
        // Six taps take the English page to question 7. The Physics page stays at question 5, and
        // the taps that would pass it raise the lock dialog.
        for (int i = 0; i < 6; i++) {
            forward(free);
            forward(locked);
        }
        assertEquals("Question 7/10", counter(free));
        assertEquals("Question 5/10", counter(locked));
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        // The negative button only closes the dialog and keeps the page where it was.
        lock.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(lock.isShowing());
        // the question grid is locked the same way
        RecyclerView grid = locked.requireView().findViewById(R.id.buttonRecyclerView);
        // Adapter position 8 is question 9, past the open questions, so the grid raises the same
        // dialog and the page does not move.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle();
        assertTrue(lock.isShowing());
        assertEquals("Question 5/10", counter(locked));

        // The positive button leaves the exam for the main screen's activation options.
        lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity main = next(exam);
        assertTrue(main instanceof MainActivity);
        assertTrue(exam.isFinishing());
        await(() -> ExamApp.nav(main).getCurrentDestination().getId() == R.id.navigation_activation_options);
    }

    @Test
    public void examIsSubmittedWhenTimeRunsOut() throws Exception {
        // Question 1's right answer is A, so a time-out with only this answer scores 1.
        TakeExamActivity exam = app.exam(60_000, byYear("English", "2017", 10, true));
        answer(page(exam, 0), 'A');
        wait(30);
        assertNull(shadowOf(exam).getNextStartedActivity());
        // 30 s and then 31 s make 61 s, past the 60 s exam time, which triggers the submission.
        wait(31);
        Activity correction = next(exam);
        assertTrue(correction instanceof CorrectionActivity);
        // The correction receives the full exam time, not the time left.
        assertEquals(60_000L, correction.getIntent().getLongExtra("com.elrilix.UTME2020.total_time", 0));
        assertEquals(1, result().getResult().get(0).getScore());
    }

    @Test
    public void recreatedTimedExamIsSubmittedOnceWithTheAnswersGivenSince() throws Exception {
        // 10 s before recreation and 51 s after make 61 s. Since 51 s alone is under the 60 s
        // limit, submission shows the countdown kept the time that had passed before recreation.
        ActivityController<TakeExamActivity> screen = app.examScreen(60_000, byYear("English", "2017", 10, true));
        wait(10);
        screen.recreate(); // e.g. rotated
        answer(page(screen.get(), 0), 'A');
        wait(51);
        // Only one correction activity may start: the check after this one finds none further.
        assertTrue(next(screen.get()) instanceof CorrectionActivity);
        assertTrue(screen.get().isFinishing());
        // A score of 1 shows that the answer given after recreation was counted.
        assertEquals(1, result().getResult().get(0).getScore());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void topicsWithoutQuestionsGetNoShare() throws Exception {
        // content listing topics that have no questions yet
        Path file = app.context.getFilesDir().toPath().resolve("content/objectives/English/Topics.json");
        // Adds two topics with a total of 0 and no questions to the bundled English topic list.
        JsonArray topics = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
        for (String name : new String[] {"Idioms", "Proverbs"})
            topics.add(JsonParser.parseString("{\"Name\":\"" + name + "\",\"TotalQuestions\":0,\"Questions\":[]}"));
        Files.write(file, topics.toString().getBytes(StandardCharsets.UTF_8));
        // A null year with selected topics makes a topic-based exam.
        SelectSubjectModel english = byYear("English", null, 10, true);
        english.getSelectedTopics().addAll(Arrays.asList("Antonyms", "Idioms", "Proverbs"));
        // Ten questions still come out, so the empty topics are given no share of the count.
        assertEquals(10, page(app.exam(0, english), 0).questionBank.getQuestionList().size());
    }

    @Test
    public void answersAreReadWithoutSurroundingSpace() throws Exception {
        // a year file whose answers carry spaces, as downloaded content may
        Path file = app.context.getFilesDir().toPath().resolve("content/objectives/English/2017.json");
        // Pads the first two answers with spaces and a tab, and rewrites the year file before the
        // exam reads it.
        JsonObject year = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray answers = year.getAsJsonArray("Answers");
        answers.set(0, new JsonPrimitive(" A "));
        answers.set(1, new JsonPrimitive("C\t"));
        Files.write(file, year.toString().getBytes(StandardCharsets.UTF_8));

        ExamHolderFragment page = page(app.exam(0, byYear("English", "2017", 10, true)), 0);
        answer(page, 'A');
        forward(page);
        answer(page, 'C');
        // Both padded answers match the plain letters A and C, so the score is 2.
        assertEquals(2, page.questionBank.getScore());
    }
}
