/*
 * Serves stored recommendations and subject proficiency. DAO reads for lists and single items run
 * once on the IO dispatcher inside liveData blocks. Adds and deletes run on the caller's thread,
 * and proficiency comes from TopicDataSource.
 */
package com.elrilix.UTME2020.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.elrilix.UTME2020.data.daos.LRDao
import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.LRType
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class RecommendationRepository @Inject constructor(
    private val recommendationDao: LRDao,
    private val topicDS: TopicDataSource
){
    /** Recommendations */
    fun getOfflineRecommendations(): LiveData<List<LR>> {
        return liveData(Dispatchers.IO) {
            // Filtering happens in memory and keeps only recommendations whose online flag is
            // false.
            emit(recommendationDao.getRecommendations().filter { !it.online })
        }
    }

    /** Add Recommendation */
    fun addRecommendation(rec: LR): Int {
        // Rows match on title, extra text and type ordinal, so reordering LRType constants changes
        // which rows match. An id above zero means update in place; otherwise the item is inserted
        // and its new id is looked up with the same keys.
        val id = recommendationDao.getLRId(rec.title, rec.extraText, rec.type.ordinal)
        return if (id > 0) {
            rec.id = id
            recommendationDao.updateLR(rec)
            id
        } else {
            recommendationDao.insertLR(rec)
            recommendationDao.getLRId(rec.title, rec.extraText, rec.type.ordinal)
        }
    }

    /** Local recommendation data */
    fun getRecommendation(id: Int): LiveData<LR?> = liveData(Dispatchers.IO) {
        emit(recommendationDao.getRecommendation(id))
    }

    /** Remove local recommendation data */
    fun deleteRecommendation(id: Int) {
        recommendationDao.deleteLR(id)
    }

    /** Remove local recommendation data */
    fun deleteRecommendations(type: LRType) {
        recommendationDao.run { clearLR(getRecommendations().filter { it.type == type }) }
    }

    /** Subject proficiency */
    fun getSubjectProficiency(subject: String): Double {
        val allTopicData = topicDS.getTopicData(subject)

        // Topics with null proficiency are skipped, and if none remain, average() returns NaN.
        return allTopicData
            .mapNotNull { it.proficiency }
            .average()
    }
}
