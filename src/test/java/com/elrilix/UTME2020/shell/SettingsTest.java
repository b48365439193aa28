/*
 * Covers the settings screen through its preference keys: ui_mode with its ThemeDialog, device,
 * account, content, users, terms and licenses. Helpers read a preference summary after idling the
 * main looper, find the shown ThemeDialog among the parent fragment manager's fragments, and
 * measure the dialog card's luminance to tell the day look from the night look. Links and the
 * licences screen are checked through the intents Robolectric records as started.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.ui.settings.SettingsFragment;
import com.elrilix.UTME2020.ui.settings.ThemeDialog;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S11: settings: theme choice, product key, account, entries, terms and licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ShellBase {

    private static Preference pref(Fragment settings, String key) {
        // The cast throws if the shown screen is not the settings fragment.
        return ((SettingsFragment) settings).findPreference(key);
    }

    private static String summary(Fragment settings, String key) {
        idle();
        CharSequence summary = pref(settings, key).getSummary();
        // A missing summary comes back as null, which also lets await keep polling.
        return summary == null ? null : summary.toString();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void themeChoiceIsSavedAppliedAndShown() throws Exception {
        MainActivity main = home();
        Fragment settings = go(main, R.id.navigation_settings);
        String[] options = app.getResources().getStringArray(R.array.theme_options);
        // Under follow-system, the summary is the first theme option; after choosing dark it
        // becomes the third.
        assertEquals(options[0], summary(settings, "ui_mode"));
        ThemeDialog dialog = themeDialog(settings);
        assertTrue(((RadioButton) dialog.requireView().findViewById(R.id.radio_ui_system)).isChecked());
        // Luminance runs from 0 to 1, so above 0.5 means a light card.
        assertTrue(cardLuminance(dialog) > 0.5);
        // Tapping the dark option saves and applies the mode at once, without a separate confirm.
        dialog.requireView().findViewById(R.id.radio_ui_dark).performClick();
        assertEquals("ui_mode_dark", PreferenceManager.getDefaultSharedPreferences(app).getString("ui_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A new activity and settings screen are needed to see the summary and card after the mode
        // change.
        Fragment again = go(main(new Intent(app, MainActivity.class)), R.id.navigation_settings);
        assertEquals(options[2], summary(again, "ui_mode"));
        assertTrue(cardLuminance(themeDialog(again)) < 0.5); // its text is light at night
    }

    private static ThemeDialog themeDialog(Fragment settings) throws Exception {
        pref(settings, "ui_mode").performClick();
        return await(() -> {
            // A dialog counts only once its view exists, so one still being created keeps await
            // polling.
            for (Fragment f : settings.getParentFragmentManager().getFragments())
                if (f instanceof ThemeDialog && f.getView() != null) return (ThemeDialog) f;
            return null;
        });
    }

    private static double cardLuminance(ThemeDialog dialog) {
        // Expects the window background to be an inset wrapping a GradientDrawable; either cast
        // throws if it takes another form.
        Drawable card = ((InsetDrawable) dialog.requireDialog().getWindow().getDecorView().getBackground()).getDrawable();
        // Uses the default colour of the card's colour state list.
        return Color.luminance(((GradientDrawable) card).getColor().getDefaultColor());
    }

    @Test
    public void productKeyAndAccountAreShownAndTheKeyCopied() throws Exception {
        MainActivity main = home();
        Fragment settings = go(main, R.id.navigation_settings);
        // A separate AppRepository reads the same product key that the screen shows.
        String key = new AppRepository(app, new Gson()).getProductKey();
        // The summary holds the key line, then the version line.
        assertEquals("Product key: " + key + "\nVersion: 1.11.4", await(() -> summary(settings, "device")));
        pref(settings, "device").performClick();
        // Tapping the device entry puts exactly the key text on the clipboard.
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The account summary shows the capitalised name, in the reverse order of the drawer
        // header, then the email.
        assertEquals("Ada Obi\nada@example.com", await(() -> summary(settings, "account")));
    }

    private static Fragment back(MainActivity main) throws Exception {
        // Returning recreates the settings view, so callers must use the fragment this returns,
        // not the old one.
        nav(main).popBackStack();
        return await(() -> dest(main) == R.id.navigation_settings && shown(main).getView() != null ? shown(main) : null);
    }

    @Test
    public void entriesOpenTheirScreensAndPages() throws Exception {
        MainActivity main = home();
        Fragment settings = go(main, R.id.navigation_settings);
        pref(settings, "content").performClick();
        assertEquals(R.id.navigation_content, dest(main));
        settings = back(main);
        pref(settings, "users").performClick();
        assertEquals(R.id.navigation_users, dest(main));
        settings = back(main);
        // The account entry opens an external login page rather than a screen in the nav graph, so
        // dest does not change.
        pref(settings, "account").performClick();
        assertEquals("https://app-vendor.example/login", started().getDataString());
        pref(settings, "terms").performClick();
        assertEquals("https://app-vendor.example/privacy-policy", started().getDataString());
        pref(settings, "licenses").performClick();
        // The licences entry starts an activity by component, not a web link.
        assertEquals(OssLicensesMenuActivity.class.getName(), started().getComponent().getClassName());
    }
}
