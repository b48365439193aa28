/*
 * Holds the subject picker's single "time" argument, writing it to a Bundle and reading it back.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SelectExamByTermFragmentArgs(
    val time: Long = 0L
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putLong("time", this@SelectExamByTermFragmentArgs.time)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectExamByTermFragmentArgs {
            bundle.classLoader = SelectExamByTermFragmentArgs::class.java.classLoader
            // A bundle without the "time" key gives 0, the same as the constructor default.
            return SelectExamByTermFragmentArgs(
                if (bundle.containsKey("time")) bundle.getLong("time") else 0L
            )
        }
    }
}
