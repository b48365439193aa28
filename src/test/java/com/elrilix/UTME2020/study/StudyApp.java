package com.elrilix.UTME2020.study;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.TestSupport;
import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.entities.User;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.di.AppModule;
import com.elrilix.UTME2020.ui.study.dialogs.AudioBottomDialogFragment;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The app set up as onboarding leaves it (content copied to the files folder, the user file and
 * the registered admin), never activated, with the server stand-in running. The device's speech
 * engine is Robolectric's shadow; every media player it makes fails on a call its state forbids,
 * as a device's does.
 */
abstract class StudyApp {

    Context context;
    ApiServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;
    NavController nav;
    final List<MediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ApiServer(0, new File("src/main/assets/content"));
        System.setProperty(AppModule.BASE_URL_SETTING, server.baseUrl());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppRepository app = new AppRepository(context, new Gson());
        background(() -> { app.initContent(); app.initUserFile(); return null; });
        User admin = new User("ada", 1, "Ada", "Obi", "ada@example.com", "08012345678", true, true);
        suspend(c -> EdUtmeDb.Companion.getDatabase(context).userDao().insertUser(admin, c));
        // the notification permission the home screen asks for was granted before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
    }

    @After
    public void tearDownApp() throws Exception {
        server.close();
        System.clearProperty(AppModule.BASE_URL_SETTING);
        TestSupport.resetDatabase();
    }

    /** Writes a file under the content the app copied, as a content update would bring it. */
    void addContent(String path, String text) throws Exception {
        File file = new File(context.getFilesDir(), "content/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the home screen and taps its study card: the subject list. */
    RecyclerView openStudy() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        await(() -> main.<View>findViewById(R.id.studyCv)).performClick();
        return list(R.id.textView);
    }

    /** The shown list once its rows hold views with that id. */
    RecyclerView list(int rowViewId) throws Exception {
        return await(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0
                    && list.getChildAt(0).findViewById(rowViewId) != null ? list : null;
        });
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Taps the row whose view textId shows text, on its view clickId. */
    static void tap(RecyclerView list, int textId, String text, int clickId) {
        int row = texts(list, textId).indexOf(text);
        list.getChildAt(row).findViewById(clickId).performClick();
    }

    /** Opens the subject's topic list: its rows. */
    RecyclerView openSubject(String subject) throws Exception {
        tap(openStudy(), R.id.textView, subject, R.id.textView);
        await(() -> nav.getCurrentDestination().getId() == R.id.navigation_topic_list);
        return list(R.id.headerTv);
    }

    /** Opens a topic from its subject's list: the read screen. */
    Fragment openTopic(String subject, String topic) throws Exception {
        tap(openSubject(subject), R.id.headerTv, topic, R.id.cardView);
        await(() -> nav.getCurrentDestination().getId() == R.id.navigation_read);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The HTML the read screen shows, once loaded. */
    String shownMaterial() throws Exception {
        return await(() -> {
            android.webkit.WebView web = main.findViewById(R.id.studyWebView);
            return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
                    : shadowOf(web).getLastLoadDataWithBaseURL().data;
        });
    }

    /** The device's speech engine reports ready; it completes each file it is asked to write. */
    static void engineReady() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Opens the listen sheet from the read screen's menu and returns its view. */
    View listenSheet(Fragment read) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_listen);
        return await(() -> {
            for (Fragment f : read.getChildFragmentManager().getFragments())
                if (f instanceof AudioBottomDialogFragment) return f.getView();
            return null;
        });
    }

    /** What the engine was asked to say into each audio file, in file order. */
    List<String> audioTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (int n = 1; new File(context.getCacheDir(), "study" + n + ".mp3").exists(); n++)
            texts.add(new String(Files.readAllBytes(new File(context.getCacheDir(), "study" + n + ".mp3").toPath()),
                    StandardCharsets.UTF_8).trim());
        return texts;
    }

    static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    static String source(MediaPlayer player) {
        return new File(shadowOf(player).getSourceUri().toString()).getName();
    }

    MediaPlayer last() {
        return players.get(players.size() - 1);
    }
}
