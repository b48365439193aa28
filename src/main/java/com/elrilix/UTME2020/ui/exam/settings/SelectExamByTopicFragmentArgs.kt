/*
 * Carries the exam time into this screen and converts it to and from a Bundle under the key
 * "time".
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectExamByTopicFragmentArgs(
    val time: Long = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("time", this.time)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectExamByTopicFragmentArgs {
            bundle.setClassLoader(SelectExamByTopicFragmentArgs::class.java.classLoader)
            val __time : Long?
            if (bundle.containsKey("time")) {
                __time = bundle.getLong("time")
            } else {
                __time = 0
            }
            return SelectExamByTopicFragmentArgs(__time)
        }
    }
}
