/*
 * Gives access to study material stored under the study directory. The constructor points
 * StudyDataSource at that directory, and each material fetch also bumps a STUDY_COUNT counter in
 * SharedPreferences. Subjects and study data come back sorted, by name and by topic name, and
 * topic checks search the topic list.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import android.content.SharedPreferences
import com.elrilix.UTME2020.data.entities.StudyData
import com.elrilix.UTME2020.data.localDataSources.StudyDataSource
import com.elrilix.UTME2020.utils.META_KEY_STUDY
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.STUDY_COUNT
import com.elrilix.UTME2020.utils.getDirectory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StudyRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val prefs: SharedPreferences,
    private val dataSource: StudyDataSource
) {
    init {
        // This is set once at construction, so later data source calls use the study directory.
        dataSource.dir = getDirectory(context, META_KEY_STUDY)
    }

    /** Get study material */
    fun getStudyMaterial(subject: String, topic: String): String {
        // The counter rises by one per request, starting from 0 when unset, before the material is
        // read.
        PreferenceHelper.set(
            prefs,
            STUDY_COUNT,
            prefs.getInt(STUDY_COUNT, 0) + 1
        )

        return dataSource.getStudyMaterial(subject, topic)
    }

    /** Get subjects, sorted */
    fun getSubjects(): ArrayList<String> = dataSource.getSubjects().apply {
        sort()
    }

    fun getActiveSubjects(): ArrayList<String> = dataSource.getActiveSubjects()

    fun getTopics(subject: String): ArrayList<String> = dataSource.getTopics(subject)

    /** Does topic exist? */
    fun topicExists(subject: String, topic: String): Boolean = getTopics(subject).indexOf(topic) >= 0

    /** Returns study data */
    fun getStudyData(subject: String): List<StudyData> =
        dataSource.getStudyData(subject).sortedBy { it.topicName }
}
