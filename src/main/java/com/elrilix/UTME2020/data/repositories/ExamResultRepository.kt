/*
 * Stores exam results and serves them back newest first, while counting saved exams in shared
 * preferences. Saving writes to the data source and then bumps the counter. Reads return either
 * the current user's results, found through the DAO, or every result, each list sorted in place by
 * date.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.SharedPreferences
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource
import com.elrilix.UTME2020.utils.EXAM_COUNT
import com.elrilix.UTME2020.utils.PreferenceHelper
import javax.inject.Inject

class ExamResultRepository @Inject constructor(
    private val resultDataSource: ExamResultDataSource,
    private val prefs: SharedPreferences,
    private val userDao: UserDao
) {

    fun saveResult(result: ExamResult) {
        resultDataSource.saveResult(result)
        // A missing counter defaults to 0, so the first save stores 1.
        val count: Int = PreferenceHelper.get<Int>(prefs, EXAM_COUNT, 0) + 1
        PreferenceHelper.set(prefs, EXAM_COUNT, count)

    }

    fun getResults(): MutableList<ExamResult> {
        val user = userDao.getCurrentUser()
        val results = resultDataSource.getResultHistory(user.id)
        if (results.size > 1) results.sortByDescending { it.date }
        return results
    }

    fun getAdminResults(): MutableList<ExamResult> {
        val results = resultDataSource.getAdminResultHistory()
        if (results.size > 1) results.sortByDescending { it.date }
        return results
    }

    fun getLatestResult(): ExamResult? {
        val results = getResults()
        // Index 0 is the newest because getResults sorts in descending order; no results gives
        // null.
        return if (results.isEmpty()) null else results[0]
    }

    fun deleteResults(id: Int) {
        resultDataSource.deleteResults(id)
    }
}
