/*
 * Builds the navigation directions for the learning-recommendation screens. Each factory returns a
 * NavDirections that pairs an action id with a Bundle of arguments, and a NavController consumes
 * it. The exam and reading actions are private data classes here. The web action is handed to the
 * shared MobileNavigationDirections.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class LRFragmentDirections private constructor() {
  companion object {
    /**
     * A caller that passes only subjectOptions gets a time of 0L.
     */
    fun actionTakeExam(time: Long = 0L, subjectOptions: String): NavDirections =
        ActionTakeExam(time, subjectOptions)

    fun actionReadMaterial(subject: String, topic: String): NavDirections =
        ActionReadMaterial(subject, topic)

    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }

  /**
   * As a data class, two instances with the same time and subjectOptions are equal.
   */
  private data class ActionTakeExam(
    val time: Long = 0L,
    val subjectOptions: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_take_exam

    /**
     * A new Bundle is built on each call, so changing it never alters this object.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("time", this.time)
      result.putString("subjectOptions", this.subjectOptions)
      return result
    }
  }

  private data class ActionReadMaterial(
    val subject: String,
    val topic: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_read_material

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("subject", this.subject)
      result.putString("topic", this.topic)
      return result
    }
  }
}
