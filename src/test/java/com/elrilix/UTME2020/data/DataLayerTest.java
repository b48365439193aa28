/*
 * Exercises the repositories against the real Room database, the default shared preferences and
 * the app's files folder under Robolectric. setUp builds a fresh set of repositories for each
 * test, all sharing one database instance, one Gson and one Retrofit built from the app's own
 * module providers. Tests that need content files call appRepo.initContent first, and those with
 * user-scoped rows first add a user through addCurrentUser. Suspending repository calls go through
 * TestSupport.suspend and blocking reads through background, and tearDown resets the database so
 * no rows carry over between tests.
 */
package com.elrilix.UTME2020.data;

import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static com.elrilix.UTME2020.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.entities.ExamResult;
import com.elrilix.UTME2020.data.entities.Game;
import com.elrilix.UTME2020.data.entities.Grade;
import com.elrilix.UTME2020.data.entities.LR;
import com.elrilix.UTME2020.data.entities.Notification;
import com.elrilix.UTME2020.data.entities.NotificationType;
import com.elrilix.UTME2020.data.entities.Question;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.localDataSources.GameDataSource;
import com.elrilix.UTME2020.data.localDataSources.QuestionDataSource;
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.ActivationDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource;
import com.elrilix.UTME2020.data.repositories.ActivationRepository;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.GameRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The data layer on the real Room database and the app's files folder. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Gson gson = new Gson();
    private Context context;
    /**
     * Obtained from EdUtmeDb's getDatabase; each repository below is handed a DAO from it, so they
     * all read and write the same tables.
     */
    private EdUtmeDb db;
    private SharedPreferences prefs;
    private AppRepository appRepo;
    private ExamResultRepository resultRepo;
    private UserRepository userRepo;
    private Retrofit retrofit;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fixes the Android ID in the secure settings, so any code reading it sees the same value
        // on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        db = EdUtmeDb.Companion.getDatabase(context);
        prefs = PreferenceHelper.INSTANCE.defaultPrefs(context);
        appRepo = new AppRepository(context, gson);
        // The result repository is given the same preferences object the test later reads the exam
        // counter from, and the same user DAO as the user repository.
        resultRepo = new ExamResultRepository(new ExamResultDataSource(context, gson), prefs, db.userDao());
        // Built the way the app builds it, with the logger going into the client and the client
        // into Retrofit.
        retrofit = AppModule.INSTANCE.provideRetrofit(AppModule.INSTANCE.provideClient(AppModule.INSTANCE.provideLogger()));
        userRepo = new UserRepository(db.userDao(), resultRepo,
                new UserDataSource(AppModule.INSTANCE.provideUserService(retrofit)));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the database so each test starts with no users, games, notifications or
        // questions.
        TestSupport.resetDatabase();
    }

    /**
     * The user is passed with id 0, and the copy read back carries the id the database assigned,
     * which is 1 on the empty table as userIsStoredAndReadBack checks.
     */
    private User addCurrentUser() throws Exception {
        User user = new User("ada", 0, "Ada", "Obi", "ada@example.com", "08012345678", true, false);
        // addUser is a suspending call; the lambda receives the continuation that suspend
        // supplies.
        suspend(c -> userRepo.addUser(user, c));
        return background(() -> db.userDao().getCurrentUser());
    }

    @Test
    public void userIsStoredAndReadBack() throws Exception {
        User stored = addCurrentUser();
        assertEquals(1, stored.getId());
        assertEquals("Ada", stored.getFirstName());
        List<User> users = background(userRepo::getUsers);
        assertEquals(1, users.size());
        assertEquals("ada@example.com", background(() -> userRepo.getUser(1)).getEmail());
    }

    @Test
    public void gameIsStoredForTheCurrentUser() throws Exception {
        User user = addCurrentUser();
        GameRepository games = new GameRepository(context, db.gameDao(), new GameDataSource(context, gson), db.userDao());
        long now = System.currentTimeMillis();
        // The game is created with id 0 and tied to the current user's id, then read back through
        // getGames rather than by id.
        background(() -> games.createGame(new Game(0, "Doctor", 1, 0, true, now, now, user.getId())));
        Game game = background(games::getGames).get(0);
        // The coin change is made on the copy that was read and written back with updateGame; the
        // second read shows that it reached the database and not only the object.
        game.setCoins(100);
        background(() -> { games.updateGame(game); return null; });
        Game read = background(games::getGames).get(0);
        assertEquals("Doctor", read.getProfession());
        assertEquals(100, read.getCoins());
        assertTrue(read.getCurrent());
    }

    @Test
    public void recommendationIsStoredAndReadBack() throws Exception {
        RecommendationRepository recommendations = new RecommendationRepository(db.lrDao(),
                new TopicDataSource(context, new SubjectDataSource(context, gson), gson));
        // addRecommendation returns the new row's id, which is then used to load that row through
        // getRecommendation.
        int id = background(() -> recommendations.addRecommendation(LR.studyLR("English", "Antonyms")));
        LR lr = value(recommendations.getRecommendation(id));
        // studyLR builds the title from the subject, so English gives this text, and keeps the
        // topic in the data map under "topic".
        assertEquals("Boost your English scores", lr.getTitle());
        assertEquals("Antonyms", lr.getData().get("topic"));
    }

    @Test
    public void notificationIsStoredAndCounted() throws Exception {
        NotificationRepository notifications = new NotificationRepository(db.notificationDao());
        background(() -> { notifications.add(Notification.contentNotification()); return null; });
        List<Notification> list = value(notifications.getNotifications());
        assertEquals(1, list.size());
        assertEquals(NotificationType.CONTENT, list.get(0).getType());
        // count yields a boxed Integer, so the expected value is boxed too for the assertEquals
        // overload that compares objects.
        assertEquals(Integer.valueOf(1), value(notifications.count()));
    }

    @Test
    public void notificationOfAnExistingTypeReplacesThatRowOnly() throws Exception {
        NotificationRepository notifications = new NotificationRepository(db.notificationDao());
        background(() -> {
            notifications.add(Notification.lrecNotification("Study Algebra"));
            notifications.add(Notification.contentNotification());
            // Built by hand with its own text and time, so the assertion can tell it apart from
            // the notification contentNotification creates.
            notifications.add(new Notification(0, NotificationType.CONTENT, "Newer content", null, false, 5L));
            return null;
        });
        List<Notification> list = value(notifications.getNotifications());
        assertEquals(2, list.size());
        // Rows are picked out by type rather than by position, so the test does not depend on the
        // order getNotifications returns.
        Notification lrec = list.stream().filter(n -> n.getType() == NotificationType.LREC).findFirst().get();
        Notification content = list.stream().filter(n -> n.getType() == NotificationType.CONTENT).findFirst().get();
        assertEquals("Study Algebra", lrec.getExtraText());
        assertEquals("Newer content", content.getExtraText());
    }

    @Test
    public void questionSavedFlagIsStoredPerUser() throws Exception {
        // Copies the bundled content first; the question repository looks up topics there, which
        // is how the saved question ends up with the topic name Antonyms.
        appRepo.initContent();
        User user = addCurrentUser();
        SubjectDataSource subjects = new SubjectDataSource(context, gson);
        QuestionRepository questions = new QuestionRepository(context, new QuestionDataSource(context, gson), subjects,
                new TopicDataSource(context, subjects, gson), db.questionDao(), db.userDao(),
                new UserDataSource(AppModule.INSTANCE.provideUserService(retrofit)));
        Question question = new Question("1", "A", "2017", false, null);
        // Saving with true sets the saved flag for the current user's copy of English 2017
        // question 1; the two reads that follow then see it as saved, with a count of 1.
        background(() -> { questions.saveQuestion("English", question, true); return null; });
        assertTrue(background(() -> questions.isSaved("English", question)));
        assertEquals(1, (int) background(questions::getSavedQuestionsCount));
        assertEquals("Antonyms", background(questions::getSavedQuestion).get(0).getTopicName());
        // Saving again with false clears the flag.
        background(() -> { questions.saveQuestion("English", question, false); return null; });
        assertFalse(background(() -> questions.isSaved("English", question)));
    }

    @Test
    public void examResultIsSavedAndCounted() throws Exception {
        User user = addCurrentUser();
        ExamResult result = new ExamResult(60_000, 6_000, 600_000,
                Collections.singletonList(new Grade("English", 7, 10)), new HashMap<>(),
                Collections.emptyList(), System.currentTimeMillis(), user.getId());
        // The same result is saved twice on purpose: each call adds a row and bumps the exam
        // counter, giving 2 rows and a count of 2.
        background(() -> { resultRepo.saveResult(result); resultRepo.saveResult(result); return null; });
        List<ExamResult> results = background(resultRepo::getResults);
        assertEquals(2, results.size());
        assertEquals(7, results.get(0).getResult().get(0).getScore());
        // The counter sits in the default preferences under this key, the same object the
        // repository was given in setUp.
        assertEquals(2, prefs.getInt("com.elrilix.UTME2020.exam_count", 0));
    }

    @Test
    public void bundledContentIsCopiedAndUserFileWritten() throws Exception {
        // initContent copies the bundled assets under content/, and initUserFile writes
        // data/user.json, which includes the product key.
        appRepo.initContent();
        appRepo.initUserFile();
        File files = context.getFilesDir();
        assertTrue(new File(files, "content/meta.json").exists());
        assertTrue(new File(files, "content/objectives/English/Topics.json").exists());
        assertTrue(new File(files, "content/games/profession.json").exists());
        String userFile = new String(Files.readAllBytes(new File(files, "data/user.json").toPath()));
        // The exact JSON text expected for the key field is built here, so a change in how the
        // field is written fails the check.
        assertTrue(userFile.contains("\"productKey\":\"" + appRepo.getProductKey() + "\""));
        // The product key has 12 characters, and before activation the activation key is empty.
        assertEquals(12, appRepo.getProductKey().length());
        assertEquals("", appRepo.getActivationKey());
    }

    @Test
    public void invalidActivationKeyIsRefusedAndNotSaved() {
        // The user file has to exist before activation keys are checked or saved.
        appRepo.initUserFile();
        ActivationRepository activation = new ActivationRepository(
                new ActivationDataSource(AppModule.INSTANCE.provideActivationService(retrofit)), appRepo, context);
        // An arbitrary 12-letter key fails validation, saveActivationKey returns false for it, and
        // the stored activation key stays empty.
        assertFalse(appRepo.validateActivationKey("ABCDEFGHIJKL"));
        assertFalse(activation.saveActivationKey("ABCDEFGHIJKL"));
        assertEquals("", appRepo.getActivationKey());
    }
}
