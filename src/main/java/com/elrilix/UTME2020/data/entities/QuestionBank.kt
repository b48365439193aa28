/*
 * Holds one subject's questions with a cursor into them. Answers go to the question at the cursor,
 * and the score sums each question's mark. It is Parcelable, so a whole quiz, answers included,
 * can move between components. Its parcel layout is the subject, then the question count, then
 * each question's own fields.
 */
package com.elrilix.UTME2020.data.entities

import android.os.Parcel
import android.os.Parcelable

class QuestionBank(val subject: String, val questionList: ArrayList<Question> = ArrayList()): Parcelable {

    /**
     * Not written to the parcel, so a restored bank starts at index 0; it must stay between 0 and
     * size-1, or currentQuestion and answerQuestion throw.
     */
    var currentQuestionIndex  = 0

    val score: Int
        get() = getResult()

    val size: Int
        get() = questionList.size

    val currentQuestion: Question
        get() = questionList[currentQuestionIndex]

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        // The question count is written before the questions themselves
        parcel.readInt().let { questionCount ->
            ArrayList<Question>(questionCount).also { list: ArrayList<Question> ->
                var count = questionCount
                // Reads exactly as many questions as were counted: a count of 3 means three
                // createFromParcel calls.
                while (count !=0){
                    list.add(Question.CREATOR.createFromParcel(parcel))
                    count--
                }
            }
        }
    )

    fun answerQuestion(answer:String){
        this.questionList[currentQuestionIndex].answerQuestion(answer)
    }

    fun getQuestion(index: Int): Question {
        return questionList[index]
    }

    private fun getResult(): Int {
        var result = 0
        for(question in questionList){
            // Each mark is 0 or 1, so two correct answers out of five give a score of 2.
            result += question.mark
        }
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeInt(questionList.size)
        for(question: Question in questionList){
            question.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuestionBank> {
        override fun createFromParcel(parcel: Parcel): QuestionBank {
            return QuestionBank(parcel)
        }

        override fun newArray(size: Int): Array<QuestionBank?> {
            return arrayOfNulls(size)
        }
    }
}
