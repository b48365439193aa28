/*
 * Builds an onboarding screen with a carousel of three pages that scrolls by itself, plus two
 * buttons that move through the navigation graph. onViewCreated fills a SectionsPagerAdapter with
 * PlaceholderFragment pages, each given a header, a subtitle and a Lottie asset name. It then
 * attaches the adapter to the pager, starts auto-scrolling and binds a dots indicator to the same
 * pager. The start and back buttons navigate with the actions from InfoFragmentDirections.
 */
package com.elrilix.UTME2020.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.exam.SectionsPagerAdapter
import com.elrilix.UTME2020.utils.custom.viewpager.AutoScrollViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class InfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewpager = requireView().findViewById<AutoScrollViewPager>(R.id.viewPager)
        // childFragmentManager is used because the pages are nested inside this fragment, so their
        // lifecycle follows this fragment.
        val adapter = SectionsPagerAdapter(childFragmentManager)
        // The order of the addFragment calls sets the page order, and PlaceholderFragment loads
        // each Lottie file name from the app's assets.
        adapter.addFragment(
            PlaceholderFragment.newInstance(
                "Get practice materials",
                "A wide collection of past questions and study materials spanning many years",
                "welcome.json"
            ), ""
        )
        adapter.addFragment(
            PlaceholderFragment.newInstance(
                "Recommendations",
                "Don't know what to study? We also provide you with recommendations",
                "confused.json"
            ), ""
        )
        adapter.addFragment(
            PlaceholderFragment.newInstance(
                "Ask questions",
                "Join our forums to get answers on questions about subjects",
                "email_lesson.json"
            ), ""
        )
        viewpager.adapter = adapter
        requireView().findViewById<AutoScrollViewPager>(R.id.viewPager).interval = 4000
        requireView().findViewById<AutoScrollViewPager>(R.id.viewPager).autoScrollFactor = 2.0
        requireView().findViewById<AutoScrollViewPager>(R.id.viewPager).startAutoScroll()
        // The indicator is bound after the adapter is set, so it can read the page count of three.
        requireView().findViewById<DotsIndicator>(R.id.pagerIndicator)
            .setViewPager(requireView().findViewById<AutoScrollViewPager>(R.id.viewPager))
        requireView().findViewById<Button>(R.id.startBtn).setOnClickListener {
            findNavController().navigate(InfoFragmentDirections.actionRegister())
        }
        requireView().findViewById<Button>(R.id.backBtn).setOnClickListener {
            findNavController().navigate(InfoFragmentDirections.actionGoBack())
        }
    }

}
