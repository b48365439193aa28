/*
 * Holds this screen's navigation arguments and moves them to and from a Bundle under the keys
 * "time" and "subjectOptions". The time defaults to 0 when absent, while subjectOptions is
 * required and must not be null.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExamPrepFragmentArgs(
  val time: Long = 0L,
  val subjectOptions: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("time", this.time)
    result.putString("subjectOptions", this.subjectOptions)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExamPrepFragmentArgs {
      // Makes sure values read back from the bundle are resolved with this app's classes.
      bundle.classLoader = ExamPrepFragmentArgs::class.java.classLoader
      val __time : Long
      if (bundle.containsKey("time")) {
        __time = bundle.getLong("time")
      } else {
        __time = 0L
      }
      // A missing key or a null value for subjectOptions throws IllegalArgumentException, so the
      // args never hold a null string.
      if (!bundle.containsKey("subjectOptions")) {
        throw IllegalArgumentException("Required argument \"subjectOptions\" is missing and does not have an android:defaultValue")
      }
      val __subjectOptions : String?
      __subjectOptions = bundle.getString("subjectOptions")
      if (__subjectOptions == null) {
        throw IllegalArgumentException("Argument \"subjectOptions\" is marked as non-null but was passed a null value.")
      }
      return ExamPrepFragmentArgs(__time, __subjectOptions)
    }
  }
}
