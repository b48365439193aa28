/*
 * Carries the subject name to the topic screen by storing it in a Bundle under the key subject and
 * reading it back from there.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectTopicFragmentArgs(
  val subject: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("subject", this.subject)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectTopicFragmentArgs {
      bundle.setClassLoader(SelectTopicFragmentArgs::class.java.classLoader)
      // A missing key and a null value under the key each throw IllegalArgumentException, so an
      // instance never holds a null subject.
      val __subject : String?
      if (bundle.containsKey("subject")) {
        __subject = bundle.getString("subject")
        if (__subject == null) {
          throw IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subject\" is missing and does not have an android:defaultValue")
      }
      return SelectTopicFragmentArgs(__subject)
    }
  }
}
