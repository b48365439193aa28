/*
 * Pairs a name with a score out of a total, and moves it through Android parcels. writeToParcel
 * writes the name, score and total in that order, and the creator reads them back in that order.
 */
package com.elrilix.UTME2020.data.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * score of a named subject or topic out of a total score
 *
 */
data class Grade(val name: String, var score: Int, var totalScore: Int) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Grade> = object : Parcelable.Creator<Grade> {
            override fun createFromParcel(parcel: Parcel): Grade {
                // Argument order matters here: the first readInt becomes score and the second
                // becomes totalScore.
                return Grade(parcel.readString(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Grade?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(score)
        parcel.writeInt(totalScore)
    }
}
