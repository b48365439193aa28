/*
 * Stores questions in question_table and tracks three flags for each: saved, failed and reported.
 * A question is found either by question_id or by the triple of subject, year and number, and
 * getQuestionId turns the triple into the id that the id-based updates need. insert uses REPLACE,
 * so inserting a question whose key already exists swaps in the new row, flags included.
 */
package com.elrilix.UTME2020.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elrilix.UTME2020.data.entities.QuestionData

@Dao
interface QuestionDao {

    @Query("SELECT * FROM question_table WHERE saved = 1")
    fun getSavedQuestions(): List<QuestionData>

    /**
     * count(saved) counts the same rows that getSavedQuestions returns.
     */
    @Query("SELECT count(saved) FROM question_table WHERE saved = 1")
    fun getSavedQuestionCount(): Int

    /**
     * With no matching row, Room returns 0 for this Int result.
     */
    @Query("SELECT question_id FROM question_table WHERE subject_name = :subject AND question_year = :questionYear AND question_number = :questionNumber")
    fun getQuestionId(subject: String, questionYear: String, questionNumber: String): Int

    /**
     * The matching row's flag, false when no row matches. Room maps the 0/1 result to Boolean.
     */
    @Query("SELECT saved FROM question_table WHERE question_number =:questionNumber AND question_year = :questionYear AND subject_name =:subject AND user_id = :userId")
    fun isSaved(subject: String, questionNumber: String, questionYear: String, userId: Int): Boolean

    /**
     * This lookup is not narrowed by user, so it reads one row matching subject, number and year,
     * or false when none matches.
     */
    @Query("SELECT reported FROM question_table WHERE question_number =:questionNumber AND question_year = :questionYear AND subject_name =:subject")
    fun isReported(subject: String, questionNumber: String, questionYear: String): Boolean

    /**
     * This lookup is also not narrowed by user; it returns false when no row matches.
     */
    @Query("SELECT failed FROM question_table WHERE question_number =:questionNumber AND question_year = :questionYear AND subject_name =:subject")
    fun isFailed(subject: String, questionNumber: String, questionYear: String): Boolean

    /**
     * Returns only this user's failed questions for this subject.
     */
    @Query("SELECT * FROM question_table WHERE failed = 1 AND subject_name = :subject AND user_id =:userId ORDER BY subject_name ASC")
    fun getFailedQuestions(subject: String, userId: Int): List<QuestionData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(question: QuestionData)

    /**
     * The Boolean binds as 1 or 0, which the saved = 1 filters rely on; an unknown id changes no
     * rows.
     */
    @Query("UPDATE question_table SET saved = :saved WHERE question_id = :id")
    fun updateSavedQuestion(id: Int, saved: Boolean)

    @Query("UPDATE question_table SET failed = :failed WHERE question_id = :id")
    fun updateFailedQuestion(id: Int, failed: Boolean)

    /**
     * This overload updates one row by id; the next one updates every row that matches the triple,
     * whatever its user.
     */
    @Query("UPDATE question_table SET reported = :reported WHERE question_id = :id")
    fun reportQuestion(id: Int, reported: Boolean)

    @Query("UPDATE question_table SET reported = :reported WHERE subject_name = :subject AND question_number = :questionNumber AND question_year = :questionYear")
    fun reportQuestion(subject: String, questionNumber: String, questionYear: String, reported: Boolean)

    /**
     * Like the triple overload of reportQuestion, this sets failed on every row that matches, for
     * all users.
     */
    @Query("UPDATE question_table SET failed = :failed WHERE subject_name = :subject AND question_number = :questionNumber AND question_year = :questionYear")
    fun updateFailedQuestion(subject: String, questionNumber: String, questionYear: String, failed: Boolean)
}
