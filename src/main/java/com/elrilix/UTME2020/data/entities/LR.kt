/*
 * Describes a learning resource stored in lr_table. Its data map holds a subject and topic for
 * study items, or a JSON list of subject selections for test items. The companion builders set the
 * title, extra text, data and type. They pass an id of 0 so that Room assigns one on insert, and
 * they set online to true only in the overloads that take an explicit title.
 */
package com.elrilix.UTME2020.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import com.google.gson.Gson

/**
 * the Learning Resource(LR) model class 
 *
 */
@Entity(tableName = "lr_table")
data class LR(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "item_id") var id: Int, 
    @ColumnInfo(name = "lr_title") val title: String,
    @ColumnInfo(name = "lr_extra_text") val extraText: String,
    @ColumnInfo(name = "lr_data") val data: Map<String, Any>,
    @ColumnInfo(name = "lr_type") val type: LRType,
    val online: Boolean = false
) {
    companion object {  
        @JvmStatic
        fun studyLR(subject: String, topic: String): LR {
            val title = "Boost your $subject scores"
            val extraText = "View study materials to help your $topic"
            val data = hashMapOf<String, Any>("subject" to subject, "topic" to topic)
            return LR(0, title, extraText, data, LRType.STUDY, false)
        }

        @JvmStatic
        fun studyLR(title: String, subject: String, topic: String): LR {
            val extraText = topic
            val data = hashMapOf<String, Any>("subject" to subject, "topic" to topic)
            return LR(0, title, extraText, data, LRType.STUDY, true)
        }

        @JvmStatic
        fun testLR(subjectModels: List<SelectSubjectModel>): LR {
            val title = "Test performances"
            val extraText =
                    "Great news! you have a chance to increase your test " + "scores by taking a test on these topics selected just for you."
            // The subjects list is stored as a JSON string. Of the two test builders, only this
            // one adds a time entry, and it starts at 0.
            val data = hashMapOf<String, Any>("subjects" to Gson().toJson(subjectModels), "time" to 0L)
            return LR(0, title, extraText, data, LRType.TEST, false)
        }

        @JvmStatic
            fun testLR(title: String, subjectModels: List<SelectSubjectModel>): LR {
            // Counts topics across all subjects, so two subjects with 3 and 4 selected topics give
            // "2 subjects 7 topics".
            val topicSize = subjectModels.map { it.selectedTopics.size }.sum()
            val extraText = "${subjectModels.size} subjects $topicSize topics"
            val data = hashMapOf<String, Any>("subjects" to Gson().toJson(subjectModels))
            return LR(0, title, extraText, data, LRType.TEST, true)
        }
    }
}
