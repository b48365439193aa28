/*
 * Builds the navigation request from the subject picker to the take-exam screen. It pairs the
 * action id with a Bundle that holds the time under "time" and the chosen subjects as an array
 * under "subjects".
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

/**
 * The private constructor means instances come only from the companion factory.
 */
class SelectExamByTermFragmentDirections private constructor() {
    private data class ActionNavigationExamTermToNavigationTakeExam(
        val time: Long = 0,
        val subjects: Array<SelectSubjectModel>
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_exam_term_to_navigation_take_exam

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("time", this.time)
            // putParcelableArray takes a Parcelable array, so SelectSubjectModel must be
            // Parcelable for this to compile.
            result.putParcelableArray("subjects", this.subjects)
            return result
        }
    }

    companion object {
        fun actionNavigationExamTermToNavigationTakeExam(time: Long = 0,
                subjects: Array<SelectSubjectModel>): NavDirections =
                ActionNavigationExamTermToNavigationTakeExam(time, subjects)
    }
}
