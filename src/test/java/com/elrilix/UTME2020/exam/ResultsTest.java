/*
 * Robolectric tests that check grading, the correction screen and the result history through the
 * ExamApp helper. Each test builds answered question banks with bank(), opens the correction
 * screen on them, and reads back what was stored through app.results(). A new ExamApp is built
 * before each test and closed after it, so no test sees another's results. The topic and ordering
 * checks depend on which topics the English 2017, Physics 2018 and Mathematics 2018 questions
 * belong to in the bundled content.
 */
package com.elrilix.UTME2020.exam;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.exam.ExamApp.byYear;
import static com.elrilix.UTME2020.exam.ExamApp.current;
import static com.elrilix.UTME2020.exam.ExamApp.idle;
import static com.elrilix.UTME2020.exam.ExamApp.nav;
import static com.elrilix.UTME2020.exam.ExamApp.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.CorrectionActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.Grade;
import com.elrilix.UTME2020.data.entities.Question;
import com.elrilix.UTME2020.data.entities.QuestionBank;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment;
import com.elrilix.UTME2020.ui.exam.adapter.ButtonListAdapter;
import com.elrilix.UTME2020.utils.models.Button;
import com.elrilix.UTME2020.utils.models.ButtonState;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Grading, the correction, and the result history. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Replaced before every test and closed after it, so each test gets its own app instance.
     */
    private ExamApp app;

    @Before
    public void setUp() throws Exception {
        app = new ExamApp();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** Questions 1 to n of a year with their correct letters, answered as given ('-' left blank). */
    private static QuestionBank bank(String subject, String year, String correct, String given) {
        // Builds one question per letter of correct, numbered from 1. For example, correct "ACBC"
        // with given "AAB-" makes question 1 right, question 2 wrong (A against C), question 3
        // right and question 4 blank.
        ArrayList<Question> questions = new ArrayList<>();
        for (int i = 0; i < correct.length(); i++) {
            // A '-' is stored as a null answer, which counts as blank. Any other character becomes
            // the one-letter answer at that position.
            String answer = given.charAt(i) == '-' ? null : given.substring(i, i + 1);
            questions.add(new Question(String.valueOf(i + 1), correct.substring(i, i + 1), year, false, answer));
        }
        return new QuestionBank(subject, questions);
    }

    /**
     * Throws ClassCastException if the view under id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gradedPerSubjectAndTopic() throws Exception {
        // questions 1 to 4 of English 2017: Antonyms, Synonyms, Spelling, Antonyms; the others alike
        CorrectionActivity correction = app.correction(bank("English", "2017", "ACBC", "AAB-"),
                bank("Physics", "2018", "BDBC", "BBB-"), bank("Mathematics", "2018", "ADAB", "-DAA"));
        // The lambda returns null until the correction screen has inflated its percentage view.
        TextView percent = await(() -> correction.findViewById(R.id.percentTv));
        // half of each of three subjects: 200 of 400
        assertEquals("50%", percent.getText().toString());

        // get(0) is taken as this test's result, because it is the only correction this app has
        // run.
        ExamResult result = await(() -> app.results().isEmpty() ? null : app.results().get(0));
        // English AAB- against ACBC, Physics BBB- against BDBC, and Mathematics -DAA against ADAB
        // each have two right answers out of four.
        assertEquals(Arrays.asList(new Grade("English", 2, 4), new Grade("Physics", 2, 4), new Grade("Mathematics", 2, 4)),
                result.getResult());
        // English questions 1 and 4 are Antonyms, with 1 right and 4 blank, giving 1 of 2.
        // Question 2 (Synonyms) is wrong and question 3 (Spelling) is right.
        assertEquals(Arrays.asList(new Grade("Antonyms", 1, 2), new Grade("Synonyms", 0, 1), new Grade("Spelling", 1, 1)),
                result.getTopicGrades().get("English"));
        // Mathematics question 1 is blank and question 4 is wrong, and both are Arithmetic, giving
        // 0 of 2. Questions 2 and 3 are both right.
        assertEquals(Arrays.asList(new Grade("Arithmetic", 0, 2), new Grade("Algebra", 1, 1), new Grade("Percentages", 1, 1)),
                result.getTopicGrades().get("Mathematics"));
        // the questions not scored are kept for review, with the answers given
        assertEquals(2, result.getFailedQuestions().get(0).getSize());
        // The first failed bank holds English questions 2 (wrong) and 4 (blank). Its first entry
        // is question 2 with the wrong answer A that was given.
        assertEquals("A", result.getFailedQuestions().get(0).getQuestion(0).getGetAnswer());
    }

    @Test
    public void failedQuestionsComeFirstUnlessReported() throws Exception {
        // Physics questions 2 (wrong) and 4 (blank) are the failures that the next Physics 2018
        // exam is expected to put first.
        app.correction(bank("Physics", "2018", "BDBC", "BBB-"));
        await(() -> !app.results().isEmpty());
        List<Question> questions = page(app.exam(0, byYear("Physics", "2018", 10, false)), 0).questionBank.getQuestionList();
        assertEquals("2", questions.get(0).getId());
        assertEquals("4", questions.get(1).getId());

        // Once question 2 is marked reported, it loses its place at the front and question 4
        // leads.
        background(() -> {
            app.db.questionDao().reportQuestion("Physics", "2", "2018", true);
            return null;
        });
        questions = page(app.exam(0, byYear("Physics", "2018", 10, false)), 0).questionBank.getQuestionList();
        assertEquals("4", questions.get(0).getId());
    }

    private static int colour(View row) {
        // Throws ClassCastException unless the row background is a plain ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void correctionMarksRightAndWrongAnswers() throws Exception {
        CorrectionActivity correction = app.correction(bank("English", "2017", "ACBC", "AAB-"));
        await(() -> correction.findViewById(R.id.percentTv));
        // Closing the result view shows the correction pages. The test then waits until the first
        // page has a view.
        correction.findViewById(R.id.closeBtn).performClick();
        FragmentManager screens = correction.getSupportFragmentManager();
        ExamHolderFragment page = await(() -> {
            List<Fragment> pages = screens.findFragmentByTag(CorrectionActivity.CORRECTION_FRAGMENT_TAG).getChildFragmentManager().getFragments();
            return pages.isEmpty() || pages.get(0).getView() == null ? null : (ExamHolderFragment) pages.get(0);
        });
        // Moves to question 2, the wrong answer, so its markings can be read.
        page.requireView().findViewById(R.id.nextButton).performClick();
        idle();
        List<ButtonState> states = new ArrayList<>();
        for (Button button : ((ButtonListAdapter) ((RecyclerView) page.requireView().findViewById(R.id.buttonRecyclerView)).getAdapter()).getButtons()) {
            states.add(button.getState());
        }
        // Question 2 shows ACTIVE because it is the page on screen, not WRONG. The blank question
        // 4 shows WRONG.
        assertEquals(Arrays.asList(ButtonState.ANSWERED, ButtonState.ACTIVE, ButtonState.ANSWERED, ButtonState.WRONG), states);
        // question 2: A was chosen, C is right
        ViewGroup options = page.requireView().findViewById(R.id.optionGroup);
        // Option children are in A to D order: the chosen A is shown in the error colour and the
        // right C in the success colour.
        assertEquals(ContextCompat.getColor(correction, R.color.colorButtonError), colour(options.getChildAt(0)));
        assertEquals(ContextCompat.getColor(correction, R.color.colorButtonSuccess), colour(options.getChildAt(2)));
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.expTv).getVisibility());

        // Submit switches back by showing the result fragment and hiding the correction one,
        // rather than removing it.
        correction.findViewById(R.id.submitBtn).performClick();
        idle();
        assertTrue(screens.findFragmentByTag(CorrectionActivity.RESULT_FRAGMENT_TAG).isVisible());
        assertTrue(screens.findFragmentByTag(CorrectionActivity.CORRECTION_FRAGMENT_TAG).isHidden());
    }

    @Test
    public void resultsAreStoredAndListedNewestFirst() throws Exception {
        // Scores 1 of 4, which is 25%. The next correction scores 3 of 4, which is 75%.
        app.correction(bank("English", "2017", "ACBC", "A---"));
        await(() -> app.results().size() == 1);
        // Lets the clock move between the two corrections so their stored times differ and the
        // newest-first order is fixed.
        Thread.sleep(5);
        app.correction(bank("English", "2017", "ACBC", "ACB-"));
        await(() -> app.results().size() == 2);
        // another user's result is not listed
        new ExamResultDataSource(app.context, new Gson()).saveResult(new ExamResult(0, 0, 0,
                Collections.singletonList(new Grade("English", 4, 4)), new HashMap<>(), new ArrayList<>(), System.currentTimeMillis(), 2));

        // The result saved directly through ExamResultDataSource would show as 100% if it were
        // listed, so exactly two rows proves it is left out.
        MainActivity main = app.main();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.result_history_navigation, 0);
        idle();
        // current(main) is the fragment on screen, and it has no view until the navigation has
        // finished.
        RecyclerView list = await(() -> current(main).getView() == null ? null : current(main).requireView().findViewById(R.id.recyclerView));
        await(() -> list.getChildCount() == 2);
        // Newest first: the later 75% correction heads the list and the earlier 25% one follows.
        assertEquals("Scored 75%", text(list.getChildAt(0), R.id.headerTv));
        assertEquals("Scored 25%", text(list.getChildAt(1), R.id.headerTv));

        // Opening a card shows its details, and the details' close button returns to the result
        // list.
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        idle();
        assertEquals(R.id.navigation_result_details, nav(main).getCurrentDestination().getId());
        TextView percent = await(() -> main.findViewById(R.id.percentTv));
        assertEquals("75%", percent.getText().toString());
        main.findViewById(R.id.closeBtn).performClick();
        idle();
        assertEquals(R.id.navigation_result_list, nav(main).getCurrentDestination().getId());
    }
}
