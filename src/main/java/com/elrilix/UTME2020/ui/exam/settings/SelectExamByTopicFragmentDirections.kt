/*
 * Builds the navigation action from the topic screen to the take-exam screen, packing the time and
 * the chosen subjects into its arguments.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

/**
 * The private constructor leaves the companion factory as the only way to get the action.
 */
class SelectExamByTopicFragmentDirections private constructor() {
    private data class ActionNavigationExamTopicToNavigationTakeExam(
        val time: Long = 0,
        val subjects: Array<SelectSubjectModel>
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_exam_topic_to_navigation_take_exam

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("time", this.time)
            // putParcelableArray requires a Parcelable array, so SelectSubjectModel must stay
            // Parcelable for this to compile.
            result.putParcelableArray("subjects", this.subjects)
            return result
        }
    }

    companion object {
        fun actionNavigationExamTopicToNavigationTakeExam(time: Long = 0, subjects: Array<SelectSubjectModel>): NavDirections =
                ActionNavigationExamTopicToNavigationTakeExam(time, subjects)
    }
}
