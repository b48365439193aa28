/*
 * Carries the single required QuestionData navigation argument to the question screen and converts
 * it to and from a Bundle under the key "question". toBundle and fromBundle are inverses: one
 * stores the value as Parcelable or Serializable, the other reads it back and rejects a missing or
 * null entry.
 */
package com.elrilix.UTME2020.ui.bookmarks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elrilix.UTME2020.data.entities.QuestionData
import java.io.Serializable

data class QuestionFragmentArgs(
    val question: QuestionData
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored with
    // putParcelable.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the QuestionData class when the value
      // is read.
      bundle.classLoader = QuestionFragmentArgs::class.java.classLoader
      val __question : QuestionData?
      if (bundle.containsKey("question")) {
        if (Parcelable::class.java.isAssignableFrom(QuestionData::class.java) ||
            Serializable::class.java.isAssignableFrom(QuestionData::class.java)) {
          __question = bundle.get("question") as QuestionData?
        } else {
          throw UnsupportedOperationException(QuestionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present with a null value, and that case is rejected separately from a
        // missing key.
        if (__question == null) {
          throw IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"question\" is missing and does not have an android:defaultValue")
      }
      return QuestionFragmentArgs(__question)
    }
  }
}
