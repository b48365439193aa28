/*
 * Drives the exam settings flow that starts from the home screen's practice exam card: choose a
 * timer, pick by year or by topic, tick subjects, set the spinners and press take exam. The test
 * then takes the Intent MainActivity tried to start and rebuilds TakeExamActivityArgs from its
 * extras, to check the time and the subject choices. setUp opens the settings screen for every
 * test, and row waits for the subject list to load and scrolls so the requested row has a view
 * holder. Refusals are checked through the latest toast text and through no activity having been
 * started.
 */
package com.elrilix.UTME2020.exam;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.exam.ExamApp.click;
import static com.elrilix.UTME2020.exam.ExamApp.current;
import static com.elrilix.UTME2020.exam.ExamApp.idle;
import static com.elrilix.UTME2020.exam.ExamApp.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TakeExamActivity;
import com.elrilix.UTME2020.TakeExamActivityArgs;
import com.elrilix.UTME2020.utils.models.SelectSubjectModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the home screen's exam card through the exam settings to the chosen subjects. */
@RunWith(RobolectricTestRunner.class)
public class ExamSettingsTest {

    private ExamApp app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new ExamApp();
        main = app.main();
        click(main, R.id.practiceExamCv);
        assertEquals(R.id.navigation_exam_settings, nav(main).getCurrentDestination().getId());
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** Row i of the subject list, once the subjects have loaded. */
    private View row(int i) throws Exception {
        RecyclerView list = await(() -> current(main).getView() == null ? null
                : current(main).requireView().findViewById(R.id.recycler_view));
        await(() -> list.getAdapter().getItemCount() > i);
        // RecyclerView only binds holders for positions on screen, so it scrolls first and then
        // waits for the holder.
        list.scrollToPosition(i);
        return await(() -> list.findViewHolderForAdapterPosition(i) == null ? null
                : list.findViewHolderForAdapterPosition(i).itemView);
    }

    private static void pick(View row, int spinner, int position) {
        ((Spinner) row.findViewById(spinner)).setSelection(position);
        // Lets the spinner's selection listener, which is posted, run before the next step.
        idle();
    }

    private TakeExamActivityArgs takeExam() throws Exception {
        // getNextStartedActivity gives null until an activity has been started, so await polls it;
        // each call takes the intent off the queue.
        Intent intent = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(TakeExamActivity.class.getName(), intent.getComponent().getClassName());
        return TakeExamActivityArgs.fromBundle(intent.getExtras());
    }

    @Test
    public void timedExamBySubjectsAndYears() throws Exception {
        // With the timer ticked, 0 hours and 30 minutes reach the exam as 30 × 60,000 = 1,800,000
        // ms.
        click(main, R.id.timerCheckBox);
        TimePicker timer = main.findViewById(R.id.timer);
        timer.setHour(0);
        timer.setMinute(30);
        click(main, R.id.yearBtn);
        assertEquals(R.id.navigation_exam_term, nav(main).getCurrentDestination().getId());

        // In the bundled subject list, row 0 is English and row 2 is Physics.
        View english = row(0);
        View physics = row(2);
        english.findViewById(R.id.subjectCheckBox).performClick();
        physics.findViewById(R.id.subjectCheckBox).performClick();
        idle();
        // For English, year position 2 gives 2019 and count position 2 gives 60; for Physics, year
        // position 1 also gives 2019 and the count is left at its first value, 10.
        pick(english, R.id.yearSpinner, 2);
        pick(english, R.id.questionNumberSpinner, 2);
        pick(physics, R.id.yearSpinner, 1);
        click(main, R.id.takeExam);

        TakeExamActivityArgs args = takeExam();
        assertEquals(30 * 60_000L, args.getTime());
        SelectSubjectModel[] subjects = args.getSubjects();
        assertEquals("English", subjects[0].getSubject());
        assertEquals("2019", subjects[0].getYear());
        assertEquals("60", subjects[0].getNumberOfQuestions());
        assertTrue(subjects[0].isFree());
        assertEquals("2019", subjects[1].getYear());
        assertEquals("10", subjects[1].getNumberOfQuestions());
        assertFalse(subjects[1].isFree());
    }

