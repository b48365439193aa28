/*
 * Gives the UI access to user repository operations, each run on the IO dispatcher. Most methods
 * return a new liveData builder that runs its block only once it is observed, so each call starts
 * a fresh repository call. saveUser and contactUs emit a loading Resource before the result.
 */
package com.elrilix.UTME2020.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.repositories.UserRepository
import com.elrilix.UTME2020.utils.models.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel(
    private val userRepository: UserRepository
) : ViewModel() {



    fun getUsers() = liveData<List<User>>(Dispatchers.IO){
        val users = userRepository.getUsers()
        emit(users)
    }
    fun saveUser(user: User) = liveData<Resource<Unit>>(Dispatchers.IO) {
        emit(Resource.loading())
        emit(userRepository.saveUser(user))
    }

    /**
     * Unlike the others, this returns nothing, so callers get no completion or error signal. The
     * job is cancelled when the ViewModel is cleared.
     */
    fun addUser(user: User) {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.addUser(user)
        }
    }

    fun deleteUser(id: Int) = liveData(Dispatchers.IO){
        emit(userRepository.deleteUser(id))
    }

    /**
     * The emitted value is whatever switchCurrentUser returns, not the user passed in.
     */
    fun makeCurrentUser(user: User) = liveData(Dispatchers.IO){
        val currentUser = userRepository.switchCurrentUser(user)
        emit(currentUser)
    }

    fun contactUs(reason: String, msg: String) = liveData<Resource<Unit>>(Dispatchers.IO){
        emit(Resource.loading())
        emit(userRepository.contactUs(reason = reason, msg = msg))
    }
}
