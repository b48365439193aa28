/*
 * Backs the home screens with one-shot and live values. Each method wraps its repository or DAO
 * work in a `liveData` builder on the IO dispatcher. That work runs off the main thread, starts
 * only once the returned LiveData is observed, and is rebuilt on every call. The view model keeps
 * no fields of its own beyond the injected context, DAO and repositories, so all shared state
 * lives there.
 */
package com.elrilix.UTME2020.ui.home

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.data.repositories.UserRepository
import com.elrilix.UTME2020.services.LRIntentService
import com.elrilix.UTME2020.utils.models.Resource
import com.elrilix.UTME2020.worker.AppCheckerWorker
import com.elrilix.UTME2020.worker.BackupWorker
import com.elrilix.UTME2020.worker.ContentWorker
import com.elrilix.UTME2020.worker.LRWorker
import com.elrilix.UTME2020.worker.NotificationWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

class HomeViewModel
@ViewModelInject
constructor(@ApplicationContext private val context: Context, private val userDao: UserDao, private val userRepo: UserRepository, private val appRepository: AppRepository, private val notificationRepo: NotificationRepository) : ViewModel() {

    // `emitSource` forwards the repository's own LiveData, so the count keeps updating for as long
    // as the result is observed, not just once.
    fun getNotificationCount(): LiveData<Int> = liveData(Dispatchers.IO) {
        emitSource(notificationRepo.count())
    }

    // Reads the current user once and emits that single value; later changes to the stored user
    // are not pushed through this LiveData.
    fun getUser(): LiveData<User> = liveData(Dispatchers.IO){
        val currentUser = userDao.getCurrentUser()
        emit(currentUser)
    }

    // Emits true only after the init steps return; if one throws, nothing is emitted. The first
    // set-up schedules the background work once; WorkManager keeps it, and the backup enqueues its
    // own next run.
    fun initApp():LiveData<Boolean> = liveData(Dispatchers.IO){
        appRepository.initContent()
        appRepository.initUserFile()
        WorkManager.getInstance(context).apply {
            enqueue(OneTimeWorkRequest.from(BackupWorker::class.java))
            for (worker in listOf(NotificationWorker::class.java, AppCheckerWorker::class.java, LRWorker::class.java, ContentWorker::class.java))
                // Each of the four workers repeats every day. Its first run is also held back one
                // day, so on the day of set-up only the backup runs.
                enqueue(PeriodicWorkRequest.Builder(worker, 1, TimeUnit.DAYS).setInitialDelay(1, TimeUnit.DAYS).build())
        }
        emit(true)
    }
    // Emits true only when the stored activation key has at least one non-whitespace character; an
    // empty or all-space key gives false. It checks once per call and does not follow later key
    // changes.
    fun isActivated():LiveData<Boolean> = liveData(Dispatchers.IO){
        var status = false
        if (appRepository.activationKey.isNotBlank()){
            status = true
        }

        emit(status)
    }

    // Emits the loading state first, then runs the four steps in order. Only after all of them
    // return does it emit success. If any step throws, loading stays the last value, and the
    // result analysis starts only after the user data sync has returned.
    fun checkContent(): LiveData<Resource<String>> = liveData(Dispatchers.IO){
        emit(Resource.loading("Validating Files"))
        appRepository.validateContent()
        appRepository.validateFile()
        userRepo.syncUserData()
        LRIntentService.startActionResultAnalysis(context)
        emit(Resource.success("Done!"))
    }
}
