/*
 * Builds the action that starts an exam, packing an exam time and the chosen subjects into the
 * arguments for R.id.action_take_exam.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

class ReadMaterialFragmentDirections private constructor() {
  private data class ActionTakeExam(
    val time: Long = 0L,
    val subjects: Array<SelectSubjectModel>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_take_exam

    override fun getArguments(): Bundle {
      val result = Bundle()
      // time is 0L when the caller leaves it out. subjects is stored as a parcelable array, which
      // requires SelectSubjectModel to be Parcelable.
      result.putLong("time", this.time)
      result.putParcelableArray("subjects", this.subjects)
      return result
    }
  }

  companion object {
    public fun actionTakeExam(time: Long = 0L, subjects: Array<SelectSubjectModel>): NavDirections
        = ActionTakeExam(time, subjects)
  }
}
