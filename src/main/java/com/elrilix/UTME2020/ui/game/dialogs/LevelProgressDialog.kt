/*
 * Shows a modal dialog of a player's level toward a profession, with a stage name, an animated
 * progress bar and one button. Before showing it, the caller sets type to pick a screen. Type 0
 * presents the current level. Type 1 shows the completed level with its coins, and two seconds
 * later it advances level, animates the bar and switches to the level screen. Type -1 shows a
 * failure with msg. The button is hidden while the bar animates, and a tap on it calls the dismiss
 * listener and then closes the dialog.
 */
package com.elrilix.UTME2020.ui.game.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.custom.AnimatedProgressBar

class LevelProgressDialog() : DialogFragment() {

    // The values are kept in the arguments, so the fragment manager can re-create a shown dialog
    // through the no-argument constructor.
    constructor(profession: String, level: Int, max: Int, stages: Array<String>) : this() {
        arguments = bundleOf(
            "profession" to profession, "level" to level, "max" to max, "stages" to stages
        )
    }

    private val profession get() = requireArguments().getString("profession")
    /**
     * Reads and writes the arguments bundle, so the increment in nextLevel is stored along with
     * the other arguments.
     */
    private var level: Int
        get() = requireArguments().getInt("level")
        set(value) = requireArguments().putInt("level", value)
    private val max get() = requireArguments().getInt("max")
    /**
     * Indexed by level - 1, so level 1 shows stages[0].
     */
    private val stages get() = requireArguments().getStringArray("stages")!!
    /**
     * Runs the delayed level advance on the looper of the thread that creates the dialog.
     */
    private val handler = Handler()

    private var dismissListener: ((DialogFragment) -> Unit)? = null
    /**
     * Screen selector read once in onViewCreated; a value other than 0, 1 or -1 leaves the labels
     * unset and the button hidden.
     */
    var type = 0
    /**
     * Shown as the info text on the failure screen.
     */
    var msg = ""
    /**
     * Shown as "$" followed by the number on the completed screen.
     */
    var coins = 0

    fun setOnDismissListener(listener: (DialogFragment) -> Unit) {
        this.dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, so it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.dialog_game_level, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The button is the only way to close the dialog.
        isCancelable = false
        // Both values are shifted down by one so that level counts from 1: with max 5 and level 3,
        // the bar starts at 2 of 4.
        requireView().findViewById<AnimatedProgressBar>(R.id.progressBar1).max = (max - 1).toFloat()
        requireView().findViewById<AnimatedProgressBar>(R.id.progressBar1).start = (level - 1).toFloat()
        // The end of the bar's animation shows the button and its start hides it.
        requireView().findViewById<AnimatedProgressBar>(R.id.progressBar1).setProgressListener { current, _ ->
            when (current) {
                AnimatedProgressBar.PROGRESS_ANIMATION_ENDED -> {
                    val view = requireView().findViewById<TextView>(R.id.button)
                    view?.visibility = View.VISIBLE
                }
                AnimatedProgressBar.PROGRESS_ANIMATION_STARTED -> {
                    val view = requireView().findViewById<TextView>(R.id.button)
                    view?.visibility = View.GONE
                }
            }
        }
        requireView().findViewById<TextView>(R.id.button).apply {
            // Hidden until a screen or the end of the bar animation shows it.
            visibility = View.GONE
            setOnClickListener {
                dismissListener?.invoke(this@LevelProgressDialog)
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.coinTv).visibility = View.GONE
        when (type) {
            0 -> initLevel()
            1 -> nextLevel()
            -1 -> repeatLevel(msg)
        }
    }

    private fun initLevel() {
        requireView().findViewById<TextView>(R.id.button)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.coinTv)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.lvlTv)?.apply {
            text = "Level $level"
        }
        requireView().findViewById<TextView>(R.id.stageTv)?.apply {
            text = stages[level - 1]
        }
        requireView().findViewById<TextView>(R.id.infoTv)?.apply {
            text = "Complete a series of challenges to advance to the next level."
        }
        // The level screen shows the button at once, while the completed screen waits for the
        // delayed advance.
        requireView().findViewById<TextView>(R.id.button).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.button)?.apply {
            text = "Continue"
        }
    }

    private fun nextLevel() {
        requireView().findViewById<TextView>(R.id.lvlTv)?.apply {
            text = "Level $level completed"
        }
        requireView().findViewById<TextView>(R.id.button)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.coinTv)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.coinTv)?.apply {
            text = "$" + coins
        }
        requireView().findViewById<TextView>(R.id.stageTv)?.apply {
            text = "Great work"
        }
        requireView().findViewById<TextView>(R.id.infoTv)?.apply {
            // For example, level 2 with max 5 reads "You are 2/5 ready ...".
            text = "You are $level/$max ready on your way to being a $profession"
        }
        // After 2000 ms the level is raised and the bar animates to its new position, so level 2
        // to 3 moves it from 1 to 2. initLevel then redraws the texts for the new level.
        handler.postDelayed({
            level++
            requireView().findViewById<AnimatedProgressBar>(R.id.progressBar1)?.apply {
                animateProgress((level - 1).toFloat())
            }
            initLevel()
        }, 2000)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A level change still waiting would find no view.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Leaves level and the bar unchanged; only the texts and the button are replaced.
     */
    private fun repeatLevel(msg: String) {
        requireView().findViewById<TextView>(R.id.coinTv)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.lvlTv)?.apply {
            text = "Level $level failed"
        }
        requireView().findViewById<TextView>(R.id.stageTv)?.apply {
            text = "You can do better"
        }
        requireView().findViewById<TextView>(R.id.infoTv)?.apply {
            text = msg
        }
        requireView().findViewById<TextView>(R.id.button)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.button)?.apply {
            text = "Try again"
        }
    }
}
