package com.elrilix.UTME2020.content;

import static com.elrilix.UTME2020.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.elrilix.UTME2020.R;

import java.io.File;
import java.util.Arrays;

import apiserver.ApiServer;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the content jobs do when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest extends ContentApp {

    @Test
    public void failedCheckShowsItsErrorStateAndItsButtonChecksAgain() throws Exception {
        // With the server closed before the screen opens, the deep link's check fails.
        server.close();
        Activity main = openByDeepLink();
        await(() -> text(main, R.id.messageTv).equals("Please check your internet connection"));
        assertEquals("Check for update", text(main, R.id.button));

        // A new server on the same port is reachable at the URL the app already holds.
        server = new ApiServer(port, served);
        main.findViewById(R.id.button).performClick();
        await(() -> text(main, R.id.actionTv).equals(ContentJobsTest.EXPIRED));
        // Only the request made after the retry is counted, because the new server starts with no
        // requests.
        assertChecked(1, "1.0");
    }

    @Test
    public void downloadFailureLeavesTheOldContentInPlace() throws Exception {
        // The URL is fetched while the server is still up, so only the download fails.
        String url = downloadUrl();
        server.close();
        download(url);
        // A progress update of (-1, 0) is what the service sends when the download fails.
        await(() -> broadcasts.contains(new Pair<>(-1L, 0)));
        // It is the only broadcast, so no later step started and DONE was never sent.
        assertEquals(Arrays.asList(new Pair<>(-1L, 0)), broadcasts);
        assertInstalled(new File("src/main/assets/content"));
        // The archive step never ran, so the bundled content copied at setUp is still installed as
        // it was.
        assertFalse(new File(context.getFilesDir(), "archives/content.zip").exists());
    }
}
