/*
 * Keeps user records in a local store and mirrors them to a remote data source. saveUser pushes a
 * user to the remote first and stores the outcome in the synced flag. It then writes the row
 * locally whatever the outcome, and syncUserData later re-sends the admin row while that flag is
 * false. Deletion clears a user's exam results before the user row, and switching the current user
 * rewrites both the old and the new rows.
 */
package com.elrilix.UTME2020.data.repositories

import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import com.elrilix.UTME2020.utils.models.Resource

import javax.inject.Inject

class UserRepository @Inject constructor(
        private val userDao: UserDao,
        private val resultRepo: ExamResultRepository,
        private val userDataSource: UserDataSource
) {

    suspend fun saveUser(user: User): Resource<Unit> {
        val result = userDataSource.addUser(user)
        // A failed remote call does not stop the local insert. It only leaves synced false, and
        // this method still returns success.
        user.synced = result.status == Resource.Status.SUCCESS
        addUser(user)
        return Resource.success(Unit)
    }

    suspend fun addUser(user: User) {
        userDao.insertUser(user)
    }

    suspend fun updateUser(user: User): User {
        userDao.updateUser(user)
        return user
    }

    suspend fun syncUserData() {
        // Only the admin row, user ADMIN_USER_ID, is re-sent here.
        val admin = userDao.getUser(ADMIN_USER_ID)!!
        if (!admin.synced) saveUser(admin)
    }

    suspend fun deleteUser(id: Int): Boolean {
        val user = userDao.getUser(id) ?: return false
        // Results are removed first, keyed by the same id as the user row deleted next.
        resultRepo.deleteResults(user.id)
        userDao.deleteUser(user.id)
        return true
    }

    suspend fun switchCurrentUser(user: User): User {
        val currentUser = userDao.getCurrentUser()
        // Both flags are changed before either write. If user is already the current one, its
        // write comes second and leaves it marked current.
        currentUser.current = false
        user.current = true
        updateUser(currentUser)
        updateUser(user)
        return user
    }

    fun getUser(id: Int) = userDao.getUser(id)

    fun getUsers() = userDao.getUsers()

    suspend fun contactUs(reason: String, msg: String): Resource<Unit> {
        val currentUser = userDao.getCurrentUser()
        val map = HashMap<String, String>().apply {
            put("name", "${currentUser.surname} ${currentUser.firstName}")
            put("email", currentUser.email.toString())
            put("phoneNumber", currentUser.phoneNumber.toString())
            put("reason", reason)
            put("message", msg)
            put("client", "android")
        }
        return userDataSource.contactUs(map)
    }

}
