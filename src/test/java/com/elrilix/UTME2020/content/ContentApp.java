/*
 * Base fixture for the content tests, which sets up the app state and the server described on the
 * class. setUp copies the bundled assets into a temporary folder and raises the version in its
 * meta.json. It then writes two files over bundled paths, starts ApiServer on that folder and
 * points the app's base URL at it. Next it installs the app's content and user file, inserts a
 * user and registers a receiver that logs the download service's broadcasts. Subclasses then drive
 * screens and the ContentIntentService through the helpers here and compare the files under the
 * app's content folder with a source folder. tearDown closes the server, clears the URL property,
 * resets the database and drops the broadcast manager.
 */
package com.elrilix.UTME2020.content;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.services.ContentIntentService;
import com.elrilix.UTME2020.utils.models.Resource;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as onboarding leaves it (bundled content 1.0 copied, a current user, never activated)
 * and a server stand-in serving content 2.0 of its own: the bundled content plus a binary file and
 * a non-ASCII text file with CR LF endings and no final newline.
 */
abstract class ContentApp {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so the served files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    Application context;
    File served;
    ApiServer server;
    /**
     * The port is kept so a test can stop the server and start a new one on the same address the
     * app already holds.
     */
    int port;
    /** The download service's broadcasts as received: action, and the progress for downloads. */
    final List<Object> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        served = temp.newFolder("served");
        // A path relative to the working directory the tests run in.
        Path bundled = new File("src/main/assets/content").toPath();
        // Files.walk yields each directory before its contents, so directories are created before
        // their files are copied. The root itself relativizes to "" and resolves to the served
        // folder.
        try (Stream<Path> files = Files.walk(bundled)) {
            for (Path p : files.collect(Collectors.toList())) {
                Path to = served.toPath().resolve(bundled.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // Every quoted "1.0" in meta.json becomes "2.0". This relies on the bundled file holding
        // its version as that string.
        Files.write(new File(served, "meta.json").toPath(), Files.readString(new File(served, "meta.json").toPath())
                .replace("\"1.0\"", "\"2.0\"").getBytes(StandardCharsets.UTF_8));
        byte[] binary = new byte[40_000];
        // Each byte is (i·7 + i/256) cut to 8 bits, for example i = 300 gives 2101 mod 256 = 53,
        // so the file holds every byte value and is not plain text.
        for (int i = 0; i < binary.length; i++) binary[i] = (byte) (i * 7 + i / 256);
        // Files.write does not create parent folders, so this needs a games folder in the bundle.
        // The same holds for study/English below.
        Files.write(new File(served, "games/badge.png").toPath(), binary);
        Files.write(new File(served, "study/English/Greetings.html").toPath(),
                "<p>Ẹ kú àárọ̀ — café, naïve</p>\r\n<p>€ ✓</p>".getBytes(StandardCharsets.UTF_8));

        // The real port is read back from baseUrl on the next line.
        server = new ApiServer(0, served);
        port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        // Set before any service or screen is built, so the app sends its requests to this server.
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppRepository app = new AppRepository(context, new Gson());
        // The bundled content is installed and the user file created before the user row is
        // inserted, matching the state onboarding leaves.
        app.initContent();
        app.initUserFile();
        User user = new User("ada", 0, "Ada", "Obi", "ada@example.com", "08012345678", true, false);
        // insertUser is a Kotlin suspend function. suspend hands it a continuation and waits for
        // its result.
        suspend(c -> db().userDao().insertUser(user, c));

        // The singleton is cleared first, so the receiver registers on a manager tied to this
        // test's application.
        forgetBroadcastManager();
        IntentFilter filter = new IntentFilter();
        // One action per step of the download service, CONTENT_DOWNLOADING through CONTENT_DONE.
        for (String step : new String[]{"DOWNLOADING", "BACKING_UP", "UNZIPPING", "CLEANING", "DONE"}) {
            filter.addAction("com.elrilix.UTME2020.services.action.CONTENT_" + step);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Object progress = intent.getSerializableExtra("com.elrilix.UTME2020.services.extra.PROGRESS");
                // Download broadcasts carry a progress extra, which is logged as the Pair itself.
                // Every other step is logged by its action string, which the tests look up with
                // contains.
                broadcasts.add(progress != null ? progress : intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        // The database singleton is reset so the next test's application opens a fresh one.
        TestSupport.resetDatabase();
        forgetBroadcastManager();
    }

    /**
     * LocalBroadcastManager is a singleton that would outlive the test's application, and with it
     * the receivers of the screens the test left open.
     */
    static void forgetBroadcastManager() throws Exception {
        // The static mInstance field is set to null by reflection, so the next getInstance builds
        // a new manager.
        Field field = LocalBroadcastManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    EdUtmeDb db() {
        return EdUtmeDb.Companion.getDatabase(context);
    }

    File content(String path) {
        // The app's installed content lives under files/content of its private storage.
        return new File(context.getFilesDir(), "content/" + path);
    }

    /** The url the server gives for its newer content, asked through the app's own check. */
    String downloadUrl() throws Exception {
        // The service is only created, not started. Its repository is used directly to make the
        // same check request the app makes.
        ContentIntentService service = Robolectric.buildService(ContentIntentService.class).create().get();
        Resource<Map<String, ?>> answer = suspend(c -> service.getContentRepo().checkContent(c));
        // The server's answer is a map, and its "url" entry is where the newer content can be
        // downloaded.
        return (String) answer.getData().get("url");
    }

    /** Starts the service with the intent the app's start method sends, as the system would. */
    void runService(Runnable start) {
        start.run();
        // The start method only asks the system to start the service. Robolectric records that
        // intent, and it is taken here. If no service was started the intent is null.
        Intent intent = shadowOf(context).getNextStartedService();
        // startCommand(0, 1) delivers the intent with no flags and start id 1, which runs the
        // service's work.
        Robolectric.buildService(ContentIntentService.class, intent).create().startCommand(0, 1);
    }

    void download(String url) throws Exception {
        runService(() -> ContentIntentService.startActionDownloadContent(context, url));
    }

    /** Every file of the folder is in the app's content, byte for byte. */
    void assertInstalled(File folder) throws IOException {
        // The check goes one way only: files in the app's content that are absent from the folder
        // are not reported.
        Path root = folder.toPath();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The file's path is the message, so a failure names the file that differs.
                assertArrayEquals(p.toString(), Files.readAllBytes(p),
                        Files.readAllBytes(content(root.relativize(p).toString()).toPath()));
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static NavController nav(Activity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    /** Main opened on the content screen by its deep link, as the notification opens it. */
    Activity openByDeepLink() throws Exception {
        // The extra carries the same deep link the content notification uses.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_DEEP_LINK, "https://learnapp.example/download/content");
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The activity is returned only once navigation has reached the content screen.
        await(() -> nav(main).getCurrentDestination().getId() == R.id.navigation_content);
        return main;
    }

    void assertChecked(int count, String version) {
        // count must be at least 1, or get(count − 1) throws. The request at that index is the
        // most recent one.
        assertEquals(count, server.received("content/checkupdate").size());
        assertEquals(version, server.received("content/checkupdate").get(count - 1).get("version").getAsString());
        // An empty activation key shows the app has never been activated.
        assertEquals("", server.received("content/checkupdate").get(count - 1).get("activationKey").getAsString());
    }
}
