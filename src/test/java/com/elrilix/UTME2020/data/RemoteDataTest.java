/*
 * Runs the repositories and remote data sources over HTTP against ApiServer on a loopback port,
 * with the real Room database and the copied content. setUp starts the server on a free port, sets
 * the app's base URL property to its address, then copies the content and writes the user file
 * that the content check and activation read. Each test calls a repository or data source and then
 * inspects the JSON bodies the server recorded through received(path). tearDown closes the server,
 * clears the property and resets the database.
 */
package com.elrilix.UTME2020.data;

import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.entities.Question;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.localDataSources.QuestionDataSource;
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.ActivationDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.BackupDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.ContentDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource;
import com.elrilix.UTME2020.data.repositories.ActivationRepository;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.utils.PreferenceHelper;
import com.elrilix.UTME2020.utils.models.Resource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The repositories and remote data sources against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    private final Gson gson = new Gson();
    private ApiServer server;
    private Context context;
    private EdUtmeDb db;
    private AppRepository appRepo;
    private UserDataSource userDataSource;
    private UserRepository userRepo;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the server serves content from the source
        // tree's bundled content folder.
        server = new ApiServer(0, new File("src/main/assets/content"));
        // Set before provideRetrofit is called below, so the services built from it address this
        // server.
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        db = EdUtmeDb.Companion.getDatabase(context);
        appRepo = new AppRepository(context, gson);
        // Content and user file come first: the content check sends the version from
        // content/meta.json, and activation sends the product key from the user file.
        appRepo.initContent();
        appRepo.initUserFile();
        retrofit = AppModule.INSTANCE.provideRetrofit(AppModule.INSTANCE.provideClient(AppModule.INSTANCE.provideLogger()));
        userDataSource = new UserDataSource(AppModule.INSTANCE.provideUserService(retrofit));
        ExamResultRepository results = new ExamResultRepository(new ExamResultDataSource(context, gson),
                PreferenceHelper.INSTANCE.defaultPrefs(context), db.userDao());
        userRepo = new UserRepository(db.userDao(), results, userDataSource);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
    }

    /**
     * Unlike addUser, saveUser also registers the user with the server, and the row it stores
     * comes back marked synced when that succeeds.
     */
    private User saveCurrentUser() throws Exception {
        User user = new User("ada", 0, "Ada", "Obi", "ada@example.com", "08012345678", true, false);
        suspend(c -> userRepo.saveUser(user, c));
        return background(() -> db.userDao().getCurrentUser());
    }

    @Test
    public void savedUserReachesTheServerAndIsMarkedSynced() throws Exception {
        User stored = saveCurrentUser();
        assertTrue(stored.getSynced());
        // received lists every JSON body posted to that path, in the order the requests arrived.
        List<JsonObject> registered = server.received("auth/register");
        assertEquals(1, registered.size());
        assertEquals("ada@example.com", registered.get(0).get("email").getAsString());
    }

    @Test
    public void contactMessageReachesTheServer() throws Exception {
        saveCurrentUser();
        Resource<kotlin.Unit> result = suspend(c -> userRepo.contactUs("Suggestion", "Add more years", c));
        assertEquals(Resource.Status.SUCCESS, result.getStatus());
        JsonObject message = server.received("user/feedback").get(0);
        // The name is sent as last name, a space, then first name: Obi and Ada give "Obi Ada".
        assertEquals("Obi Ada", message.get("name").getAsString());
        assertEquals("Add more years", message.get("message").getAsString());
    }

    @Test
    public void reportedQuestionIsFlaggedAndReachesTheServer() throws Exception {
        saveCurrentUser();
        SubjectDataSource subjects = new SubjectDataSource(context, gson);
        QuestionRepository questions = new QuestionRepository(context, new QuestionDataSource(context, gson), subjects,
                new TopicDataSource(context, subjects, gson), db.questionDao(), db.userDao(), userDataSource);
        Question question = new Question("2", "C", "2017", false, null);
        // The report carries the year, the number and the error text, and the question is also
        // flagged as reported in the local table.
        Resource<kotlin.Unit> result = suspend(c -> questions.reportQuestion("English", question, "Wrong answer", "Check it", c));
        assertEquals(Resource.Status.SUCCESS, result.getStatus());
        JsonObject report = server.received("user/reportquestion").get(0);
        assertEquals("2017", report.get("year").getAsString());
        assertEquals("2", report.get("questionNumber").getAsString());
        assertEquals("Wrong answer", report.get("error").getAsString());
        // isReported finds the row by subject, number and year.
        assertTrue(background(() -> db.questionDao().isReported("English", "2", "2017")));
    }

    @Test
    public void contentCheckOffersAUrlOnlyForNewerContent() throws Exception {
        ContentRepository content = new ContentRepository(context,
                new ContentDataSource(AppModule.INSTANCE.provideContentService(retrofit)), appRepo);
        // The first check sends the version from the copied meta.json, which the server treats as
        // current: status is false and there is no url.
        Resource<? extends Map<String, ?>> upToDate = suspend(content::checkContent);
        assertEquals(Resource.Status.SUCCESS, upToDate.getStatus());
        assertEquals(false, upToDate.getData().get("status"));
        assertNull(upToDate.getData().get("url"));

        // Rewrites the local meta file with version 0.9, so the server's content counts as newer
        // and the next check is offered the download url built from the server's base URL.
        Files.write(new File(context.getFilesDir(), "content/meta.json").toPath(),
                "{\"version\":\"0.9\",\"dirs\":{\"objectives\":\"objectives\"}}".getBytes());
        Resource<? extends Map<String, ?>> newer = suspend(content::checkContent);
        assertEquals(server.baseUrl() + "content/download", newer.getData().get("url"));
        // Index 1 is the second check request; index 0 was the first one.
        assertEquals("0.9", server.received("content/checkupdate").get(1).get("version").getAsString());
    }

    @Test
    public void pinActivationIsRefusedWithTheServersMessage() throws Exception {
        ActivationRepository activation = new ActivationRepository(
                new ActivationDataSource(AppModule.INSTANCE.provideActivationService(retrofit)), appRepo, context);
        // The server refuses this PIN, yet the call still comes back SUCCESS, with no data and the
        // server's refusal text as the message, and no activation key is stored.
        Resource<String> result = suspend(c -> activation.activateProduct("ABCDE12345", "08012345678", "ada@example.com", c));
        assertEquals(Resource.Status.SUCCESS, result.getStatus());
        assertNull(result.getData());
        assertEquals(ApiServer.REFUSAL, result.getMessage());
        // The activation request carries the product key from the user file.
        assertEquals(appRepo.getProductKey(), server.received("user/activate").get(0).get("productKey").getAsString());
        assertEquals("", appRepo.getActivationKey());
    }

    @Test
    public void backupIsStoredAndAcknowledged() throws Exception {
        // Uses the backup data source directly, with no repository in between.
        BackupDataSource backup = new BackupDataSource(AppModule.INSTANCE.provideBackupService(retrofit));
        HashMap<String, Object> data = new HashMap<>();
        data.put("productKey", appRepo.getProductKey());
        data.put("email", "ada@example.com");
        Resource<Map<String, Object>> result = suspend(c -> backup.backUp(data, c));
        assertEquals(Resource.Status.SUCCESS, result.getStatus());
        assertEquals(true, result.getData().get("status"));
        assertEquals("ada@example.com", server.received("backup/send").get(0).get("email").getAsString());
    }

    @Test
    public void serverNotRunningGivesAnErrorResource() throws Exception {
        // With the server closed the request cannot connect; the data source reports this as an
        // ERROR resource with a non-empty message instead of throwing.
        server.close();
        HashMap<String, String> message = new HashMap<>();
        message.put("message", "Hello");
        Resource<kotlin.Unit> result = suspend(c -> userDataSource.contactUs(message, c));
        assertEquals(Resource.Status.ERROR, result.getStatus());
        assertNotNull(result.getMessage());
        assertFalse(result.getMessage().isEmpty());
    }
}
