/*
 * Keeps one JSON file per subject that holds its topics with proficiency scores. Construction
 * points SubjectDataSource at the objective content directory. On first read, a subject's file is
 * seeded from that content's topic names. A score is recorded by appending it to the topic's
 * history and storing the history's average as its proficiency. Each read or update reparses or
 * rewrites the whole subject file.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.TopicData
import com.elrilix.UTME2020.utils.META_KEY_OBJECTIVE
import com.elrilix.UTME2020.utils.USER_DATA_SUBJECT_DIRECTORY
import com.elrilix.UTME2020.utils.checkIfDirExists
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.getDirectory
import com.elrilix.UTME2020.utils.getFileNames
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.save
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class TopicDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    val subjectDataSource: SubjectDataSource,
    val gson: Gson
) {
    /**
     * Runs at construction, so SubjectDataSource.dir is set before getSubjects or getTopics is
     * reached through this class.
     */
    init {
        subjectDataSource.dir = getDirectory(context, META_KEY_OBJECTIVE)
    }

    fun initTopicRank(){
        subjectDataSource.getSubjects().forEach {
            createTopicFile(it)
        }
    }

    /**
     * Names are compared after trimming, so " Algebra " matches "Algebra".
     */
    fun getTopicProficiency(subject: String, topicName: String) = getTopicData(subject).firstOrNull { it.topicName!!.trim() == topicName.trim() }?.proficiency

    /**
     * Unscored topics are dropped before the below-0.8 check, and the rest run weakest first:
     * scores 0.9, 0.5 and 0.7 give 0.5 then 0.7.
     */
    fun getTopicsWithLowProficiency(subject: String) = getTopicData(subject)
            .filter { it.proficiency != null }
            .filter { it.proficiency!! < 0.8 }
        .sortedBy { it.proficiency }

    fun updateTopicProficiency(subject: String, topicName: String, value: Double){
        val list = getTopicData(subject).toMutableList()
        val storedIndex = list.indexOfFirst { it.topicName!!.trim() == topicName.trim() }
        val index: Int
        // A topic not yet in the file is appended as a new TopicData, so its index is the last
        // one.
        when (storedIndex){
            -1 -> {
                list.add(TopicData(topicName))
                index = list.size-1
            }
            else -> {
                index = storedIndex
            }
        }
        list[index].proficiencyHistory.add(value)
        // Proficiency is the mean of every recorded score: a history of 0.6 then 1.0 gives 0.8.
        list[index].proficiency = list[index].proficiencyHistory.average()

        save(context, gson.toJson(list), generatePath(USER_DATA_SUBJECT_DIRECTORY, "$subject.json"))
    }

    private fun createTopicFile(subject: String){
        val topicList = subjectDataSource.getTopics(subject)
        val list = arrayListOf<TopicData>()
        topicList.forEach {
            val name = it.name!!
            list.add(TopicData(name.trim()))
        }
        val path = generatePath(USER_DATA_SUBJECT_DIRECTORY, "$subject.json")

        val json = gson.toJson(list)

        save(context, json, path, false)
    }

    fun getSubjects(): List<String> = getFileNames(generatePath(context.filesDir.path, USER_DATA_SUBJECT_DIRECTORY))

    fun getTopicData(subject: String): List<TopicData> {
        val filePath = generatePath(USER_DATA_SUBJECT_DIRECTORY, "$subject.json")
        // Builds the file from the content topics when the check fails, before reading it.
        if(!checkIfDirExists(context, filePath))
            createTopicFile(subject)
        val content = read(context, filePath)
        val type = object : TypeToken<List<TopicData>>() {}.type
        return gson.fromJson(content, type)
    }
}
