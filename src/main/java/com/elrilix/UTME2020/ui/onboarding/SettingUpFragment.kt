/*
 * Shows a tinted spinner while HomeViewModel's initApp runs, then switches to MainActivity. The
 * result is observed with the view's lifecycle owner, and only a true value launches MainActivity
 * and finishes the current activity.
 */
package com.elrilix.UTME2020.ui.onboarding

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingUpFragment : Hilt_SettingUpFragment() {

    val viewModel by viewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).apply {
            val progressDrawable: Drawable = indeterminateDrawable
            // SRC_IN paints the spinner in the button colour while keeping the drawable's own
            // shape.
            progressDrawable.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorButtonPrimary
                ), PorterDuff.Mode.SRC_IN
            )
        }
        viewModel.initApp().observe(viewLifecycleOwner, {
            if(it) {
                // Finishing the activity removes the onboarding screens, so pressing back from
                // MainActivity does not return here. A false value leaves the spinner showing.
                startActivity(Intent(requireActivity(), MainActivity::class.java))
                requireActivity().finish()
            }
        })
    }

}
