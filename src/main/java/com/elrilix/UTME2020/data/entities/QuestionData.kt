package com.elrilix.UTME2020.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * As a data class, equals and hashCode cover every constructor field, so changing the mutable
 * saved flag changes both.
 */
@Entity(tableName = "question_table")
data class QuestionData(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "question_id") val id:Int,
    @ColumnInfo(name = "user_id") val userId: Int,
    @ColumnInfo(name = "question_number") val questionNumber: String,
    @ColumnInfo(name = "question_year") val questionYear: String,
    @ColumnInfo(name = "topic_name") val topicName: String,
    @ColumnInfo(name = "subject_name") val subjectName: String,
    var saved: Boolean = false,
    val reported: Boolean =false,
    val failed: Boolean = false
) : Parcelable {
    /**
     * Reads the nine fields in writeToParcel's order, and each boolean comes back true for any
     * nonzero int.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is parcelled too, so a copy keeps the key Room assigned.
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(questionNumber)
        parcel.writeString(questionYear)
        parcel.writeString(topicName)
        parcel.writeString(subjectName)
        // Flags are written as 1 or 0, because this code sends no booleans directly.
        parcel.writeInt(if (saved) 1 else 0)
        parcel.writeInt(if (reported) 1 else 0)
        parcel.writeInt(if (failed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionData> {
        override fun createFromParcel(parcel: Parcel): QuestionData {
            return QuestionData(parcel)
        }

        override fun newArray(size: Int): Array<QuestionData?> {
            return arrayOfNulls(size)
        }
    }
}
