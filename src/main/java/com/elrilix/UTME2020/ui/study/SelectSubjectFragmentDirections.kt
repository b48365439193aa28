/*
 * Builds the action from the subject list to the topic list, carrying the chosen subject under the
 * "subject" key. The action class is private, so callers see only NavDirections.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class SelectSubjectFragmentDirections private constructor() {
  private data class ActionNavigationSubjectListToNavigationTopicList(
    val subject: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_subject_list_to_navigation_topic_list

    /**
     * A new Bundle is built on every call, so changing the arguments of one navigation never
     * affects another.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("subject", this.subject)
      return result
    }
  }

  companion object {
    public fun actionNavigationSubjectListToNavigationTopicList(subject: String): NavDirections =
        ActionNavigationSubjectListToNavigationTopicList(subject)
  }
}
