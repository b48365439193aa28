/*
 * Holds a question's answer state and passes it between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.elrilix.UTME2020.data.entities

import android.os.Parcel
import android.os.Parcelable

class Question (val id: String, val correctAnswer: String,
                val year: String, var saved: Boolean = false,
                private var answer: String? = null): Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    ) {}

    val getAnswer: String?
        get() = answer

    fun answerQuestion(answer: String){
        this.answer = answer
    }

    fun isAnswered(): Boolean {
        return answer != null
    }

     /**
      * Scores 1 only when the stored answer equals correctAnswer exactly, so an unanswered (null)
      * question scores 0, and correct "B" with answer "b" also scores 0.
      */
     val mark: Int get() {
        return if(correctAnswer == answer) 1 else 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(correctAnswer)
        parcel.writeString(year)
        parcel.writeInt(if (saved) 1 else 0)
        // A null answer is written as a null string and read back as null, so an unanswered
        // question stays unanswered.
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }


}
