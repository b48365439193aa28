/*
 * Robolectric tests of the quiz game, run on the bundled games content through helpers inherited
 * from GamePlay. addGame seeds a stored game whose profession, level and coins the screens then
 * show, and saved(predicate) checks the stored game. Each test starts from the main screen's game
 * card or from the game home screen and follows one job: help and settings, starting a new or
 * continued game, creating a profession, passing and failing levels, buying power-ups, and
 * finishing at level six.
 */
package com.elrilix.UTME2020.game;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.GameActivity;
import com.elrilix.UTME2020.GameFinishedActivity;
import com.elrilix.UTME2020.GameHomeActivity;
import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.Game;
import com.elrilix.UTME2020.data.entities.QuestionEntity;
import com.elrilix.UTME2020.utils.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The quiz game's jobs, from the home screen's game card on the bundled games content. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends GamePlay {

    @Test
    public void gameCardOpensTheGameHomeWithCoinsLevelHelpAndSettings() throws Exception {
        addGame("Engineer", 3, 250);
        // The game card only appears after loading, so the test waits for it before tapping.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.<View>findViewById(R.id.gameCv)).performClick();
        Activity home = next(main);
        assertTrue(home instanceof GameHomeActivity);
        // 250 is the coin count seeded by addGame.
        await(() -> text(home, R.id.coinsTv).equals("250"));
        assertEquals("Level 3", text(home, R.id.header1Tv));
        assertEquals("Continue", text(home, R.id.playBtn));

        home.findViewById(R.id.helpTv).performClick();
        Dialog help = await(() -> dialogWith(R.id.header1Tv));
        assertEquals("Help", ((TextView) help.findViewById(R.id.header1Tv)).getText().toString());
        help.findViewById(R.id.closeBtn).performClick();

        home.findViewById(R.id.settingsTv).performClick();
        Dialog settings = await(() -> dialogWith(R.id.switcher));
        // Turning audio off writes false to the audio preference at once, before the dialog is
        // closed.
        settings.findViewById(R.id.audio_off).performClick();
        assertFalse(PreferenceHelper.INSTANCE.defaultPrefs(context).getBoolean("com.elrilix.UTME2020.game.settings.audio", true));
        // restart: the game is given up and the next play starts over
        settings.findViewById(R.id.continueBtn).performClick();
        await(() -> text(home, R.id.playBtn).equals("Play"));
        assertEquals("0", text(home, R.id.coinsTv));
        assertEquals("Level 1", text(home, R.id.header1Tv));
        assertEquals("Game has been restarted successfully", ShadowToast.getTextOfLatestToast());
        saved(g -> !g.getCurrent());
    }

    @Test
    public void newGameWithAChosenProfessionOpensOnceSaved() throws Exception {
        Activity home = home().get();
        assertEquals("Play", text(home, R.id.playBtn));
        home.findViewById(R.id.playBtn).performClick();
        // Exactly the three bundled professions are offered.
        assertEquals(Stream.of("Doctor", "Engineer", "Accountant").collect(Collectors.toSet()),
                rows(home).keySet());
        rows(home).get("Engineer").performClick();
        home.findViewById(R.id.playGame).performClick();
        // the game is not opened before it is saved
        assertNull(shadowOf(home).peekNextStartedActivity());
        // next(home) finds the game screen only after the save has finished.
        AppCompatActivity game = (AppCompatActivity) next(home);
        assertTrue(game instanceof GameActivity);
        assertEquals("Level 1", dialogText(game, R.id.lvlTv));
        assertEquals("Student", dialogText(game, R.id.stageTv));
        Game saved = saved(g -> true);
        assertEquals("Engineer", saved.getProfession());
        assertEquals(1, saved.getLevel());
        // A new game starts at level 1 with 100 coins and is marked current.
        assertEquals(100, saved.getCoins());
        assertTrue(saved.getCurrent());
    }

    @Test
    public void continueOpensTheCurrentGameAtItsLevel() throws Exception {
        // The header shows the bare level number, and a level opens at the first of its 15
        // questions.
        addGame("Doctor", 2, 130);
        Activity home = home().get();
        assertEquals("Continue", text(home, R.id.playBtn));
        AppCompatActivity game = play(home);
        assertEquals("130", text(game, R.id.coinsTv));
        assertEquals("2", text(game, R.id.header1Tv));
        assertEquals("Question 1/15", text(game, R.id.questionCounterTv));
    }

    @Test
    public void createdProfessionIsSavedAndItsGameOpens() throws Exception {
        Activity home = home().get();
        home.findViewById(R.id.playBtn).performClick();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The create item exists only once the toolbar menu has been inflated.
        await(() -> toolbar.getMenu().findItem(R.id.menu_create_profession));
        toolbar.getMenu().performIdentifierAction(R.id.menu_create_profession, 0);
        // play tapped as the screen shows, before its subjects arrive: nothing happens yet
        while (home.findViewById(R.id.professionEt) == null) shadowOf(Looper.getMainLooper()).runOneTask();
        // This tap comes before the subjects have loaded, and the screen stays on the create page
        // afterwards.
        home.findViewById(R.id.playGame).performClick();
        await(() -> Navigation.findNavController(home, R.id.game_nav_host_fragment).getCurrentDestination().getId()
                == R.id.navigation_game_create_profession);
        ((EditText) await(() -> home.findViewById(R.id.professionEt))).setText("Pilot");
        // rows reads each row's professionCtv text, which on this screen holds subject names.
        assertEquals(Stream.of("English", "Mathematics", "Physics").collect(Collectors.toSet()), rows(home).keySet());
        rows(home).get("Physics").performClick();
        rows(home).get("Mathematics").performClick();
        home.findViewById(R.id.playGame).performClick();
        AppCompatActivity game = (AppCompatActivity) next(home);
        assertTrue(game instanceof GameActivity);
        assertEquals("Level 1", dialogText(game, R.id.lvlTv));
        assertEquals("Pilot", saved(g -> true).getProfession());
        // The profession file stores the subjects in the order they were tapped, Physics before
        // Mathematics.
        JSONObject professions = new JSONObject(new String(Files.readAllBytes(
                new File(context.getFilesDir(), "content/games/profession.json").toPath())));
        assertEquals("[\"Physics\",\"Mathematics\"]", professions.getJSONArray("Pilot").toString());
    }

    @Test
    public void passedLevelAddsCoinsAndAFailedLevelIsRetried() throws Exception {
        addGame("Doctor", 1, 100);
        AppCompatActivity game = play(home().get());
        // The fail case below, played with 0 and 15, reports 0/15.
        playLevel(game, 15, 0);
        assertEquals("Level 1 completed", dialogText(game, R.id.lvlTv));
        // A passed level pays $100, taking the coins from 100 to 200. After 2 s the dialog offers
        // level 2.
        assertEquals("$100", dialogText(game, R.id.coinTv));
        idle(2_000);
        assertEquals("Level 2", dialogText(game, R.id.lvlTv));
        assertEquals("Continue", startLevel(game));
        assertEquals("2", text(game, R.id.header1Tv));
        assertEquals("200", text(game, R.id.coinsTv));
        saved(g -> g.getLevel() == 2 && g.getCoins() == 200);

        playLevel(game, 0, 15);
        assertEquals("Level 2 failed", dialogText(game, R.id.lvlTv));
        assertTrue(dialogText(game, R.id.infoTv).startsWith("You scored 0/15."));
        // A failed level is retried at the same level with no coins lost or gained.
        assertEquals("Try again", startLevel(game));
        assertEquals("Question 1/15", text(game, R.id.questionCounterTv));
        assertEquals("2", text(game, R.id.header1Tv));
        assertEquals("200", text(game, R.id.coinsTv));
    }

    @Test
    public void powerUpsArePaidInCoinsAndRefusedWhenCoinsAreShort() throws Exception {
        // 160 coins pay for extra time (30), fewer options (30) and a skip (90), leaving 10. That
        // is too few for a second extra time.
        addGame("Doctor", 1, 160);
        AppCompatActivity game = play(home().get());
        QuestionEntity first = questions(game).getQuestion();
        game.findViewById(R.id.extraTimeBtn).performClick();
        assertEquals("130", text(game, R.id.coinsTv));
        idle(25_000); // past the 20 s a question has without extra time
        // The same question is still shown after 25 s, so the extra time kept it from timing out.
        assertSame(first, questions(game).getQuestion());

        game.findViewById(R.id.reduceOptionsBtn).performClick();
        assertEquals("100", text(game, R.id.coinsTv));
        // Counts how many of the four option views are still visible after the purchase.
        long shown = Stream.of(OPTIONS[0], OPTIONS[1], OPTIONS[2], OPTIONS[3])
                .filter(id -> questions(game).requireView().findViewById(id).getVisibility() == View.VISIBLE).count();
        assertEquals(2, shown);
        assertEquals(View.VISIBLE, option(game, true).getVisibility());

        game.findViewById(R.id.skipQuestionBtn).performClick();
        assertEquals("10", text(game, R.id.coinsTv));
        // The skip moves on after a short delay, landing on question 2.
        idle(800);
        question(game, first);
        assertEquals("Question 2/15", text(game, R.id.questionCounterTv));

        game.findViewById(R.id.extraTimeBtn).performClick();
        assertEquals("You do not have enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(game, R.id.coinsTv));
        // The refused purchase leaves 10 coins both on screen and in storage.
        saved(g -> g.getCoins() == 10);
    }

    @Test
    public void passingLevelSixFinishesTheGame() throws Exception {
        addGame("Accountant", 6, 500);
        ActivityController<GameHomeActivity> home = home();
        AppCompatActivity game = play(home.get());
        // The home screen is stopped while the game runs, so its later restart must reload the
        // stored game.
        home.pause().stop();
        // Passing level six ends the game instead of opening a seventh level.
        playLevel(game, 10, 5);
        Activity finished = next(game);
        assertTrue(finished instanceof GameFinishedActivity);
        assertTrue(game.isFinishing());
        await(() -> text(finished, R.id.professionTv).equals("Accountant"));
        // The finished game stays at level 6 and is no longer current.
        saved(g -> !g.getCurrent() && g.getLevel() == 6);

        // back on the welcome page, the finished game is no longer offered
        home.restart().resume();
        // With no current game, Play leads to choosing a profession rather than continuing.
        await(() -> text(home.get(), R.id.playBtn).equals("Play"));
        home.get().findViewById(R.id.playBtn).performClick();
        assertEquals(R.id.navigation_game_profession,
                Navigation.findNavController(home.get(), R.id.game_nav_host_fragment).getCurrentDestination().getId());
    }

    /** The rows of the list on the screen showing, by their text, once it has rows. */
    private static java.util.Map<String, View> rows(Activity home) throws InterruptedException {
        // Waits until the list is attached and has at least one row.
        RecyclerView list = await(() -> {
            RecyclerView l = home.findViewById(R.id.recyclerView);
            return l != null && l.getChildCount() > 0 ? l : null;
        });
        // Only attached child rows are read. A later row with the same text replaces the earlier
        // one in the map.
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.professionCtv);
            rows.put(row.getText().toString(), row);
        }
        return rows;
    }
}
