/*
 * Shows the summary of one ExamResult: a score dial out of 400, the percentage, the subject names,
 * the average and total times, and expandable topic grades per subject. The result arrives in the
 * arguments bundle set by newInstance. onCreate reads it from saved state when present, otherwise
 * from the arguments, and onSaveInstanceState writes it back. onViewCreated then fills the views
 * through initView and initRecyclerView, which depend on result already being set and on the view
 * existing.
 */
package com.elrilix.UTME2020.utils.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator

import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.ui.exam.adapter.ExpandableSubject
import com.elrilix.UTME2020.utils.calculateScore
import com.elrilix.UTME2020.utils.calculateScoreInPercentage

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.fragment_result_summary.view.*

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * The same key is used for the arguments bundle and the saved instance state.
 */
private const val ARG_RESULT = "com.elrilix.UTME2020.utils.custom.RESULT"

class ResultSummaryFragment : Fragment() {

    private lateinit var result: ExamResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments. The non-null assertion and the cast throw if neither
        // holds a result, so the fragment must be created through newInstance.
        result  = if (savedInstanceState != null) savedInstanceState.getParcelable<ExamResult>(ARG_RESULT)!!
        else arguments?.get(ARG_RESULT) as ExamResult
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_result_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips saving if onCreate never set result.
        if (::result.isInitialized) outState.putParcelable(ARG_RESULT, result)
    }



    private fun initView() = with(requireView()) {
        progress.apply {
            // The dial's maximum is 400, and the label shows the current progress, for example
            // 280/400.
            setProgress(calculateScore(result.result).toDouble(), 400.0)
            setProgressTextAdapter(object : CircularProgressIndicator.ProgressTextAdapter {
                override fun formatText(currentProgress: Double) = "${currentProgress.toInt()}/400"
            })
        }

            percentTv.text = getString(R.string.score_in_percent, calculateScoreInPercentage(result.result))

        // Milliseconds are split into hours, minutes and seconds, each taken modulo 60. For
        // example, 3,725,000 ms gives 1, 2 and 5. A zero average shows N/A.
        avgTimeTv.text = if (result.averageTime != 0L) getString(
            R.string.time_hh_mm_ss,
            TimeUnit.MILLISECONDS.toHours(result.averageTime) % 60,
            TimeUnit.MILLISECONDS.toMinutes(result.averageTime) % 60,
            TimeUnit.MILLISECONDS.toSeconds(result.averageTime) % 60
        ) else "N/A"

        // Joins subject names with the default ", " separator.
        subjectsTv.text = result.result.joinToString {  it.name  }

        // Shows N/A when totalTime is zero; otherwise it formats timeSpent the same way as the
        // average.
        totalTimeTv.text = if (result.totalTime != 0L) getString(
            R.string.time_hh_mm_ss,
            TimeUnit.MILLISECONDS.toHours(result.timeSpent) % 60,
            TimeUnit.MILLISECONDS.toMinutes(result.timeSpent) % 60,
            TimeUnit.MILLISECONDS.toSeconds(result.timeSpent) % 60
        ) else "N/A"

    }

    private fun initRecyclerView() {
        val adapter = SectionedRecyclerViewAdapter()

        // Each topicGrades entry becomes one ExpandableSubject section built from its key and
        // value.
        result.topicGrades.forEach { topicEntry ->
            ExpandableSubject(topicEntry.key, topicEntry.value)
                .apply {
                    setOnHeaderRootViewClicked { section ->
                        val sectionAdapter = adapter.getAdapterForSection(section)
                        // The expanded flag and item count are read before the flip, so collapsing
                        // removes exactly the items that were shown. Positions are relative to the
                        // section.
                        val wasExpanded = section.isExpanded
                        val itemsNumber = section.contentItemsTotal
                        section.isExpanded = !wasExpanded
                        sectionAdapter.notifyHeaderChanged()
                        if (wasExpanded) sectionAdapter.notifyItemRangeRemoved(0, itemsNumber)
                        else sectionAdapter.notifyAllItemsInserted()
                    }
                }.also { adapter.addSection(it) }
        }

        requireView().recyclerView.adapter = adapter
    }


    companion object {


        /**
         * ExamResult is stored as a Parcelable, matching the getParcelable read used when
         * restoring from saved state.
         */
        @JvmStatic
        fun newInstance(result: ExamResult) =
            ResultSummaryFragment().apply {
                arguments = bundleOf(
                    ARG_RESULT to result
                )
            }
    }
}
