/*
 * Hosts two child fragments, a recommendations list and a performance report, each with an
 * ExpandButton toggle. It observes offline recommendations from the view model to show a count
 * label, and shows the recommendation toggle only when there is more than one item. The report
 * starts hidden and is shown or hidden by a fragment transaction on each toggle. The
 * recommendation toggle sets recFragment's isExpanded.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.custom.ExpandButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LRFragment : Hilt_LRFragment() {

  /**
   * Found through the child fragment manager in onViewCreated; stays null if the layout holds no
   * matching fragment.
   */
  private var recFragment: OfflineRecommendationsFragment? = null
  private var perfFragment: PerformanceReportFragment? = null

  val viewModel: RecommendationViewModel by viewModels()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_learning_recommendation, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. With 3 items the
    // label and toggle both show; with 1 only the label shows; with 0 neither shows.
    viewModel.getOfflineRecommendations().observe(viewLifecycleOwner) { recommendations ->
      if (recommendations.isEmpty()) {
        requireView().findViewById<TextView>(R.id.lRecCountTv).visibility = View.GONE
      } else {
        requireView().findViewById<TextView>(R.id.lRecCountTv).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.lRecCountTv).text =
          getString(R.string.recommendation_label_count, recommendations.size)
      }

      requireView().findViewById<ExpandButton>(R.id.recommendationToggle).apply {
        visibility = if (recommendations.size > 1) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
    }
    // These lookups must come before displayPerformanceFragment(false), or perfFragment is still
    // null and the initial hide is skipped.
    recFragment =
      childFragmentManager.findFragmentById(R.id.recommendationFragment) as OfflineRecommendationsFragment?
    perfFragment =
      childFragmentManager.findFragmentById(R.id.reportFragment) as PerformanceReportFragment?

    // default hide performance fragment
    displayPerformanceFragment(false)

    requireView().findViewById<ExpandButton>(R.id.reportToggle).setOnToggleListener { _, state ->
      displayPerformanceFragment(state)
    }

    requireView().findViewById<ExpandButton>(R.id.recommendationToggle)
      .setOnToggleListener { _, state ->
        recFragment?.isExpanded = state
      }
  }

  /**
   * Each call starts a new transaction and commits it only when perfFragment exists. If it is
   * null, the transaction is started but never committed.
   */
  private fun displayPerformanceFragment(state: Boolean) {
    childFragmentManager.beginTransaction().apply {
      perfFragment?.let {
        if (state) show(it).commit() else hide(it).commit()
      }
    }
  }
}
