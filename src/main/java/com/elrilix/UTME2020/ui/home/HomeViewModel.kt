package com.elrilix.UTME2020.ui.home

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.data.repositories.UserRepository
import com.elrilix.UTME2020.services.LRIntentService
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers

class HomeViewModel
@ViewModelInject
constructor(@ApplicationContext private val context: Context, private val userDao: UserDao, private val userRepo: UserRepository, private val appRepository: AppRepository, private val notificationRepo: NotificationRepository) : ViewModel() {

    // emitSource forwards the repository's LiveData, so the count keeps updating whenever that
    // source changes, not just once.
    fun getNotificationCount(): LiveData<Int> = liveData(Dispatchers.IO) {
        emitSource(notificationRepo.count())
    }

    // Reads the current user once per call; later changes to the user are not pushed to this
    // LiveData.
    fun getUser(): LiveData<User> = liveData(Dispatchers.IO){
        val currentUser = userDao.getCurrentUser()
        emit(currentUser)
    }

    // Emits true only after both init steps return; if either throws, nothing is emitted.
    fun initApp():LiveData<Boolean> = liveData(Dispatchers.IO){
        appRepository.initContent()
        appRepository.initUserFile()
        emit(true)
    }
    // A blank or empty activation key counts as not activated.
    fun isActivated():LiveData<Boolean> = liveData(Dispatchers.IO){
        var status = false
        if (appRepository.activationKey.isNotBlank()){
            status = true
        }

        emit(status)
    }

    // Steps run in order on the IO dispatcher, so result analysis starts only after user data has
    // synced.
    fun checkContent(): LiveData<Resource<String>> = liveData(Dispatchers.IO){
        emit(Resource.loading("Validating Files"))
        appRepository.validateContent()
        appRepository.validateFile()
        userRepo.syncUserData()
        LRIntentService.startActionResultAnalysis(context)
        emit(Resource.success("Done!"))
    }
}
