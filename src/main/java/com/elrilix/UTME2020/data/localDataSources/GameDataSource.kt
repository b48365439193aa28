/*
 * Builds randomized quiz question sets from JSON files under dir. A profession file maps each
 * profession name to an array of subject names. Each subject file maps question ids to question
 * objects that carry a "Difficulty" string. getQuestionBank picks a difficulty mix from power,
 * generateQuestions gathers matching ids across the profession's subjects and samples them, and
 * getQuestion later loads the full QuestionEntity for one sampled reference. Every call rereads
 * and reparses the files it needs.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.GameQuestion
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.utils.CONTENT_PROFESSION_FILE
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.getFileNames
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.save
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

class GameDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    val gson: Gson
) {


    /**
     * The file name is the subject name plus ".json"; JSONObject throws JSONException when the
     * content is not a JSON object.
     */
    private fun getSubjectQuestions(subject: String): JSONObject {
        val filePath = generatePath(dir, "$subject.json")
        return JSONObject(read(context, filePath))
    }

    fun getQuestion(question: GameQuestion): QuestionEntity {
        val data = getSubjectQuestions(question.subject)
        // getJSONObject throws JSONException if the id is absent, so the GameQuestion must refer
        // to a question in the current dir's subject file.
        val questionString = data.getJSONObject(question.id).toString()
        return gson.fromJson(questionString, QuestionEntity::class.java)
    }

    /**
     * Powers 1 to 5 shift the mix from easy toward difficult, and each listed mix totals 15; for
     * example, power 3 gives 6 Easy + 6 Medium + 3 Difficult. Any other value, including 0 or a
     * negative, gives 15 Difficult questions.
     */
    fun getQuestionBank(profession: String, power: Int): MutableList<GameQuestion> {
        return when (power) {
            1 -> generateQuestions(profession, NUM_OF_QUESTIONS, "Easy")
            2 -> mutableListOf<GameQuestion>().apply {
                addAll(generateQuestions(profession, 10, "Easy"))
                addAll(generateQuestions(profession, 5, "Medium"))
            }
            3 -> mutableListOf<GameQuestion>().apply {
                addAll(generateQuestions(profession, 6, "Easy"))
                addAll(generateQuestions(profession, 6, "Medium"))
                addAll(generateQuestions(profession, 3, "Difficult"))
            }
            4 -> mutableListOf<GameQuestion>().apply {
                addAll(generateQuestions(profession, 10, "Medium"))
                addAll(generateQuestions(profession, 5, "Difficult"))
            }
            5 -> mutableListOf<GameQuestion>().apply {
                addAll(generateQuestions(profession, 5, "Medium"))
                addAll(generateQuestions(profession, 10, "Difficult"))
            }
            else -> generateQuestions(profession, NUM_OF_QUESTIONS, "Difficult")
        }

    }

    /**
     * The level must match the "Difficulty" string exactly, case included; getString throws
     * JSONException if a question lacks that key.
     */
    private fun getQuestions(subject: String, level: String): MutableList<String> {
        val questionIds = mutableListOf<String>()
        val subjectData = getSubjectQuestions(subject)
        for (questionId in subjectData.keys()) {
            val question = subjectData.getJSONObject(questionId)
            if (question.getString("Difficulty") == level) {
                questionIds.add(questionId)
            }
        }
        return questionIds

    }

    private fun generateQuestions(profession: String, questionLength: Int, level: String): MutableList<GameQuestion> {
        val questions = mutableListOf<GameQuestion>()
        val gameQuestions = mutableListOf<GameQuestion>()
        val subjects = getSubjectCombinations(profession)
        for (i in 0 until subjects.length()) {
            for (questionId in getQuestions(subjects.getString(i), level)) {
                gameQuestions.add(GameQuestion(subjects.getString(i), questionId))
            }
        }
        // Draws are made with replacement, so a question can appear more than once and
        // questionLength may exceed the pool size. An empty pool makes random throw
        // NoSuchElementException whenever questionLength is above 0.
        gameQuestions.shuffle()
        while (questions.size < questionLength) {
            questions.add(gameQuestions.random(Random))
        }

        return questions
    }

    /**
     * Adding a profession that already exists does nothing, so its stored subject list is not
     * replaced.
     */
    fun addProfession(profession: String, subjects: List<String>) {
        val priorData = getProfessionJson()
        val filePath = generatePath(dir, CONTENT_PROFESSION_FILE)
        val data = JSONArray(subjects)
        if (!checkIfProfessionExists(profession)) {
            priorData.put(profession, data)
            val newData = priorData.toString()
            save(context, newData, filePath)

        }

    }

    private fun checkIfProfessionExists(profession: String): Boolean {
        for (name in getProfessionJson().keys()) {
            if (name == profession)
                return true
        }
        return false
    }

    fun getProfessions(): MutableList<String> {
        val professions = mutableListOf<String>()
        val professionJson = getProfessionJson()
        for (profession in professionJson.keys()) {
            professions.add(profession)
        }
        return professions
    }

    /**
     * getJSONArray throws JSONException when the profession is not a key in the profession file.
     */
    private fun getSubjectCombinations(profession: String): JSONArray {
        return getProfessionJson().getJSONArray(profession)
    }

    fun getSubjects(): MutableList<String> {
        val subjects = mutableListOf<String>()
        // Lists the json files in filesDir/dir, skipping the profession file, and uppercases the
        // first letter of each name using the English locale.
        val file = generatePath(context.filesDir?.path!!, dir)
        getFileNames(file, "json", arrayListOf(CONTENT_PROFESSION_FILE)).forEach { subject ->
            subjects.add(subject.capitalize(Locale.ENGLISH))
        }
        return subjects

    }

    private fun getProfessionJson(): JSONObject {
        val path = generatePath(dir, CONTENT_PROFESSION_FILE)
        val data = read(context, path)
        return JSONObject(data)

    }

    /**
     * A relative directory that is passed to read for question and profession files and joined
     * under filesDir for listing. It must be assigned before any method runs, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dir: String

    companion object {
        /**
         * Question count for power 1 and for any power outside 2 to 5.
         */
        const val NUM_OF_QUESTIONS = 15

    }
}
