/*
 * Lets the player name a profession and pick subjects, then creates a game through GameViewModel
 * and moves on to the game screen. Subjects from the view model fill the recycler view. A tap on
 * playGame reads the adapter's selected subjects and adds the profession with them. Only when that
 * reports true does it ask for the game itself. A successful game clears the new-user flag and
 * navigates, while a failed profession shows a snackbar.
 */
package com.elrilix.UTME2020.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.game.adapter.SubjectAdapter
import com.elrilix.UTME2020.utils.GAME_NEW_USER
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_create_profession.view.*

@AndroidEntryPoint
class CreateProfessionFragment : Hilt_CreateProfessionFragment() {

    // Scoped to this fragment, so the subject, profession and game requests all share one
    // GameViewModel instance.
    private val viewModel by viewModels<GameViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_create_profession, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emitted subject list builds a new SubjectAdapter that replaces the old one, so the
        // play button reads selections from whichever adapter is current; a null list leaves the
        // current adapter in place.
        viewModel.getSubjects().observe(viewLifecycleOwner) {
            it?.let {
                with(requireView().recyclerView) {
                    adapter = SubjectAdapter(it, 4)
                }
            }
        }

        requireView().playGame.setOnClickListener {

            // Does nothing until the observer above has installed a SubjectAdapter.
            val subjects =
                (requireView().recyclerView.adapter as? SubjectAdapter)?.selectedSubjects
                    ?: return@setOnClickListener
            // Shows the count of selected subjects as text, e.g. "3" for three picks.
            Toast.makeText(requireContext(), subjects.size.toString(), LENGTH_SHORT).show()
            val profession = requireView().professionEt.text.toString()

            // Each tap observes a new result bound to the view lifecycle; the game is created only
            // after the profession has been added successfully.
            viewModel.addProfession(profession, subjects).observe(viewLifecycleOwner, {
                if (it) {
                    createGame(profession)
                } else {
                    val snackbar = Snackbar
                        .make(
                            requireView().container,
                            "Error in creating game",
                            LENGTH_SHORT
                        )
                    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                    snackbar.show()
                }
            })
        }
    }

    // A false result does nothing, so the user stays on this screen.
    private fun createGame(profession: String) {
        viewModel.createGame(profession).observe(viewLifecycleOwner, {
            if (it) {
                with(PreferenceHelper) {
                    // The new-user flag is stored as false before navigating; customPrefs and the
                    // indexed assignment resolve inside PreferenceHelper's scope, which is why the
                    // with block is there.
                    requireContext()
                        .customPrefs("game_preferences")[GAME_NEW_USER] =
                        false
                }
                findNavController().navigate(
                    CreateProfessionFragmentDirections
                        .actionNavigationGameCreateProfessionToNavigationGame()
                )
            }

        })

    }

}
