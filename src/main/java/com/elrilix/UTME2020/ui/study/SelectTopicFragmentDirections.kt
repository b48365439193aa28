/*
 * Builds the navigation request from the topic list to the reading screen, putting subject and
 * topic into the Bundle under their own keys.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class SelectTopicFragmentDirections private constructor() {
  private data class ActionNavigationTopicListToNavigationRead(
    val subject: String,
    val topic: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_topic_list_to_navigation_read

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("subject", this.subject)
      result.putString("topic", this.topic)
      return result
    }
  }

  companion object {
    /**
     * Returning the private class as NavDirections leaves this factory as the only way for callers
     * to create the request.
     */
    fun actionNavigationTopicListToNavigationRead(subject: String, topic: String): NavDirections =
        ActionNavigationTopicListToNavigationRead(subject, topic)
  }
}
