/*
 * Keeps exam results as one JSON array in a results file under the user data directory, and
 * rewrites the whole file on every change. Each public method starts from getAllResults, which
 * reads and parses the file. saveResult appends a result and deleteResults drops one user's
 * results before writing the list back. The history methods only filter the parsed list by user id
 * and never write.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import com.elrilix.UTME2020.utils.USER_DATA_DIRECTORY
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.save
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ExamResultDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    val gson: Gson
) {
    val path = generatePath(USER_DATA_DIRECTORY, "results.json")

    fun saveResult(result: ExamResult) {
        val results = getAllResults()
        results.add(result)
        val data = gson.toJson(results)
        save(context, data, path)
    }

    /**
     * Removes every result whose userId matches; when nothing matches, the file is still rewritten
     * with the same content.
     */
    fun deleteResults(userId: Int){
        val results = getAllResults()
        val keptResults = results.filterNot {
            it.userId == userId
        }
        val data = gson.toJson(keptResults)
        save(context, data, path)
    }

    private fun getAllResults(): MutableList<ExamResult> {
        // A missing or unreadable file is treated as "[]", so the first saveResult starts from an
        // empty list instead of failing.
        val results = try {
            read(context, path)
        } catch (e: Exception) {
            "[]"
        }
        // The anonymous TypeToken keeps the generic ArrayList<ExamResult> type, so Gson builds
        // ExamResult objects rather than untyped maps.
        val type = object : TypeToken<ArrayList<ExamResult>>() {}.type
        // Malformed JSON also becomes an empty list, so a saveResult after a parse failure writes
        // a file holding only the new result.
        return try{
            gson.fromJson<ArrayList<ExamResult>>(results, type)
        } catch (e: Exception) {
            mutableListOf()
        }

    }


    fun getResultHistory(userId: Int): MutableList<ExamResult> {
        val results = getAllResults()
        return results.filter {
            it.userId == userId
        }.toMutableList()
    }

    fun getAdminResultHistory(): MutableList<ExamResult>{
        return getResultHistory(ADMIN_USER_ID)
    }

}