    @Test
    public void untimedExamByTopics() throws Exception {
        click(main, R.id.topicBtn);
        assertEquals(R.id.navigation_exam_topic, nav(main).getCurrentDestination().getId());

        // Row 1 is Mathematics.
        View maths = row(1);
        maths.findViewById(R.id.subjectCheckBox).performClick();
        idle();
        maths.findViewById(R.id.topicBtn).performClick();
        idle();
        // The topic dialog is found by its tag in the settings screen's child fragment manager.
        DialogFragment topics = (DialogFragment) current(main).getChildFragmentManager().findFragmentByTag("Topic Dialog");
        RecyclerView topicList = topics.requireView().findViewById(R.id.recyclerView);
        // The first two topics are Arithmetic and Algebra, as the selected list shows later.
        topicList.getChildAt(0).findViewById(R.id.checkBox).performClick();
        topicList.getChildAt(1).findViewById(R.id.checkBox).performClick();
        topics.requireView().findViewById(R.id.okBtn).performClick();
        idle();
        // Arithmetic and Algebra hold 81 questions between them
        Spinner count = maths.findViewById(R.id.questionNumberSpinner);
        // The count spinner offers 5 choices for these two topics, and position 3 gives 40.
        assertEquals(5, count.getAdapter().getCount());
        pick(maths, R.id.questionNumberSpinner, 3);
        click(main, R.id.takeExam);

        TakeExamActivityArgs args = takeExam();
        // The timer is not ticked, so the time sent is 0.
        assertEquals(0L, args.getTime());
        SelectSubjectModel subject = args.getSubjects()[0];
        assertEquals("Mathematics", subject.getSubject());
        assertEquals(Arrays.asList("Arithmetic", "Algebra"), subject.getSelectedTopics());
        assertEquals("40", subject.getNumberOfQuestions());
        // the topic dialog open while the screen turns
        maths.findViewById(R.id.topicBtn).performClick();
        idle();
        main.recreate();
        idle();
    }

    @Test
    public void noMoreThanFourSubjects() throws Exception {
        // content with five subjects, as an update may bring
        Path objectives = app.context.getFilesDir().toPath().resolve("content/objectives");
        // Copies the Physics files under two new subject names, so the list shows five rows.
        for (String subject : new String[] {"Biology", "Chemistry"}) {
            Files.createDirectories(objectives.resolve(subject));
            for (String file : new String[] {"2019.json", "Topics.json"}) {
                Files.copy(objectives.resolve("Physics/" + file), objectives.resolve(subject + "/" + file));
            }
        }
        click(main, R.id.yearBtn);
        // Ticking the fifth row is refused with a toast and its box stays unticked, so only four
        // subjects are sent.
        for (int i = 0; i < 5; i++) {
            row(i).findViewById(R.id.subjectCheckBox).performClick();
        }
        idle();
        assertEquals("You can only select 4 subject(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(4).findViewById(R.id.subjectCheckBox)).isChecked());
        click(main, R.id.takeExam);
        assertEquals(4, takeExam().getSubjects().length);
    }

    @Test
    public void refusesAnExamWithoutYearTopicsOrCount() throws Exception {
        click(main, R.id.yearBtn);
        // No subject is ticked, so the press is refused with a toast.
        click(main, R.id.takeExam);
        assertEquals("Select a subject", ShadowToast.getTextOfLatestToast());
        // tapped before a year is chosen
        row(0).findViewById(R.id.subjectCheckBox).performClick();
        // Pressed without idling; the refusal toast is already readable straight after the click.
        main.findViewById(R.id.takeExam).performClick();
        assertEquals("You have not selected a year", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Pops back to the settings screen so the by-topic path can be tried next.
        nav(main).popBackStack();
        idle();
        click(main, R.id.topicBtn);
        View maths = row(1);
        maths.findViewById(R.id.subjectCheckBox).performClick();
        main.findViewById(R.id.takeExam).performClick();
        assertEquals("You have not selected a topic", ShadowToast.getTextOfLatestToast());
        // topics chosen, then tapped before a number of questions is chosen
        Fragment screen = current(main);
        maths.findViewById(R.id.topicBtn).performClick();
        // Runs the pending transactions so the dialog can be found at once, without idling the
        // looper.
        screen.getChildFragmentManager().executePendingTransactions();
        DialogFragment topics = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("Topic Dialog");
        // Select all ticks every Mathematics topic: Arithmetic, Algebra and Percentages.
        topics.requireView().findViewById(R.id.selectAllCbk).performClick();
        topics.requireView().findViewById(R.id.okBtn).performClick();
        main.findViewById(R.id.takeExam).performClick();
        assertEquals("You have not selected the number of questions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        // Once the looper has run, the same press is accepted and the exam starts with all three
        // topics.
        click(main, R.id.takeExam);
        assertEquals(Arrays.asList("Arithmetic", "Algebra", "Percentages"), takeExam().getSubjects()[0].getSelectedTopics());
    }
}
