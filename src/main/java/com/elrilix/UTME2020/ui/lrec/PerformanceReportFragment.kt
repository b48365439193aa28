/*
 * Shows how many results exist and a horizontal bar chart of per-subject summaries. Both come from
 * RecommendationViewModel LiveData that is observed against the view lifecycle. onCreateView keeps
 * the inflated layout in root so prepareChart can hide the whole screen when the summary is empty.
 * Otherwise each key and value pair is passed to HorizontalBarChart.addData.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.custom.HorizontalBarChart
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PerformanceReportFragment : Hilt_PerformanceReportFragment() {
    /**
     * This is the same View that requireView returns after onCreateView.
     */
    var root: View? = null

    val viewModel: RecommendationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_performance_report, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getResultCount().observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.testCountTv).text = it.toString()
        })
        // Registered after the count observer, so the two observers are independent of each other.
        prepareChart()
    }

    private fun prepareChart() {
       viewModel.getSubjectsSummary().observe(viewLifecycleOwner, {
           if (it.isEmpty()) {
               // This hides the entire layout, including the count. A later non-empty summary does
               // not make it visible again here.
               root?.visibility = View.GONE
           } else {
               // The chart is looked up again for each entry and gets one addData call per
               // subject.
               it.forEach {(k, v) ->
                   requireView().findViewById<HorizontalBarChart>(R.id.chart).apply {
                       addData(k, v)
                   }
               }
           }
       })
    }
}
