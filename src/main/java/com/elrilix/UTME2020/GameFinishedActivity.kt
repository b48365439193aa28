/*
 * Shows the profession of the game the view model exposes as current, then writes that game back
 * with its current flag cleared so it is stored as finished.
 */
package com.elrilix.UTME2020

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.elrilix.UTME2020.ui.game.GameViewModel
import com.elrilix.UTME2020.utils.custom.GradientTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GameFinishedActivity : Hilt_GameFinishedActivity() {
    val viewModel: GameViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_finished)
        viewModel.currentGame.observe(this) {
            findViewById<GradientTextView>(R.id.professionTv).text = it?.profession
            // The flag is cleared on the observed object before updateGame, so the saved record
            // carries current set to false.
            it?.current = false
            viewModel.updateGame(it!!)
        }
    }
}
