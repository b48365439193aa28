/*
 * Hosts the game section's navigation graph under a toolbar tinted with the game background color.
 * The nav controller is looked up after the layout is inflated, wired to the action bar, and then
 * reused for up navigation. The app bar setup takes the graph, has no drawer, and reports up as
 * unhandled when nothing is left to pop.
 */
package com.elrilix.UTME2020

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GameHomeActivity : Hilt_GameHomeActivity() {

    private lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_home)
        window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorGameSecondary)))
        // The nav host fragment lives in activity_game_home, so this lookup only works after
        // setContentView.
        navController = findNavController(R.id.game_nav_host_fragment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val graph = navController.graph

        // Building from the graph makes its start destination the top-level screen, where no up
        // arrow is shown.
        val appBarConfiguration = AppBarConfiguration.Builder(graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setupActionBarWithNavController(navController, appBarConfiguration)
        }
    }

    /**
     * Returns false when the back stack has no destination to pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
