/*
 * Checks what the application object does on start: the notification channels it registers and the
 * night mode it takes from the saved ui_mode preference.
 */
package com.elrilix.UTME2020.shell;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the app's start makes the three notification channels and applies the saved theme. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ShellBase {

    @Test
    public void startCreatesTheChannels() {
        // The ids are sorted so the check does not depend on the order the channels were made in.
        List<String> ids = app.getSystemService(NotificationManager.class).getNotificationChannels()
                .stream().map(NotificationChannel::getId).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("content_channel", "default_channel", "lr_channel"), ids);
    }

    @Test
    public void startAppliesTheSavedTheme() {
        // commit writes synchronously, so the value is saved before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ui_mode", "ui_mode_dark").commit();
        app.onCreate(); // the next start of the app
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Switching back to light shows that every start sets the mode again, not only the first
        // one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ui_mode", "ui_mode_light").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
