/*
 * Shows one onboarding page with a header, a subtitle and a Lottie animation read from assets.
 * newInstance packs the three strings into the fragment's arguments, and onCreate copies them into
 * fields. onViewCreated then writes them into the inflated views and starts the animation.
 */
package com.elrilix.UTME2020.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.elrilix.UTME2020.R

// the fragment argument keys
private const val ARG_HEADER_TEXT = "header_text"
private const val ARG_LOTTIE_FILE = "lottie_file"
private const val ARG_SUBTITLE_TEXT = "subtitle_text"

/**
 * A single onboarding page with a header, a subtitle and a Lottie animation.
 */
class PlaceholderFragment : Fragment() {

    /**
     * These stay null until onCreate reads the arguments, and a fragment created without
     * newInstance keeps them null.
     */
    private var headerText: String? = null
    private var subtitleText: String? = null
    private var lottieFile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive when the framework recreates the fragment through its no-argument
        // constructor, which is why the values travel in the Bundle rather than as constructor
        // parameters.
        arguments?.let {
            headerText = it.getString(ARG_HEADER_TEXT)
            subtitleText = it.getString(ARG_SUBTITLE_TEXT)
            lottieFile = it.getString(ARG_LOTTIE_FILE)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_placeholder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The image folder is set before setAnimation so that any images the animation refers to
        // are looked up under lottie/ in assets.
        requireView().findViewById<LottieAnimationView>(R.id
            .lottieVw).imageAssetsFolder = "lottie/"
        requireView().findViewById<TextView>(R.id.headerTv).text = headerText
        requireView().findViewById<TextView>(R.id.subtitleTv).text = subtitleText
        // With no file name, the animation view is left empty and nothing plays.
        lottieFile?.let {
            requireView().findViewById<LottieAnimationView>(R.id.lottieVw).setAnimation(it)
            requireView().findViewById<LottieAnimationView>(R.id.lottieVw).playAnimation()
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(headerText: String, subtitleText: String, fileName: String) =
            PlaceholderFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_HEADER_TEXT, headerText)
                    putString(ARG_SUBTITLE_TEXT, subtitleText)
                    putString(ARG_LOTTIE_FILE, fileName)
                }
            }
    }
}
