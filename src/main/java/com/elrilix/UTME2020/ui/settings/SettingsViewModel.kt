/*
 * Supplies the settings screen with the product key and the admin user as LiveData, each loaded on
 * the IO dispatcher from the repository or the user DAO.
 */
package com.elrilix.UTME2020.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import kotlinx.coroutines.Dispatchers

class SettingsViewModel(private val appRepo: AppRepository, private val userDao: UserDao): ViewModel() {

    /**
     * The custom getter starts a new liveData block on every access, so each call re-reads
     * appRepo.productKey.
     */
    val productKey: LiveData<String>
        get() = liveData(Dispatchers.IO) { emit(appRepo.productKey)}

    /**
     * Same as productKey: each access reads the admin, user ADMIN_USER_ID, again off the main
     * thread.
     */
    val admin: LiveData<User>
        get()= liveData(Dispatchers.IO) { emit(userDao.getUser(ADMIN_USER_ID)!!) }
}
