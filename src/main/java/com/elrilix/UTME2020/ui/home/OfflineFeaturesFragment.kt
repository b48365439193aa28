/*
 * Shows the offline part of the home screen as four cards, each wired to a navigation action.
 * Those actions come from the home fragment's directions, so the fragment has no view model or
 * state of its own. It only works while hosted where those actions can be resolved.
 */
package com.elrilix.UTME2020.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.elrilix.UTME2020.R
import com.google.android.material.card.MaterialCardView

class OfflineFeaturesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offline_features, container, false)
    }

    /**
     * Listeners are attached here rather than in onCreateView, so every freshly inflated view gets
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val practiceExamCv : MaterialCardView = view.findViewById(R.id.practiceExamCv)
        // The listener looks up the NavController from the clicked view at click time, so the card
        // must sit inside a navigation host when tapped.
        practiceExamCv.setOnClickListener(Navigation.createNavigateOnClickListener(HomeFragmentDirections.actionNavigationHomeToExamNavigation()))
        val studyCv : MaterialCardView = view.findViewById(R.id.studyCv)
        studyCv.setOnClickListener(Navigation.createNavigateOnClickListener(HomeFragmentDirections.actionNavigationHomeToStudyNavigation()))

        val gameCv : MaterialCardView = view.findViewById(R.id.gameCv)
        gameCv.setOnClickListener(Navigation.createNavigateOnClickListener(HomeFragmentDirections.actionNavigationHomeToNavigationGameActivity()))

        val bookmarkCv : MaterialCardView = view.findViewById(R.id.bookmarkCv)
        bookmarkCv.setOnClickListener(Navigation.createNavigateOnClickListener(HomeFragmentDirections.actionViewSavedQuestions()))
    }
}
