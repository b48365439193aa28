/*
 * Shows an in-game settings panel that reports audio toggles and a restart request as Int codes to
 * the callback set through setOnActionSelectedListener. The window setup strips the frame and
 * sizes the window to the layout. Every button click ends in dismiss, while switching audio keeps
 * the panel open.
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

class SettingsDialog(
    private val isAudioOn: Boolean = false
) : DialogFragment(), View.OnClickListener {

    private var listener: ((Int) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog gets its content, so this runs here,
        // before the layout is returned.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return inflater.inflate(R.layout.dialog_game_settings, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the pause menu, a back press or outside touch may close this panel without any
        // callback.
        isCancelable = true
        requireView().findViewById<AudioSwitcher>(R.id.switcher).setCheck(isAudioOn)
        (requireView().findViewById(R.id.closeBtn) as ImageButton).setOnClickListener(this)
        requireView().findViewById<AudioSwitcher>(R.id.switcher).setOnCheckChangedListener { checked ->
            if (checked) {
                listener?.invoke(AUDIO_ON)
            } else {
                listener?.invoke(AUDIO_OFF)
            }
        }
        requireView().findViewById<TextView>(R.id.continueBtn).setOnClickListener(this)
    }

    /**
     * Only the continue button produces a code, RESTART_BTN_CLICKED, and the close button falls
     * through to dismiss alone.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById(R.id.continueBtn) as TextView -> {
                listener?.invoke(RESTART_BTN_CLICKED)
            }
        }
        dismiss()
    }

    fun setOnActionSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    companion object {
        /**
         * AUDIO_OFF is 0 here but 3 in PauseDialog, so a code only has meaning for the dialog that
         * sent it.
         */
        const val AUDIO_OFF = 0
        const val AUDIO_ON = 1
        const val RESTART_BTN_CLICKED = 2
    }
}
