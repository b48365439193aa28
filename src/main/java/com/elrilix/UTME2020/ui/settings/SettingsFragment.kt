/*
 * A settings screen built from an XML preference hierarchy, where each preference is looked up by
 * key and given a click handler or a summary. onViewCreated wires all of them after
 * onCreatePreferences has inflated the hierarchy. The theme, content and user rows navigate to
 * other destinations, the account and terms rows open web pages, and the licenses row starts a
 * separate activity. Device and account summaries fill in later from SettingsViewModel LiveData
 * observed with the view lifecycle. The theme summary reads the saved UI mode from injected
 * SharedPreferences.
 */
package com.elrilix.UTME2020.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.PreferenceHelper.get
import com.elrilix.UTME2020.utils.UI_MODE
import com.elrilix.UTME2020.utils.UI_MODE_DARK
import com.elrilix.UTME2020.utils.UI_MODE_LIGHT
import com.elrilix.UTME2020.utils.UI_MODE_SYSTEM
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment: Hilt_SettingsFragment() {

    /**
     * Hilt fills this when the fragment attaches, so it is ready before any setUp method reads it.
     */
    @Inject lateinit var prefs: SharedPreferences

    val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * This runs during onCreate, before onViewCreated, so every findPreference call in the setUp
     * methods sees the inflated hierarchy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.app_prefs, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Setting up the theme preference and its summary
        setUpThemePref()
        //Setting up the content update preference
        setUpContentPref()
        //Setting up the manage user preference
        setUpUserPref()
        //Setting up the device preference
        setUpDevicePref()
        //Setting up the account preference
        setUpAccountPref()
        //Setting up the terms and licences preferences
        setUpLegalPrefs()
    }

    override fun onResume() {
        super.onResume()
        // The theme is chosen on another destination, so this re-reads the saved mode on return.
        // On first display it repeats what setUpThemePref already set.
        setUpThemeSummary(prefs[UI_MODE, UI_MODE_SYSTEM])
    }



    private fun setUpThemePref() {
        //Getting the theme preference
        val theme = findPreference<Preference>(UI_MODE)
        //Showing the current theme in the summary
        setUpThemeSummary(prefs[UI_MODE, UI_MODE_SYSTEM])
        // Returning true marks the click as handled.
        theme?.setOnPreferenceClickListener {
            findNavController().navigate(SettingsFragmentDirections.actionChooseTheme())
            true
        }
    }

    /**
     * Maps the saved mode to an index in theme_options: system to 0, light to 1 and dark to 2. Any
     * other value leaves the summary as it was.
     */
    private fun setUpThemeSummary(which: String) {
        val theme = findPreference<Preference>(UI_MODE)
        when(which){
            UI_MODE_SYSTEM -> {
                theme?.summary = resources.getStringArray(R.array.theme_options)[0]
            }
            UI_MODE_DARK -> {
                theme?.summary = resources.getStringArray(R.array.theme_options)[2]
            }
            UI_MODE_LIGHT -> {
                theme?.summary = resources.getStringArray(R.array.theme_options)[1]
            }
        }
    }

    private fun setUpContentPref() {
        // Keys must match those in app_prefs. If a key is absent, findPreference returns null and
        // the safe call skips wiring the listener.
        val content = findPreference<Preference>("content")
        content?.setOnPreferenceClickListener {
            findNavController().navigate(SettingsFragmentDirections.actionContentUpdate())
            true
        }
    }
    private fun setUpUserPref() {
        val users = findPreference<Preference>("users")
        users?.setOnPreferenceClickListener {
            findNavController().navigate(SettingsFragmentDirections.actionViewUsers())
            true
        }
    }
    private fun setUpDevicePref() {
        val device = findPreference<Preference>("device")
        // This is captured by both lambdas: the observer stores the latest key and the click
        // listener copies whatever was stored last.
        var productKey = ""
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Because productKey builds a new LiveData on each access, every new view triggers a fresh
        // read.
        viewModel.productKey.observe(viewLifecycleOwner) {
            device?.summary = getString(R.string.product_details, it, "1.11.4")
            productKey = it
        }
        device?.setOnPreferenceClickListener {
            val clipboard = requireActivity().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Acme UTME Product Key", productKey)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Product key has been copied", Toast.LENGTH_SHORT).show()
            true
        }
    }
    private fun setUpAccountPref() {
        val account = findPreference<Preference>("account")
        viewModel.admin.observe(viewLifecycleOwner) {
            // capitalize upper-cases only the first character and leaves the rest as they are, so
            // "smith" becomes "Smith".
            val first = it.firstName.capitalize(Locale.ROOT)
            val last = it.surname.capitalize(Locale.ROOT)
            account?.summary = getString(R.string.account_details, first, last, it.email)
        }
        account?.setOnPreferenceClickListener {
            openWebPage("https://app-vendor.example/login")
            true
        }
    }

    private fun setUpLegalPrefs() {
        val terms = findPreference<Preference>("terms")
        terms?.setOnPreferenceClickListener {
            openWebPage("https://app-vendor.example/privacy-policy")
            true
        }

        val licenses = findPreference<Preference>("licenses")
        licenses?.setOnPreferenceClickListener {
            // Opens the Play Services licenses screen, which lists the open-source licenses
            // bundled with the app.
            startActivity(Intent(requireActivity(), OssLicensesMenuActivity::class.java))
            true
        }
    }

    private fun openWebPage(url: String) {
        // ACTION_VIEW with a web URI lets the system choose the app that handles it, usually a
        // browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
