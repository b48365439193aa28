/*
 * Checks the rules a game level keeps by driving the real game screens through the GamePlay
 * helpers on Robolectric's clock: the difficulty mix of a level's fifteen questions, the pass mark
 * of ten, the twenty-second question clock and the pause that holds it. Most tests first save a
 * game for the current user with addGame, because the game screens read that game back from the
 * database. They then open the screens and wait with await for each view, dialog or question
 * rather than assuming one frame is enough. The remaining tests check that dialogs come back after
 * the activity is recreated, and that closing the game mid-change raises nothing.
 */
package com.elrilix.UTME2020.game;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import com.elrilix.UTME2020.GameActivity;
import com.elrilix.UTME2020.GameHomeActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.GameQuestion;
import com.elrilix.UTME2020.data.entities.QuestionEntity;
import com.elrilix.UTME2020.data.localDataSources.GameDataSource;
import com.elrilix.UTME2020.data.repositories.GameRepository;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the game's levels rest on: the question mix, the pass mark, the clock. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GamePlay {

    @Test
    public void eachLevelDrawsFifteenQuestionsOfItsDifficulties() throws Exception {
        // The repository is built directly instead of through the screens, so a level's bank can
        // be checked without playing it.
        GameRepository repo = new GameRepository(context, db.gameDao(), new GameDataSource(context, new Gson()), db.userDao());
        // E, M, D: Easy, Medium, Difficult, in the order the level asks them
        String[] expected = {"EEEEEEEEEEEEEEE", "EEEEEEEEEEMMMMM", "EEEEEEMMMMMMDDD",
                "MMMMMMMMMMDDDDD", "MMMMMDDDDDDDDDD", "DDDDDDDDDDDDDDD"};
        // Levels run from 1 to 6 and expected[level - 1] holds each one's string; for example,
        // level 3 is six Easy, then six Medium, then three Difficult.
        for (int level = 1; level <= 6; level++) {
            // A fixed copy of the loop variable, so the lambda below can capture it.
            int l = level;
            List<GameQuestion> bank = background(() -> repo.getQuestionBank("Doctor", l));
            StringBuilder difficulties = new StringBuilder();
            for (GameQuestion q : bank) {
                // The subject name doubles as the assertion message, so a stray subject in the
                // Doctor bank is named in the failure.
                assertTrue(q.getSubject(), q.getSubject().equals("English") || q.getSubject().equals("Physics"));
                // A GameQuestion does not carry its difficulty, so the difficulty is read from the
                // subject's JSON file under the files directory, keyed by question id; its first
                // letter gives E, M or D.
                JSONObject subject = new JSONObject(new String(Files.readAllBytes(
                        new File(context.getFilesDir(), "content/games/" + q.getSubject() + ".json").toPath())));
                difficulties.append(subject.getJSONObject(q.getId()).getString("Difficulty").charAt(0));
            }
            // The string is built in bank order, so the right mix asked in the wrong order still
            // fails.
            assertEquals("level " + level, expected[level - 1], difficulties.toString());
        }
    }

    @Test
    public void tenCorrectAnswersPassALevelAndNineFail() throws Exception {
        addGame("Doctor", 1, 100);
        AppCompatActivity game = play(home().get());
        // Nine right and six wrong out of fifteen falls one short of the pass mark.
        playLevel(game, 9, 6);
        assertEquals("Level 1 failed", dialogText(game, R.id.lvlTv));
        assertTrue(dialogText(game, R.id.infoTv).startsWith("You scored 9/15."));
        // The failed dialog's button reads Try again and restarts the level at its first question.
        assertEquals("Try again", startLevel(game));
        // Ten right and five wrong meets the pass mark exactly.
        playLevel(game, 10, 5);
        assertEquals("Level 1 completed", dialogText(game, R.id.lvlTv));
    }

    @Test
    public void aQuestionTimesOutAfterTwentySecondsAndCountsAsWrong() throws Exception {
        addGame("Doctor", 1, 100);
        AppCompatActivity game = play(home().get());
        QuestionEntity first = questions(game).getQuestion();
        // At 19.5 seconds the first question still shows; the 500 ms margin covers the frame steps
        // Robolectric takes while idling.
        idle(19_500);
        assertSame(first, questions(game).getQuestion());
        // 500 ms more reaches twenty seconds, and 800 ms covers the gap before the next question,
        // the same gap playLevel waits.
        idle(500 + 800);
        question(game, first);
        assertEquals("Question 2/15", text(game, R.id.questionCounterTv));
        // With no answers given, every remaining question times out, so the score of 0/15 also
        // counts the first, timed-out question as wrong.
        playLevel(game, 0, 0);
        assertEquals("Level 1 failed", dialogText(game, R.id.lvlTv));
        assertTrue(dialogText(game, R.id.infoTv).startsWith("You scored 0/15."));
    }

    @Test
    public void pauseHoldsTheClockUntilContinueWhateverTheAudioSwitch() throws Exception {
        addGame("Doctor", 1, 100);
        AppCompatActivity game = play(home().get());
        QuestionEntity first = questions(game).getQuestion();
        // Five seconds into the first question, the time left is kept so it can be compared after
        // the pause.
        idle(5_000);
        String left = text(game, R.id.timerTv);
        game.findViewById(R.id.pauseBtn).performClick();
        // The pause dialog is recognised as the latest showing dialog that has a tipsBtn view.
        Dialog pause = await(() -> dialogWith(R.id.tipsBtn));
        // Switching the audio on and then off checks that neither switch starts the clock again.
        pause.findViewById(R.id.audio_on).performClick();
        pause.findViewById(R.id.audio_off).performClick();
        idle(60_000);
        assertSame(first, questions(game).getQuestion());
        assertEquals(left, text(game, R.id.timerTv));

        pause.findViewById(R.id.continueBtn).performClick();
        // Of the 15 seconds that were left, 14.5 pass with no change, so the clock resumes where
        // it stopped rather than starting again from twenty.
        idle(14_500);
        assertSame(first, questions(game).getQuestion());
        idle(500 + 800);
        QuestionEntity second = question(game, first);
        // Ten seconds into the second question it still shows, so each question's clock starts
        // afresh at twenty.
        idle(10_000);
        assertSame(second, questions(game).getQuestion());
        assertEquals("Question 2/15", text(game, R.id.questionCounterTv));
    }

    @Test
    public void playTappedAsTheWelcomePageShowsOpensTheProfessions() throws Exception {
        // Built without home()'s waits, so Play is tapped before the welcome page has bound a
        // game; with no game saved here, the app must go to the profession choice.
        Activity home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
        home.findViewById(R.id.playBtn).performClick();
        idle(1_000);
        assertEquals(R.id.navigation_game_profession,
                Navigation.findNavController(home, R.id.game_nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void helpShowsAgainWhenTheScreenTurns() throws Exception {
        ActivityController<GameHomeActivity> home = home();
        home.get().findViewById(R.id.helpTv).performClick();
        // The help dialog is found by its header1Tv view.
        await(() -> dialogWith(R.id.header1Tv));
        // Recreating destroys the activity and makes it again, as a screen turn does, so the new
        // activity has to show the help dialog once more.
        home.recreate();
        Dialog help = await(() -> dialogWith(R.id.header1Tv));
        assertEquals("Help", ((TextView) help.findViewById(R.id.header1Tv)).getText().toString());
    }

    @Test
    public void theLevelDialogShowsAgainWhenTheScreenTurns() throws Exception {
        addGame("Doctor", 2, 100);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // The first level dialog must be showing before the recreate, so the check below is about
        // it showing again.
        dialog(game.get());
        game.recreate();
        assertEquals("Level 2", dialogText(game.get(), R.id.lvlTv));
        assertEquals("Apprentice", dialogText(game.get(), R.id.stageTv));
    }

    @Test
    public void theGameClosedDuringTheLevelChangeEndsQuietly() throws Exception {
        addGame("Doctor", 1, 100);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Opened directly rather than through the home, so the first dialog is the level's intro.
        assertEquals("Continue", startLevel(game.get()));
        playLevel(game.get(), 15, 0);
        assertEquals("Level 1 completed", dialogText(game.get(), R.id.lvlTv));
        // The activity is torn down while the completed dialog shows; the two seconds of clock let
        // any delayed work run, and the test passes as long as none of it throws.
        game.pause().stop().destroy();
        idle(2_000);
    }
}
