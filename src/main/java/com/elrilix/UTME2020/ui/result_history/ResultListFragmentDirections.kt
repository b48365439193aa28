/*
 * Builds the navigation actions that leave the result list screen. One action carries a chosen
 * ExamResult to the details screen, and the take-exam action carries no arguments. The private
 * data class packs its result into a Bundle under the key "result", deciding between Parcelable
 * and Serializable at run time.
 */
package com.elrilix.UTME2020.ui.result_history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.ExamResult
import java.io.Serializable

class ResultListFragmentDirections private constructor() {
    /**
     * As a data class, two actions holding equal results compare equal.
     */
    private data class ActionNavigationResultListToNavigationResultDetails(val result: ExamResult) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_result_list_to_navigation_result_details

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is tested first, so a type implementing both is stored as a Parcelable;
            // if it implements neither, every getArguments call throws.
            if (Parcelable::class.java.isAssignableFrom(ExamResult::class.java)) {
                result.putParcelable("result", this.result as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ExamResult::class.java)) {
                result.putSerializable("result", this.result as Serializable)
            } else {
                throw UnsupportedOperationException(ExamResult::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    companion object {
        fun actionNavigationResultListToNavigationResultDetails(result: ExamResult): NavDirections =
                ActionNavigationResultListToNavigationResultDetails(result)

        fun actionTakeExam(): NavDirections = ActionOnlyNavDirections(R.id.action_take_exam)
    }
}
