/*
 * Shows a screen where the user types an activation key and submits it. On tap the keyboard is
 * hidden and validateFields checks the key locally. A valid key goes to
 * ActivationViewModel.saveActivationKey, whose LiveData result either shows a toast and pops back
 * to navigation_home or shows an error. Messages written to errorTv are blanked three seconds
 * later by clearError, and buyTv navigates to the buy action.
 */
package com.elrilix.UTME2020.ui.activation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.elrilix.UTME2020.ActivationNavigationDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.KeyboardHelper

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.android.synthetic.main.fragment_activation.*
import kotlinx.android.synthetic.main.fragment_activation.view.*

@AndroidEntryPoint
class ActivationByKeyFragment : Hilt_ActivationByKeyFragment() {

    val viewModel by viewModels<ActivationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_activation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        helpTv.text = getString(R.string.activation_key_help_text)
        pinLblTv.text = getString(R.string.title_key)
        pinEt.hint = getString(R.string.key_hint)
        // The length filter caps input at 12 characters and AllCaps upper-cases letters as they
        // are typed. The regex then only has to reject a wrong length or a non-alphanumeric
        // character.
        pinEt.filters = arrayOf(
            InputFilter.LengthFilter(12),
            InputFilter.AllCaps()
        )

        // Tints the spinner with the primary button colour.
        val progressDrawable = progressBar.indeterminateDrawable
        progressDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireContext(), R.color.colorButtonPrimary
                ), PorterDuff.Mode.SRC_IN
            )
        )

        val submitBtn = requireView().submitBtn
        submitBtn.text = "Activate"

        submitBtn.setOnClickListener {
            KeyboardHelper.hide(submitBtn.context, it)
            if (validateFields()) {
                //Turn progressbar On
                progressBar.isVisible = true
                // Each valid tap calls saveActivationKey again and attaches a new observer. That
                // observer is bound to the view lifecycle, so it stops when the view is destroyed.
                viewModel.saveActivationKey(pinEt.text.toString())
                    .observe(viewLifecycleOwner, Observer { isActivated ->
                        if (isActivated) {
                            Toast.makeText(submitBtn.context, "Activation successful", Toast.LENGTH_SHORT)
                                .show()
                            // With inclusive set to false, navigation_home stays on the stack and
                            // every destination above it is removed.
                            findNavController().popBackStack(R.id.navigation_home, false)

                        } else {
                            requireView().findViewById<TextView>(R.id.errorTv).text = "Invalid Activation Key"
                            clearError()
                        }
                        progressBar.isVisible = false
                    })
            }


        }

        requireView().buyTv.setOnClickListener {
            findNavController().navigate(ActivationNavigationDirections.actionBuy())
        }
    }

    private fun validateFields(): Boolean {
        // matches requires the whole text to fit. For example, "ABCD1234EFGH" passes, while 11
        // characters or a hyphen anywhere fails.
        val regex = Regex("[A-Za-z0-9]{12}")
        if (!regex.matches(pinEt.text)) {
            requireView().findViewById<TextView>(R.id.errorTv).text =
                "Activation Key is incorrect. Key is a 12 digit number that can only contain alphabets and numbers"
            clearError()
            return false
        }
        return true
    }

    // Handler() with no argument uses the calling thread's Looper, which is the UI thread for both
    // callers. The text is reset after 3000 ms.
    private fun clearError() {
        // The view may already be gone when this runs
        Handler().postDelayed({
            view?.findViewById<TextView>(R.id.errorTv)?.text = ""
        }, 3000)
    }
}
