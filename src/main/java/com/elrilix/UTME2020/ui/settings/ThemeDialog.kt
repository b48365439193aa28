/*
 * Lets the user choose the app theme in a small dialog of three radio buttons. When the view is
 * created, it reads the saved mode from the injected SharedPreferences and checks the matching
 * button. It then listens on the radio group: each change saves the chosen mode, applies the
 * matching AppCompat night mode and closes the dialog.
 */
package com.elrilix.UTME2020.ui.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.UI_MODE
import com.elrilix.UTME2020.utils.UI_MODE_DARK
import com.elrilix.UTME2020.utils.UI_MODE_LIGHT
import com.elrilix.UTME2020.utils.UI_MODE_SYSTEM
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ThemeDialog : Hilt_ThemeDialog() {

    /**
     * Filled in by Hilt before the fragment's views are created, so onViewCreated can read it.
     */
    @Inject
    lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate because the DialogFragment style must be set before its dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.Widget_EdSofta_AlertDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature only works before the window's content is set, which is why it comes
        // before the layout is inflated and attached.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With a null container the layout is returned unattached; a non-null container would
        // attach it and return the container instead.
        return inflater.inflate(R.layout.dialog_select_ui_mode, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Select the radio button that corresponds to the current theme in the settings
        val uiMode = prefs.getString(UI_MODE, UI_MODE_SYSTEM) as String
        // The button is checked before the listener is attached, so showing the saved choice does
        // not save it again or dismiss the dialog. A stored value matching none of the three modes
        // leaves every button unchecked.
        when (uiMode) {
            UI_MODE_SYSTEM -> requireView().findViewById<RadioButton>(R.id.radio_ui_system)
                .isChecked = true
            UI_MODE_LIGHT -> requireView().findViewById<RadioButton>(R.id.radio_ui_light)
                .isChecked = true
            UI_MODE_DARK -> requireView().findViewById<RadioButton>(R.id.radio_ui_dark)
                .isChecked = true
        }

        // Set the system default theme if radio_ui_system is checked.
        // Set the light theme if radio_ui_light is checked.
        // Set the dark theme if radio_ui_dark is checked
        requireView().findViewById<RadioGroup>(R.id.group)
            .setOnCheckedChangeListener { _, checkedId: Int ->
                when (checkedId) {
                    // Example: tapping radio_ui_dark stores UI_MODE_DARK and calls
                    // setDefaultNightMode(MODE_NIGHT_YES).
                    R.id.radio_ui_system -> {
                        PreferenceHelper.set(prefs, UI_MODE, UI_MODE_SYSTEM)
                        setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                    R.id.radio_ui_light -> {
                        PreferenceHelper.set(prefs, UI_MODE, UI_MODE_LIGHT)
                        setDefaultNightMode(MODE_NIGHT_NO)
                    }
                    R.id.radio_ui_dark -> {
                        PreferenceHelper.set(prefs, UI_MODE, UI_MODE_DARK)
                        setDefaultNightMode(MODE_NIGHT_YES)
                    }
                }
                // Any change of selection closes the dialog, so a single tap completes the choice.
                dismiss()
            }
    }
}
