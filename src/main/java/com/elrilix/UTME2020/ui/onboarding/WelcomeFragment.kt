/*
 * The first onboarding screen has two buttons. Its next button continues through the graph's next
 * action, and its skip button jumps ahead with the register action, both taken from
 * WelcomeFragmentDirections.
 */
package com.elrilix.UTME2020.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.google.android.material.button.MaterialButton

class WelcomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialButton>(R.id.nextBtn).setOnClickListener {
            findNavController().navigate(WelcomeFragmentDirections.actionNext())
        }
        requireView().findViewById<MaterialButton>(R.id.skipBtn).setOnClickListener {
            // Skip uses the same register action id that InfoFragment's start button uses.
            findNavController().navigate(WelcomeFragmentDirections.actionRegister())
        }
    }

}
