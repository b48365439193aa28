/*
 * Runs the profession selection screen: it lists professions from GameViewModel, remembers the
 * last one tapped and, on the play button, creates a game with it. Once creation emits, it marks
 * the user as no longer new in game_preferences and opens the game. The options menu leads to a
 * screen for creating a profession, and the action bar that the welcome screen hides is shown
 * again here.
 */
package com.elrilix.UTME2020.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.game.adapter.ProfessionAdapter
import com.elrilix.UTME2020.utils.GAME_NEW_USER
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.PreferenceHelper.set
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_profession.*

@AndroidEntryPoint
class ProfessionFragment : Hilt_ProfessionFragment(), View.OnClickListener {

    // Stays null until a list item is tapped, and onClick refuses to go on while it is null.
    var selectedProfession: String? = null
    private val gameViewModel: GameViewModel by viewModels()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Without this call onCreateOptionsMenu is never invoked and the create-profession item
        // never appears.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        return inflater.inflate(R.layout.fragment_profession, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each non-null emission builds a fresh adapter, while a profession picked earlier stays
        // in selectedProfession.
        getViewModel().professions.observe(viewLifecycleOwner, Observer {
            it?.let {
                val adapter = ProfessionAdapter(it)
                recyclerView.adapter = adapter
                // The adapter reports the tapped profession as a String, and it replaces any
                // earlier pick.
                adapter.setOnClickListener {
                    selectedProfession = it
                }
            }
        })
        playGame.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (selectedProfession == null) {
            Toast.makeText(requireContext(), "Select a profession", Toast.LENGTH_SHORT)
                    .show()
            return
        }

        // The non-null assertion holds because of the early return above. The game opens once the
        // new game is saved, so GameActivity finds it.
        getViewModel().createGame(selectedProfession!!).observe(viewLifecycleOwner) {
            // Marks the user as no longer new in the game_preferences store before leaving this
            // screen.
            PreferenceHelper.customPrefs(requireContext(), "game_preferences").set(GAME_NEW_USER, false)
            findNavController().navigate(ProfessionFragmentDirections.actionNavigationGameProfessionToNavigationGame())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.game_profession_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other menu item falls through to the default handling.
        if (item.itemId != R.id.menu_create_profession) return super.onOptionsItemSelected(item)
        findNavController().navigate(ProfessionFragmentDirections.actionNavigationGameProfessionToNavigationGameCreateProfession())
        return true
    }

    private fun getViewModel(): GameViewModel { return gameViewModel }

    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun newInstance() = ProfessionFragment()
    }
}
