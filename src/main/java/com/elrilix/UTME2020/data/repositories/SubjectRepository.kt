/*
 * Lists objective-question subjects, years and topic names from SubjectDataSource, which the
 * constructor points at the objective directory. Subjects and years come back sorted, while topic
 * names keep the source's order.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource
import com.elrilix.UTME2020.utils.META_KEY_OBJECTIVE
import com.elrilix.UTME2020.utils.getDirectory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SubjectRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val dataSource: SubjectDataSource
) {

    init {
        dataSource.dir = getDirectory(context, META_KEY_OBJECTIVE)
    }

    /** Loads subjects */
    fun getSubjects(): ArrayList<String> = dataSource.getSubjects().apply {
        sort()
    }

    /** Loads years */
    fun getYears(subject: String): ArrayList<String> = dataSource.getYears(subject).apply {
        // apply sorts the data source's list in place and returns that same list.
        sort()
    }

    /** Loads topic names */
    fun getTopics(subject: String): List<String> = dataSource.getTopics(subject).map { topic ->
        topic.name
    }.toMutableList()
}
