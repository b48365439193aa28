/*
 * Carries the subject and topic a reading screen needs, written to and read from a Bundle under
 * the keys "subject" and "topic".
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReadMaterialFragmentArgs(
  val subject: String,
  val topic: String
) : NavArgs {
  /**
   * Uses the same keys as fromBundle, so fromBundle(toBundle()) gives an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("subject", this.subject)
    result.putString("topic", this.topic)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReadMaterialFragmentArgs {
      // Sets the bundle's class loader to this app's, so its values are read back with the app's
      // own classes.
      bundle.classLoader = ReadMaterialFragmentArgs::class.java.classLoader
      // Both keys are required: a missing key or a null value throws IllegalArgumentException, so
      // a caller gets either two non-null strings or an exception.
      val __subject : String?
      if (bundle.containsKey("subject")) {
        __subject = bundle.getString("subject")
        if (__subject == null) {
          throw IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subject\" is missing and does not have an android:defaultValue")
      }
      val __topic : String?
      if (bundle.containsKey("topic")) {
        __topic = bundle.getString("topic")
        if (__topic == null) {
          throw IllegalArgumentException("Argument \"topic\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue")
      }
      return ReadMaterialFragmentArgs(__subject, __topic)
    }
  }
}
