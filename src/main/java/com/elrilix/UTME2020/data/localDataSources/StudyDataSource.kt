/*
 * Serves study notes stored as HTML files per subject and topic under dir, and tracks reading
 * progress in a per-subject JSON list of StudyData under STUDY_PATH. Reading a note through
 * getStudyMaterial stamps its topic's dateLastRead. getStudyData builds the tracking file from the
 * topic file names when that file is missing, blank or an empty array. dir must be assigned before
 * use.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.StudyData
import com.elrilix.UTME2020.utils.USER_DATA_STUDY_DIRECTORY
import com.elrilix.UTME2020.utils.USER_DATA_SUBJECT_DIRECTORY
import com.elrilix.UTME2020.utils.checkIfDirExists
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.getFileNames
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.save
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

const val STUDY_PATH = USER_DATA_STUDY_DIRECTORY

class StudyDataSource @Inject constructor(
        @ApplicationContext val context: Context,
        val gson: Gson
) {

    init {
        Timber.tag(javaClass.canonicalName)
    }

    fun getStudyMaterial(subject: String, topic: String): String {
        val filePath = generatePath(dir, subject, "$topic.html")
        // Only IOException is caught, logged and turned into an empty string; any other exception
        // from read or updateStudyData reaches the caller.
        return try {
            val studyMatter = read(context, filePath)
            updateStudyData(subject, topic)
            studyMatter
        } catch (e: IOException) {
            Timber.e(e)
            ""
        }

    }

    fun getSubjects(): ArrayList<String> {
        val file = generatePath(context.filesDir?.path!!, dir)
        return getFileNames(file)
    }


    fun getActiveSubjects(): ArrayList<String> {
        // Active subjects come from the user subject directory, not from dir.
        return getFileNames(generatePath(context.filesDir?.path!!, USER_DATA_SUBJECT_DIRECTORY))
    }

    fun getTopics(subject: String): ArrayList<String> {
        val file = generatePath(context.filesDir?.path!!, dir, subject)
        // Topic names come from the subject folder's html files; createStudyFile stores them as
        // topicName values, and updateStudyData matches the topic passed to getStudyMaterial
        // against those values.
        return getFileNames(file, "html")
    }

    fun updateStudyData(subject: String, topic: String) {
        val studyData: MutableList<StudyData> = getStudyData(subject)
        val index = studyData.indexOfFirst {
            it.topicName == topic
        }
        // Stores the current time as epoch milliseconds.
        studyData[index].dateLastRead = Date().time
        save(context, gson.toJson(studyData), getPath(subject))
    }

    private fun initStudyFiles() {
        getSubjects().forEach { subject ->
            createStudyFile(subject)
        }
    }

    private fun createStudyFile(subject: String) {
        val topics = getTopics(subject)
        val studyData = mutableListOf<StudyData>()
        topics.forEach { topic ->
            studyData.add(StudyData(topic))
        }
        // Overwrites any existing tracking file with fresh entries, so every earlier dateLastRead
        // for the subject is reset.
        save(context, gson.toJson(studyData), getPath(subject))
    }

    fun getStudyData(subject: String): MutableList<StudyData> {
        val path = getPath(subject)
        if (!checkIfDirExists(context, path)) {
            createStudyFile(subject)
        }

        var data = read(context, path)
        // An empty array is treated like a missing file, so a subject with no topics is rebuilt on
        // every call.
        if (data.isBlank() || data == "[]") {
            createStudyFile(subject)
            data = read(context, path)
        }

        val type = object : TypeToken<List<StudyData>>() {}.type
        return gson.fromJson(data, type)

    }

    /**
     * Each subject gets its own tracking file, for example "Biology" maps to Biology.json under
     * STUDY_PATH.
     */
    private fun getPath(subject: String): String {
        return generatePath(STUDY_PATH, "$subject.json")
    }

    /**
     * Relative directory of the HTML notes, used both by read and under filesDir for listing. It
     * must be set before any method other than getActiveSubjects runs.
     */
    lateinit var dir: String
}
