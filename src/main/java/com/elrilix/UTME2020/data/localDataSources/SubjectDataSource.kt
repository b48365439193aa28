/*
 * Reads subject content from the directory held in dir: subject names and a subject's year files
 * are listed under the app's files directory, and a subject's topic list is parsed with Gson from
 * its topic JSON file. dir must be assigned before any of these calls.
 */
package com.elrilix.UTME2020.data.localDataSources

import android.content.Context
import com.elrilix.UTME2020.data.entities.TopicEntity
import com.elrilix.UTME2020.utils.CONTENT_TOPIC_FILE
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.getFileNames
import com.elrilix.UTME2020.utils.read
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject

class SubjectDataSource @Inject constructor(
    @ApplicationContext val context: Context, val gson: Gson
) {
    /**
     * Declared lateinit, so reading it before assignment throws; TopicDataSource assigns it in its
     * init block.
     */
    lateinit var dir: String

    fun getSubjects() = getFileNames(generatePath(context.filesDir?.path.toString(), dir))
    fun getYears(subject: String) =
        getFileNames(generatePath(context.filesDir?.path.toString(), dir, subject), "json", arrayListOf(CONTENT_TOPIC_FILE))

    fun getTopics(subject: String): List<TopicEntity> {
        val path = generatePath(dir, subject, CONTENT_TOPIC_FILE)
        val type = object : TypeToken<List<TopicEntity>>() {}.type
        // The content is logged in full before parsing.
        val content = read(context, path)
        Timber.i(content)
        return gson.fromJson(content, type)
    }
}
