/*
 * Builds the navigation action that leaves the exam prep screen for the test. It packs the time
 * limit and the subject array into a Bundle under the keys "time" and "subjects". It also forwards
 * the shared web navigation action.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

class ExamPrepFragmentDirections private constructor() {
  private data class ActionTakeExam(
    val time: Long = 0L,
    val subjects: Array<SelectSubjectModel>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_take_exam
    /**
     * These key names must match what the test destination reads, or its arguments will be
     * missing.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("time", this.time)
      result.putParcelableArray("subjects", this.subjects)
      return result
    }
  }

  companion object {
    fun actionTakeExam(
      time: Long = 0L,
      subjects: Array<SelectSubjectModel>
    ): NavDirections = ActionTakeExam(time, subjects)

    /**
     * Delegates to the graph-wide action, so this screen can open a URL through the same route as
     * other screens.
     */
    fun actionNavigationToWeb(url: String):
        NavDirections = MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
