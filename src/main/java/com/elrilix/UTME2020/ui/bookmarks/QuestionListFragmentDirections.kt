/*
 * Builds the navigation action that opens one question, carrying its QuestionData in a Bundle
 * under the key "question". The private constructor leaves the companion factory as the only way
 * in, and it returns the action as a plain NavDirections.
 */
package com.elrilix.UTME2020.ui.bookmarks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionData
import java.io.Serializable

class QuestionListFragmentDirections private constructor() {
  private data class ActionDisplayQuestion(
    val question: QuestionData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_display_question

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The type is checked at run time: Parcelable first, then Serializable, otherwise reading
      // the arguments throws UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(QuestionData::class.java)) {
        result.putParcelable("question", this.question as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(QuestionData::class.java)) {
        result.putSerializable("question", this.question as Serializable)
      } else {
        throw UnsupportedOperationException(QuestionData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionDisplayQuestion(question: QuestionData): NavDirections =
        ActionDisplayQuestion(question)
  }
}
