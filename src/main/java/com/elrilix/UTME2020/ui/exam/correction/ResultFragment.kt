/*
 * Displays one ExamResult by placing a ResultSummaryFragment in its container. The result is read
 * from saved state if present, otherwise from newInstance's arguments, and is saved again in
 * onSaveInstanceState. What the close button does depends on whether the host is
 * CorrectionActivity.
 */
package com.elrilix.UTME2020.ui.exam.correction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.CorrectionActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.utils.custom.ResultSummaryFragment

// The result details destination's argument name.
private const val ARG_RESULT = "result"

class ResultFragment : Fragment() {

    /**
     * Stays null when neither saved state nor arguments provide a result, and then no summary is
     * shown.
     */
    var result: ExamResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            result = savedInstanceState.getParcelable(ARG_RESULT)
        } else {
            // The cast is nullable, so a bundle without this key gives null instead of throwing.
            arguments?.let { result = it[ARG_RESULT] as ExamResult? }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_exam_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // In CorrectionActivity this switches to the correction; as the result details destination
        // it goes back to the list.
        view.findViewById<ImageButton>(R.id.closeBtn).setOnClickListener {
            (activity as? CorrectionActivity)?.showCorrection() ?: findNavController().navigateUp()
        }
        // replace swaps out any summary restored by the child manager after recreation, so a
        // second summary is never stacked on top of it.
        result?.let {
            childFragmentManager.commit {
                replace(
                    R.id.result_summary_container,
                    ResultSummaryFragment.newInstance(it)
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_RESULT, result)
    }

    companion object {
        @JvmStatic
        fun newInstance(result: ExamResult) =
            ResultFragment().apply {
                arguments = bundleOf(ARG_RESULT to result)
            }
    }
}
