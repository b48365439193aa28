package com.elrilix.UTME2020.game;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.next;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrilix.UTME2020.GameHomeActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.Game;
import com.elrilix.UTME2020.data.entities.QuestionEntity;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.ui.game.GameQuestionFragment;
import com.elrilix.UTME2020.ui.game.dialogs.LevelProgressDialog;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as onboarding leaves it (content copied, a current user), and the moves of a player:
 * open the game home, play, answer, let the clock run (Robolectric's clock, never real waiting).
 * While the looper idles, Robolectric moves its clock on a frame at a time, so checks of the clock
 * keep a margin of some hundred milliseconds.
 */
abstract class GamePlay {

    static final int[] OPTIONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};

    ApiServer server;
    Context context;
    EdUtmeDb db;
    int userId;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(0, new File("src/main/assets/content"));
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppRepository app = new AppRepository(context, new Gson());
        app.initContent();
        app.initUserFile();
        db = EdUtmeDb.Companion.getDatabase(context);
        User user = new User("ada", 0, "Ada", "Obi", "ada@example.com", "08012345678", true, false);
        suspend(c -> db.userDao().insertUser(user, c));
        userId = background(() -> db.userDao().getCurrentUser().getId());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
    }

    void addGame(String profession, int level, int coins) throws Exception {
        long now = System.currentTimeMillis();
        background(() -> {
            db.gameDao().createGame(new Game(0, profession, level, coins, true, now, now, userId));
            return null;
        });
    }

    /** The game home on its welcome page, once the page has bound the current game (or none). */
    ActivityController<GameHomeActivity> home() throws Exception {
        ActivityController<GameHomeActivity> home = Robolectric.buildActivity(GameHomeActivity.class).setup();
        await(() -> text(home.get(), R.id.coinsTv).isEmpty() ? null : true);
        idle(500); // the page settles (its labels bounce) before the player taps
        return home;
    }

    /** Continue on the welcome page, then Continue on the level's intro: the first question shows. */
    AppCompatActivity play(Activity home) throws Exception {
        home.findViewById(R.id.playBtn).performClick();
        AppCompatActivity game = (AppCompatActivity) next(home);
        assertEquals("Continue", startLevel(game));
        return game;
    }

    /** Waits until the user's newest game, as saved, passes the check, and returns it. */
    Game saved(Predicate<Game> check) throws InterruptedException {
        return await(() -> {
            try {
                Game game = background(() -> db.gameDao().getGames(userId).get(0));
                return check.test(game) ? game : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static LevelProgressDialog dialog(AppCompatActivity game) throws InterruptedException {
        return await(() -> shownDialog(game));
    }

    static LevelProgressDialog shownDialog(AppCompatActivity game) {
        return game.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LevelProgressDialog && f.getView() != null)
                .map(f -> (LevelProgressDialog) f).findFirst().orElse(null);
    }

    static String dialogText(AppCompatActivity game, int id) throws InterruptedException {
        return ((TextView) dialog(game).requireView().findViewById(id)).getText().toString();
    }

    /** Presses the level dialog's button once it shows, waits for the level's first question and
     *  gives back the button's label. */
    static String startLevel(AppCompatActivity game) throws InterruptedException {
        TextView button = await(() -> {
            LevelProgressDialog dialog = shownDialog(game);
            TextView b = dialog == null ? null : dialog.requireView().findViewById(R.id.button);
            return b != null && b.getVisibility() == View.VISIBLE ? b : null;
        });
        String label = button.getText().toString();
        QuestionEntity previous = questions(game).getQuestion();
        button.performClick();
        question(game, previous);
        return label;
    }

    static GameQuestionFragment questions(AppCompatActivity game) {
        return (GameQuestionFragment) game.getSupportFragmentManager().findFragmentById(R.id.questionFragment);
    }

    /** Waits for a question other than the one given, and returns it. */
    static QuestionEntity question(AppCompatActivity game, QuestionEntity previous) throws InterruptedException {
        return await(() -> {
            QuestionEntity q = questions(game).getQuestion();
            return q != previous ? q : null;
        });
    }

    static TextView option(AppCompatActivity game, boolean correct) {
        GameQuestionFragment fragment = questions(game);
        for (int id : OPTIONS) {
            TextView option = fragment.requireView().findViewById(id);
            if (option.getText().toString().equals(fragment.getQuestion().getAnswer()) == correct) return option;
        }
        throw new AssertionError("no such option");
    }

    /**
     * Plays the rest of the level from the question showing: the next `correct` questions answered
     * rightly, then `wrong` wrongly, the others left to time out.
     */
    static void playLevel(AppCompatActivity game, int correct, int wrong) throws InterruptedException {
        for (int n = 0; ; n++) {
            String[] counter = text(game, R.id.questionCounterTv).replace("Question ", "").split("/");
            QuestionEntity q = questions(game).getQuestion();
            if (n < correct + wrong) option(game, n < correct).performClick();
            else idle(20_000);
            if (counter[0].equals(counter[1])) return;
            idle(800);
            question(game, q);
        }
    }

    /** The dialog showing last, if it has a view of this id. */
    static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** Lets the main looper's clock run on by this many milliseconds. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
