/*
 * Runs the game's welcome screen: it shows coins, level and a play or continue button for the game
 * held in GameViewModel, and opens the help and settings dialogs. onViewCreated sets up the click
 * listeners and schedules a delayed bounce on the help and settings texts. onResume calls
 * initView, whose observer sets isNewUser, and onClick reads that flag to choose between
 * profession selection and the game screen. The settings dialog switches the GAME_AUDIO preference
 * and can restart the game, which rebinds the screen once the restart reports success.
 */
package com.elrilix.UTME2020.ui.game

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.game.dialogs.HelpDialog
import com.elrilix.UTME2020.ui.game.dialogs.SettingsDialog
import com.elrilix.UTME2020.utils.GAME_AUDIO
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.PreferenceHelper.set
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_game_welcome.*

@AndroidEntryPoint
class GameWelcomeFragment : Hilt_GameWelcomeFragment(), View.OnClickListener {

    // Assigned in onViewCreated before any click listener is set, so onClick can always read it.
    lateinit var prefs: SharedPreferences
    // Stays true until the initView observer receives a saved game, so a play tap before the first
    // emission leads to profession selection.
    private var isNewUser = true
    private val gameViewModel: GameViewModel by viewModels()
    // Created with the fragment on the main thread, so the posted bounce runs on the UI thread.
    private val animHandler = Handler()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        return inflater.inflate(R.layout.fragment_game_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = PreferenceHelper.defaultPrefs(requireContext())
        playBtn.setOnClickListener(this)
        helpTv.setOnClickListener(this)
        settingsTv.setOnClickListener(this)


        // Runs 400 ms after the view is created, and both texts start the same loaded animation
        // instance together.
        animHandler.postDelayed({
            val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
            helpTv.startAnimation(anim)
            settingsTv.startAnimation(anim)
        }, 400)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A bounce still waiting would find no views.
        animHandler.removeCallbacksAndMessages(null)
    }

    // Binds the game on every return to this screen, as the game screens change it.
    override fun onResume() {
        super.onResume()
        initView()
    }

    internal fun initView() {
        // With a null game the screen shows 0 coins, level 1 and the play label; any saved game
        // switches the button to continue.
        getViewModel().currentGame.observe(viewLifecycleOwner, Observer { game ->
            isNewUser = game == null

            coinsTv.text = (game?.coins ?: 0).toString()
            // The level is formatted into the title string, so a game at level 3 shows that title
            // with 3 in it.
            header1Tv.text = requireContext().getString(R.string.title_game_level, game?.level ?: 1)
            if (isNewUser) {
                playBtn.setText(R.string.title_game_play)
            } else {
                playBtn.setText(R.string.title_game_continue)
            }
        })
    }

    override fun onClick(v: View?) {
        if (v == playBtn) {
            // A new user first picks a profession, where the game gets created; an existing game
            // goes straight to the game screen.
            val action = if (isNewUser) GameWelcomeFragmentDirections.actionNavigationGameWelcomeToNavigationGameProfession() else GameWelcomeFragmentDirections.actionNavigationGameWelcomeToNavigationGame()
            findNavController().navigate(action)
        } else if (v == helpTv) {
            HelpDialog("Help").show(childFragmentManager, null)
        } else if (v == settingsTv) {
            // The dialog starts from the stored audio flag, which counts as on when the key has
            // never been written.
            val dialog = SettingsDialog(prefs.getBoolean(GAME_AUDIO, true))
            dialog.setOnActionSelectedListener { type ->
                when (type) {
                    SettingsDialog.AUDIO_OFF -> prefs.set(GAME_AUDIO, false)
                    SettingsDialog.AUDIO_ON -> prefs.set(GAME_AUDIO, true)
                    // The restart result is observed on the view lifecycle, and only a true result
                    // shows the toast and rebinds the screen.
                    SettingsDialog.RESTART_BTN_CLICKED -> getViewModel().restartGame().observe(viewLifecycleOwner, Observer {
                        if (it) {
                            Toast.makeText(context, "Game has been restarted successfully", Toast.LENGTH_SHORT).show()
                            initView()
                        }
                    })
                }
            }
            dialog.show(childFragmentManager, null)
        }
    }

    // Kept internal so code in the same module can reach the fragment's view model.
    internal fun getViewModel(): GameViewModel { return gameViewModel }
}
