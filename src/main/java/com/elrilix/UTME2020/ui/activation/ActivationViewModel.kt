/*
 * Exposes activation work to the UI as LiveData: each member runs one DAO or repository call on
 * the IO dispatcher and emits its single result, with the user stored under ADMIN_USER_ID
 * supplying contact details.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.ActivationRepository
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import com.elrilix.UTME2020.utils.models.Resource
import kotlinx.coroutines.Dispatchers

class ActivationViewModel(
    val repo: ActivationRepository,
    val userDao: UserDao,
    private val appRepo: AppRepository
) : ViewModel() {
    fun activateProduct(pin: String? = null): LiveData<Resource<String>> {
        return liveData(Dispatchers.IO){
            // Reads the ADMIN_USER_ID user twice, once for phone number and once for email; the !!
            // throws when no such row exists, so that user must be saved before activation.
            val resource = repo.activateProduct(
                pin,
                userDao.getUser(ADMIN_USER_ID)!!.phoneNumber,
                userDao.getUser(ADMIN_USER_ID)!!.email
            )
            emit(resource)
        }
    }

    /**
     * A getter, not a stored property, so each read builds a new LiveData and queries the DAO
     * again.
     */
    val user: LiveData<User>
        get() = liveData(Dispatchers.IO) {
            emit(userDao.getUser(ADMIN_USER_ID)!!)
        }

    val productKey: LiveData<String>
        get() = liveData(Dispatchers.IO) {
            emit(appRepo.productKey)
        }


    fun saveActivationKey(key: String): LiveData<Boolean> = liveData(Dispatchers.IO){
        emit(repo.saveActivationKey(key))
    }
}
