/*
 * Carries the exam duration and the chosen subjects between screens as navigation arguments and
 * turns them into a Bundle and back. toBundle writes the keys "time" and "subjects", and
 * fromBundle reads those same keys, so renaming a key on only one side breaks the round trip.
 */
package com.elrilix.UTME2020

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

data class TakeExamActivityArgs(
        val time: Long = 0L,
        val subjects: Array<SelectSubjectModel>
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("time", this.time)
        result.putParcelableArray("subjects", this.subjects as Array<out Parcelable>)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TakeExamActivityArgs {
            // The class loader is set first so the bundle can unparcel the app's own
            // SelectSubjectModel objects.
            bundle.classLoader = TakeExamActivityArgs::class.java.classLoader
            val __time : Long
            if (bundle.containsKey("time")) {
                __time = bundle.getLong("time")
            } else {
                // A missing time falls back to 0, the same as the constructor default.
                __time = 0L
            }
            val __subjects : Array<SelectSubjectModel>
            if (bundle.containsKey("subjects")) {
                val __array = bundle.getParcelableArray("subjects") ?: throw IllegalArgumentException("Argument \"subjects\" is marked as non-null but was passed a null value.")
                // getParcelableArray returns Array<Parcelable>, so each element is cast and copied
                // into a typed array; an element of any other type throws ClassCastException.
                __subjects = Array<SelectSubjectModel>(__array.size) {__array[it] as SelectSubjectModel}
            } else {
                // subjects has no default, so a bundle without it is rejected.
                throw IllegalArgumentException("Required argument \"subjects\" is missing and does not have an android:defaultValue")
            }
            return TakeExamActivityArgs(__time, __subjects)
        }
    }
}
