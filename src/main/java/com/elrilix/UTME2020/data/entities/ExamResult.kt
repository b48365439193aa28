/*
 * Moves a test's timing figures, overall grades, per-topic grades, failed questions, date and user
 * id through Android parcels. writeToParcel writes the fields in a fixed order, putting each
 * list's size before its items and each map entry's key and grade count before its grades.
 * CREATOR.createFromParcel reads them back in that same order and hands each Grade and
 * QuestionBank to its own creator. The two methods must stay in step, because a field added,
 * removed or moved in only one shifts every later read.
 */
package com.elrilix.UTME2020.data.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * This data moodel defines the Exam result from a test
 *
 */
data class ExamResult(
    val timeSpent: Long,
    val averageTime: Long,
    val totalTime: Long,
    val result: List<Grade>,
    val topicGrades: HashMap<String, List<Grade>>,
    val failedQuestions: List<QuestionBank>,
    val date: Long,
    val userId: Int
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExamResult> = object : Parcelable.Creator<ExamResult> {

            override fun createFromParcel(parcel: Parcel): ExamResult {
                val timeSpent = parcel.readLong()
                val averageTime = parcel.readLong()
                val totalTime = parcel.readLong()
                val statsSize = parcel.readInt()
                // The count read just before tells how many grades follow, and a count of 0 gives
                // an empty list.
                val result = (0 until statsSize).map { Grade.CREATOR.createFromParcel(parcel) }
                val topicStatsSize = parcel.readInt()
                val topicGrades = HashMap<String, List<Grade>>(topicStatsSize)
                for (i in 0 until topicStatsSize) {
                    val key = parcel.readString()
                    val valueSize = parcel.readInt()

                    val value = (0 until valueSize).map { Grade.CREATOR.createFromParcel(parcel) }
                    topicGrades[key] = value
                }

                val failedQuestionsSize = parcel.readInt()
                val failedQuestions = (0 until failedQuestionsSize).map { QuestionBank.CREATOR.createFromParcel(parcel) }
                val date = parcel.readLong()
                val userId = parcel.readInt()
                return ExamResult(timeSpent, averageTime, totalTime, result, topicGrades, failedQuestions, date, userId)
            }

            override fun newArray(size: Int): Array<ExamResult?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeSpent)
        parcel.writeLong(averageTime)
        parcel.writeLong(totalTime)

        parcel.writeInt(result.size)
        for (grade in result) {
            grade.writeToParcel(parcel, 0)
        }
        parcel.writeInt(topicGrades.size)
        // HashMap order is not fixed, which does no harm because the reader rebuilds each entry by
        // its key, not by its position.
        for ((key, value) in topicGrades) {
            parcel.writeString(key)
            parcel.writeInt(value.size)
            for (grade in value) {
                grade.writeToParcel(parcel, 0)
            }
        }

        parcel.writeInt(failedQuestions.size)
        for (questionBank in failedQuestions) {
            questionBank.writeToParcel(parcel, 0)
        }
        parcel.writeLong(date)
        parcel.writeInt(userId)
    }
}
