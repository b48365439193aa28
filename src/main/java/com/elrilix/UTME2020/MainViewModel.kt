/*
 * Exposes home-screen data as LiveData, each built on the IO dispatcher from its repository or the
 * user DAO.
 */
package com.elrilix.UTME2020

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.ExamResultRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.data.repositories.QuestionRepository
import kotlinx.coroutines.Dispatchers

class MainViewModel(
    private val appRepo: AppRepository,
    private val userDao: UserDao,
    private val notificationRepo: NotificationRepository,
    private val questionRepository: QuestionRepository,
    private val resultRepository: ExamResultRepository
) : ViewModel() {
    /**
     * Emits true when the stored activation key is blank, checked once per call.
     */
    fun isActivated(): LiveData<Boolean> = liveData(context = Dispatchers.IO) {
        emit(appRepo.activationKey.isBlank())
    }

    fun getNotificationCount(): LiveData<Int> = liveData(context = Dispatchers.IO) {
        // emitSource forwards the repository's own LiveData, so later count changes keep reaching
        // observers.
        emitSource(notificationRepo.count())
    }

    /**
     * Reads the current user once; later changes are not pushed.
     */
    fun getUser(): LiveData<User> = liveData(context = Dispatchers.IO) {
        emit(userDao.getCurrentUser())

    }

    fun bookMarkCount(): LiveData<Int>  = liveData(context = Dispatchers.IO) {
        emit(questionRepository.getSavedQuestionsCount())
    }

    fun resultCount(): LiveData<Int> = liveData(context = Dispatchers.IO) {
        // Loads every result and emits the list size, computed once.
        emit(resultRepository.getResults().size)

    }
}
