/*
 * Shows the help layout as a dialog with a header given by the caller and a close button that
 * dismisses it. The window is made untitled, transparent and sized to its content before the
 * layout is inflated. The header is filled in once the view exists.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.custom.GradientTextView

class HelpDialog (): DialogFragment(), View.OnClickListener{

    // Kept in the arguments, so the fragment manager can re-create a shown dialog.
    constructor(headerText: String) : this() {
        arguments = bundleOf("headerText" to headerText)
    }

    /**
     * Read from the arguments on each use; requireArguments throws if the dialog was made with the
     * no-argument constructor and no arguments were set.
     */
    private val headerText get() = requireArguments().getString("headerText")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to run before the window gets its content, so it is done here rather
        // than after inflation.
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return inflater.inflate(R.layout.dialog_game_help, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        requireView().findViewById<GradientTextView>(R.id.header1Tv).text = headerText
        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener(this)
    }

    /**
     * Only the close button is given this listener, so any click here means close.
     */
    override fun onClick(v: View?) {
        dismiss()
    }
}
