/*
 * Exposes recommendation data to the UI as LiveData. Stored recommendations pass straight through
 * from the repository. Subject proficiency and the result count are computed once on the IO
 * dispatcher while being observed, and deletion runs in the background without reporting back.
 */
package com.elrilix.UTME2020.ui.lrec

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource
import com.elrilix.UTME2020.data.repositories.ExamResultRepository
import com.elrilix.UTME2020.data.repositories.RecommendationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendationViewModel(private val recRepo: RecommendationRepository, private val resultRepo: ExamResultRepository, private val topicDS: TopicDataSource) :
    ViewModel() {
    fun getOfflineRecommendations(): LiveData<List<LR>> =
        recRepo.getOfflineRecommendations()

    /**
     * Each call builds a new LiveData that, once observed, asks the repository for one proficiency
     * per subject and then emits the whole map as a single value.
     */
    fun getSubjectsSummary(): LiveData<MutableMap<String, Double>> = liveData(Dispatchers.IO){
        val subjectResults = HashMap<String, Double>()
        for(subject in topicDS.getSubjects()){
            subjectResults[subject] = recRepo.getSubjectProficiency(subject)
        }
        emit(subjectResults)
    }

    fun deleteRecommendation(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            recRepo.deleteRecommendation(id)
        }
    }

    fun getResultCount(): LiveData<Int> = liveData(Dispatchers.IO) {
        emit(resultRepo.getAdminResults().size)
    }
}
