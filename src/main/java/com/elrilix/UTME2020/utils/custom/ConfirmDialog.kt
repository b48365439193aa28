/*
 * Shows a yes/no dialog fragment. Its title, subtitle and button labels are plain properties read
 * once in onViewCreated, so they must be set before the dialog is shown. onCreateView removes the
 * window title and background before inflating, and onStart sizes the window to its content. Each
 * button reports BTN_POSITIVE or BTN_NEGATIVE to the optional listener and then dismisses the
 * dialog.
 */
package com.elrilix.UTME2020.utils.custom

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.elrilix.UTME2020.R
import kotlinx.android.synthetic.main.confirm_dialog.*

class ConfirmDialog : DialogFragment() {

    // Values passed to the listener to say which button was pressed.
    companion object {
        const val BTN_NEGATIVE = 0
        const val BTN_POSITIVE = 1
    }

    private var listener: ((button: Int) -> Unit)? = null
    var title: String = "Are you sure?"
    var subtitle: String = ""
    var positiveBtnText: String = "Accept"
    var negativeBtnText: String = "Cancel"

    fun setListener(listener: (button: Int) -> Unit) {
        this.listener = listener
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        // Done in onStart, once the dialog window exists, so the window wraps the inflated layout.
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.let {
            // Window features must be requested before content is added, so this comes before
            // inflate.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return inflater.inflate(R.layout.confirm_dialog, container)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        headerTv.text = title
        subtitleTv.text = subtitle
        yesBtn.apply {
            text = positiveBtnText
            setOnClickListener {
                // The listener runs first, then dismiss; with no listener the button only closes
                // the dialog.
                listener?.let { it(BTN_POSITIVE) }
                dismiss()
            }
        }
        noBtn.apply {
            text = negativeBtnText
            setOnClickListener {
                listener?.let { it(BTN_NEGATIVE) }
                dismiss()
            }
        }
    }
}
