/*
 * Builds the NavDirections for the two actions that leave the exam settings screen. Each one
 * carries the exam time limit as a Long under the Bundle key "time". Because the data classes and
 * the constructor are private, the companion factories are the only way to obtain them. When no
 * time is passed, the value defaults to 0L.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class ExamSettingsFragmentDirections private constructor() {
    /**
     * As a data class, two directions holding the same time compare equal.
     */
    private data class ActionNavigationExamSettingsToNavigationExamTerm(val time: Long = 0L) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_exam_settings_to_navigation_exam_term

        /**
         * A new Bundle is built on every call, so callers cannot change the stored time through
         * it.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("time", this.time)
            return result
        }
    }

    private data class ActionNavigationExamSettingsToNavigationExamTopic(val time: Long = 0L) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_exam_settings_to_navigation_exam_topic

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("time", this.time)
            return result
        }
    }

    companion object {
        /**
         * The return type is the NavDirections interface, which keeps the concrete class hidden
         * from callers.
         */
        fun actionNavigationExamSettingsToNavigationExamTerm(time: Long = 0L): NavDirections =
                ActionNavigationExamSettingsToNavigationExamTerm(time)

        fun actionNavigationExamSettingsToNavigationExamTopic(time: Long = 0L): NavDirections =
                ActionNavigationExamSettingsToNavigationExamTopic(time)
    }
}
