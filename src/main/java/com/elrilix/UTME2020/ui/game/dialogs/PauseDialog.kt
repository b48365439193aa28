/*
 * Shows a pause menu that reports each choice as an Int code to the single callback set through
 * setOnActionSelectedListener. onCreateView removes the window frame and sizes the window to the
 * layout. onViewCreated wires the buttons and the audio switch to that callback, and onClick maps
 * the tapped button to a code and then closes the dialog. Events that arrive before a callback is
 * set are dropped.
 */
package com.elrilix.UTME2020.ui.game.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.custom.AudioSwitcher

class PauseDialog(
    private val isAudioOn: Boolean = false
) : DialogFragment(),
    View.OnClickListener {

    private var listener: ((Int) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return inflater.inflate(R.layout.dialog_game_pause, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches cannot close the menu, so the user has to pick a
        // button.
        isCancelable = false
        requireView().findViewById<AudioSwitcher>(R.id.switcher).setCheck(isAudioOn)
        requireView().findViewById<TextView>(R.id.continueBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tipsBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.homeBtn).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener(this)
        // Toggling audio reports AUDIO_ON or AUDIO_OFF and leaves the dialog open.
        requireView().findViewById<AudioSwitcher>(R.id.switcher).setOnCheckChangedListener { checked ->
            if (checked) {
                listener?.invoke(AUDIO_ON)
            } else {
                listener?.invoke(AUDIO_OFF)
            }
        }
    }

    fun setOnActionSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        // The tapped view is compared with each button looked up from the layout, and continue and
        // close both yield CONTINUE.
        when (v) {
            requireView().findViewById(R.id.continueBtn) as TextView, requireView().findViewById(
                R.id.closeBtn
            ) as ImageButton -> {
                listener?.invoke(CONTINUE)
            }
            requireView().findViewById(R.id.tipsBtn) as TextView -> {
                listener?.invoke(TIPS)
            }
            requireView().findViewById(R.id.homeBtn) as TextView -> {
                listener?.invoke(HOME)
            }
        }
        // Runs after every click, even one that matched no branch.
        dismiss()
    }

    companion object {
        /**
         * These values overlap with SettingsDialog's codes, where 0 means AUDIO_OFF, so a callback
         * must read them against this class's constants.
         */
        const val HOME = 0
        const val CONTINUE = 1
        const val TIPS = 2
        const val AUDIO_OFF = 3
        const val AUDIO_ON = 4
    }
}
