/*
 * Hosts the navigation host and wires its NavController to the toolbar, the side drawer and the
 * bottom bar, showing the bottom bar only on a few destinations. The drawer header shows the
 * user's name and three menu badges fed by MainViewModel LiveData; drawer items either navigate in
 * the graph or start outside actions such as opening a store page or switching between light and
 * dark mode. Back and up presses go first to a current fragment that implements IFragment, which
 * decides through getShouldClose whether the controller pops, and a WebFragment gets the back key
 * before anything else. A deep link passed as an intent extra is followed once on resume and then
 * blanked.
 */
package com.elrilix.UTME2020

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.elrilix.UTME2020.ui.home.HomeFragmentDirections
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.PreferenceHelper.set
import com.elrilix.UTME2020.utils.SSCE_PACKAGE_NAME
import com.elrilix.UTME2020.utils.UI_MODE
import com.elrilix.UTME2020.utils.UI_MODE_DARK
import com.elrilix.UTME2020.utils.UI_MODE_LIGHT
import com.elrilix.UTME2020.utils.custom.fragments.WebFragment
import com.elrilix.UTME2020.utils.models.IFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Hilt injects this activity, and the viewModels delegate keeps MainViewModel alive across
 * recreation, such as the one a night mode switch causes.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavController.OnDestinationChangedListener,
    NavigationView.OnNavigationItemSelectedListener {
    val viewModel: MainViewModel by viewModels()
    private lateinit var navController: NavController
    private lateinit var bookmarks: TextView
    private lateinit var resultHistory: TextView
    private lateinit var notifications: TextView
    /**
     * Passed with the notification permission request so the result callback can tell it apart.
     */
    private val REQUEST_CODE_NOTIFICATION = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        navController = findNavController(R.id.nav_host_fragment)
        val navGraph = navController.graph
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Built from the graph, so its start destination is the top-level one where the toolbar
        // shows the drawer icon. If navigateUp has nowhere to go, the fallback returns false,
        // meaning not handled.
        val appBarConfiguration = AppBarConfiguration
            .Builder(navGraph)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // The listener may fire at once, but the count observers it registers write to the badge
        // fields only when LiveData delivers. That happens after the activity starts, by which
        // point those fields are assigned below.
        navController.addOnDestinationChangedListener(this)
        val navView = findViewById<NavigationView>(R.id.navigation_view)
        val navHeader = navView.inflateHeaderView(R.layout.nav_header)
        // The name is rebuilt on every emission, surname first, and each part is capitalized with
        // the root locale so the result does not depend on the device language.
        viewModel.getUser().observe(this) {
            navHeader.findViewById<TextView>(R.id.usernameTv).text = "${it.surname.capitalize(Locale.ROOT)} ${it.firstName.capitalize(Locale.ROOT)}"
        }
        setUpNavHeader(navHeader)
        toolbar.setupWithNavController(navController, appBarConfiguration)
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        bottomNavigation.setupWithNavController(navController)
        navView.setupWithNavController(navController)
        // This replaces the item listener that setupWithNavController installed, so
        // onNavigationItemSelected must do graph navigation itself in its else branch.
        navView.setNavigationItemSelectedListener(this)

        // Each of these menu items must carry a TextView action view; any other view type fails
        // this cast.
        bookmarks = navView.menu.findItem(R.id.bookmark_navigation).actionView as TextView
        resultHistory = navView.menu.findItem(R.id.result_history_navigation).actionView as TextView
        notifications = navView.menu.findItem(R.id.navigation_notifications).actionView as TextView
        initDrawer()
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                this@MainActivity,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@MainActivity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_NOTIFICATION
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val deepLink = intent.getStringExtra(EXTRA_DEEP_LINK)

        if (!deepLink.isNullOrBlank()){
            // The extra is blanked before navigating so a later resume of the same intent does not
            // follow the link a second time.
            intent.putExtra(EXTRA_DEEP_LINK, "")
            val uri = Uri.parse(deepLink)


            findNavController(R.id.nav_host_fragment).navigate(uri)
        }

    }
    /**
     * Each badge maps a count to text: 0 gives empty text, 5 gives "5", and both 99 and 150 give
     * "99+", because the check is below 99, not at most 99.
     */
    private fun initDrawerCount() {
        viewModel.bookMarkCount().observe(this@MainActivity) {
            bookmarks.text = if (it == 0) "" else if (it < 99) it.toString() else "99+"
        }
        viewModel.resultCount().observe(this@MainActivity) {
            resultHistory.text = if (it == 0) "" else if (it < 99) it.toString() else "99+"
        }
        viewModel.getNotificationCount().observe(this@MainActivity) {
            notifications.text = if (it == 0) "" else if (it < 99) it.toString() else "99+"
        }
    }

    /**
     * Styles the three badge views once, then hooks up their counters.
     */
    private fun initDrawer() {
        bookmarks.gravity = Gravity.CENTER_VERTICAL
        bookmarks.setTextAppearance(this@MainActivity, R.style.TextAppearance_EdSofta_Subtitle_Bold)
        resultHistory.gravity = Gravity.CENTER_VERTICAL
        resultHistory.setTextAppearance(
            this@MainActivity,
            R.style.TextAppearance_EdSofta_Subtitle_Bold
        )
        notifications.gravity = Gravity.CENTER_VERTICAL
        notifications.setTextAppearance(
            this@MainActivity,
            R.style.TextAppearance_EdSofta_Subtitle_Bold
        )
        initDrawerCount()
    }

    /**
     * The add-user button navigates with the home destination's action and closes the drawer so
     * the new screen is visible.
     */
    private fun setUpNavHeader(navHeader: View) {
        navHeader.findViewById<ImageButton>(R.id.addUserBtn).setOnClickListener {
            navController.navigate(HomeFragmentDirections.actionAddUser())
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

        }
    }

    /**
     * An open drawer takes the back press first and only closes. Otherwise an IFragment handles it
     * with goBack, and the controller pops only when its shouldClose LiveData emits true.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            if (supportFragmentManager.currentNavigationFragment is IFragment) {
                (supportFragmentManager.currentNavigationFragment as IFragment).goBack()
                // One observer at a time, so that a true pops once however often back was pressed.
                (supportFragmentManager.currentNavigationFragment as IFragment).getShouldClose().removeObservers(this)
                (supportFragmentManager.currentNavigationFragment as IFragment).getShouldClose().observe(
                    this
                ) { toClose ->
                    if (toClose) {
                        navController.popBackStack()
                    }
                }
            } else
                super.onBackPressed()
        }

    }

    /**
     * The bottom bar is visible on the note, add-note, news and home destinations and hidden
     * everywhere else. On home, the activation item's visibility also follows isActivated. Badge
     * counts are re-observed on every change.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.navigation_note, R.id.navigation_add_note, R.id.navigation_news -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.VISIBLE
            }
            R.id.navigation_home -> {
                viewModel.isActivated().observe(this@MainActivity) {
                    findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.activation_navigation).isVisible = it
                }
                findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.VISIBLE
            }
            else -> findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.GONE
        }
        initDrawerCount()
    }


    /**
     * This uses the same IFragment handshake as back, but ends in navigateUp. It always reports
     * true, even when the fragment has not yet asked to close.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.currentNavigationFragment is IFragment) {
            (supportFragmentManager.currentNavigationFragment as IFragment).goBack()
            (supportFragmentManager.currentNavigationFragment as IFragment).getShouldClose().removeObservers(this)
            (supportFragmentManager.currentNavigationFragment as IFragment).getShouldClose().observe(
                this
            ) { toClose ->
                if (toClose) {
                    navController.navigateUp()

                }
            }
        } else
            navController.navigateUp()
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the contact page in any app that handles VIEW for that web address, then
            // closes the drawer.
            R.id.navigation_contact -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://school-portal.example/contact-us-now")
                )
                startActivity(intent)
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return true
            }
            R.id.toggle_ui_mode -> {
                val preferences =
                    PreferenceHelper.defaultPrefs(applicationContext)
                // The item title names the mode to switch to, so "Light Mode" stores and applies
                // light, and any other title stores and applies dark. The stored UI_MODE value is
                // kept so the choice can be restored later.
                if (item.title == "Light Mode") {
                    set(preferences, UI_MODE, UI_MODE_LIGHT)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else {
                    set(preferences, UI_MODE, UI_MODE_DARK)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return true
            }
            R.id.rate_us -> {
                // Tries the store app's market scheme first. If no activity can handle it,
                // ActivityNotFoundException leads to the store's web page instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return true
            }
            // This follows the same market-then-web fallback as rate_us, but for SSCE_PACKAGE_NAME
            // instead of this app's package.
            R.id.waec_app -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$SSCE_PACKAGE_NAME")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$SSCE_PACKAGE_NAME")
                        )
                    )
                }
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return true
            }
            else -> {
                // Every other item is treated as a graph destination. The drawer is closed first,
                // and the result of onNavDestinationSelected tells the view whether the item was
                // handled.
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return item.onNavDestinationSelected(navController)
            }
        }

    }

    /**
     * For the back key on a WebFragment, a true from goBack consumes the key. A false, or any
     * other key or fragment, falls through to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val webFragment = supportFragmentManager.currentNavigationFragment
        return when {
            webFragment is WebFragment && keyCode == KeyEvent.KEYCODE_BACK -> {
                when {
                    webFragment.goBack() -> {
                        true
                    }
                    else -> {
                        super.onKeyDown(keyCode, event)
                    }

                }
            }
            else -> super.onKeyDown(keyCode, event)


        }
    }

    /**
     * This is the intent extra key that onResume reads as a deep link and then clears.
     */
    companion object {
        const val EXTRA_DEEP_LINK = "com.elrilix.UTME2020.extra.DEEP_LINK"
    }

}
