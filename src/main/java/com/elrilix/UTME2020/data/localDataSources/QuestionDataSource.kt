/*
 * Reads past-exam questions stored one file per subject and year at dir/subject/year.json. Each
 * file is a JSON object whose questions are keyed "Question N" alongside an "Answers" array. Every
 * call rereads and reparses the file, and dir must be assigned first.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.read
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.json.JSONObject

class QuestionDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    val gson: Gson
) {
    lateinit var dir: String
    fun getQuestion(subject: String, year: String, questionNumber: String): QuestionEntity {
        val questions = getQuestions(subject, year)
        // The key is built from the number, so "5" looks up "Question 5"; a missing key throws
        // JSONException.
        val questionObj = questions.getJSONObject("Question $questionNumber").toString()
        return gson.fromJson(questionObj, QuestionEntity::class.java)
    }

    private fun getQuestions(subject: String, year: String): JSONObject {
        // Whitespace around the year is trimmed before ".json" is appended.
        var filePath= generatePath(dir, subject, "${year.trim()}.json")
        return  JSONObject(read(context, filePath))
    }

    fun getQuestionLength(subject: String, year: String): Int {
        // Subtracts 1 for the "Answers" entry, so the count is right only when that is the sole
        // non-question key.
        return getQuestions(subject, year).length() - 1
    }

    fun getAnswer(subject: String, year: String, questionNumber: String): String {
        val answers = getQuestions(subject, year).getJSONArray("Answers")
        // The answer is indexed by the question number itself, so "Question 5" uses index 5.
        // Non-numeric input throws NumberFormatException.
        val questionIndex = questionNumber.toInt()
        // Removes all whitespace, so " A " becomes "A".
        return answers.getString(questionIndex).replace(Regex("\\s"), "")
    }
}
