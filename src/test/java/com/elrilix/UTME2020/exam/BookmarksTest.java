/*
 * Drives the saved-questions screens of MainActivity under Robolectric. Bookmarked rows are
 * written straight into the question table, then the test opens the list from the home card,
 * filters it by subject, opens one question, unsaves it and deletes the rest. Each UI step is
 * followed by idle or await because the screens update asynchronously, and writes to the database
 * are watched through savedCount. ExamApp supplies the user, the copied content and the database,
 * and is closed after each test.
 */
package com.elrilix.UTME2020.exam;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.exam.ExamApp.click;
import static com.elrilix.UTME2020.exam.ExamApp.current;
import static com.elrilix.UTME2020.exam.ExamApp.idle;
import static com.elrilix.UTME2020.exam.ExamApp.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.QuestionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookmarks list from the home screen: filter, open one, unsave it, remove all. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private ExamApp app;

    @Before
    public void setUp() throws Exception {
        app = new ExamApp();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private void bookmark(String subject, String year, String number, String topic) throws Exception {
        background(() -> {
            // Rows are inserted through the DAO, skipping the repository; the list and savedCount
            // both treat all three as saved.
            app.db.questionDao().insert(new QuestionData(0, 1, number, year, topic, subject, true, false, false));
            return null;
        });
    }

    /**
     * Waits until the current destination has a view before looking up its recycler view, since
     * the fragment may not be created yet after navigation.
     */
    private static RecyclerView list(MainActivity main) throws Exception {
        return await(() -> current(main) == null || current(main).getView() == null ? null
                : current(main).requireView().findViewById(R.id.recyclerView));
    }

    /**
     * Reads the header of the i-th attached child view, so it only sees rows that are currently
     * laid out.
     */
    private static String header(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.headerTv)).getText().toString();
    }

    /**
     * Rethrows failures as AssertionError, so callers such as the await lambdas need not handle a
     * checked exception.
     */
    private int savedCount() {
        try {
            return background(() -> app.db.questionDao().getSavedQuestionCount());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bookmarksAreFilteredOpenedAndRemoved() throws Exception {
        bookmark("English", "2017", "1", "Antonyms");
        bookmark("Physics", "2018", "1", "Motion");
        bookmark("Physics", "2018", "2", "Electricity");
        MainActivity main = app.main();
        click(main, R.id.bookmarkCv);
        assertEquals(R.id.navigation_saved_questions, nav(main).getCurrentDestination().getId());
        RecyclerView list = list(main);
        await(() -> list.getChildCount() == 3);

        shadowOf(main).clickMenuItem(R.id.menu_filter);
        idle();
        // The filter sheet is taken as the first child fragment of the list screen.
        DialogFragment filter = (DialogFragment) current(main).getChildFragmentManager().getFragments().get(0);
        RadioGroup options = filter.requireView().findViewById(R.id.optionsGroup);
        // Two subjects are bookmarked, so there are two options, and the second one is Physics.
        assertEquals(2, options.getChildCount());
        assertEquals("Physics", ((RadioButton) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        // Filtering to Physics leaves its two rows, which appear in question-number order.
        await(() -> list.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("Physics 2018 Question 1", header(list, 0));
        assertEquals("Physics 2018 Question 2", header(list, 1));

        // open one: its correct answer (B) is shown; unsave it
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        idle();
        assertEquals(R.id.navigation_saved_question, nav(main).getCurrentDestination().getId());
        RadioButton answer = main.findViewById(R.id.optionB);
        await(answer::isChecked);
        assertEquals("Motion", ((TextView) main.findViewById(R.id.topicTv)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.menu_is_saved);
        // The unsave is written asynchronously; the count falling from 3 to 2 shows that it has
        // landed.
        await(() -> savedCount() == 2 ? true : null);

        // Going back rebuilds the list screen, so a fresh recycler view is looked up rather than
        // reusing the old one.
        main.onBackPressed();
        idle();
        RecyclerView after = list(main);
        await(() -> after.getChildCount() == 2);
        shadowOf(main).clickMenuItem(R.id.menu_delete_all);
        idle();
        Fragment screen = current(main);
        // With no rows left, the list is hidden and the empty-state text is shown.
        assertEquals(View.GONE, after.getVisibility());
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.emptyTv).getVisibility());
        await(() -> savedCount() == 0 ? true : null);
        assertTrue(background(() -> app.db.questionDao().getSavedQuestions()).isEmpty());
        // the filter sheet open while the screen turns
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        idle();
        // Recreating the activity with the sheet open checks that the screen survives a
        // configuration change; the test passes as long as nothing throws.
        main.recreate();
        idle();
    }
}
