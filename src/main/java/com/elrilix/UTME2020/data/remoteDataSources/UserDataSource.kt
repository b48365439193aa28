/*
 * Three calls to UserService, each wrapped by getResult, so success carries only Unit and any
 * failure arrives as an error Resource rather than a thrown exception.
 */
package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.data.remote.UserService
import com.elrilix.UTME2020.utils.models.Resource
import javax.inject.Inject

class UserDataSource @Inject constructor(
    private val userService: UserService
) : BaseDataSource() {

    suspend fun addUser(user: User): Resource<Unit> = getResult { userService.saveUser(user) }

    suspend fun contactUs(map: HashMap<String, String>): Resource<Unit> =
        getResult { userService.contactUs(map) }

    suspend fun reportQuestion(body: HashMap<String, String>): Resource<Unit> =
        getResult { userService.reportQuestion(body) }
}
