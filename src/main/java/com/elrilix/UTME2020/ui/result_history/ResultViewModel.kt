/*
 * Exposes exam results to the screen as LiveData that load on the IO dispatcher and forwards saves
 * and deletions to the repository. Each getter call builds a new LiveData, so each call runs its
 * own query once it is observed.
 */
package com.elrilix.UTME2020.ui.result_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.data.repositories.ExamResultRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultViewModel(
    val repo: ExamResultRepository,
    private val userDao: UserDao
) : ViewModel() {

    fun getResults(): LiveData<List<ExamResult>> = liveData(Dispatchers.IO) {
        val results = repo.getResults()
        emit(results)
    }

    fun getLatestResult(): LiveData<ExamResult?> = liveData(Dispatchers.IO) {
        val latestResult = repo.getLatestResult()
        emit(latestResult)
    }

    /**
     * The save is not awaited; it is cancelled if the ViewModel is cleared first.
     */
    fun saveResult(result: ExamResult) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.saveResult(result)
        }
    }

    /**
     * No dispatcher is given here, so the user lookup and the delete run in the builder's default
     * context; the LiveData never emits a value.
     */
    fun deleteResults(): LiveData<Unit> = liveData {
        repo.deleteResults(userDao.getCurrentUser().id)
    }
}
