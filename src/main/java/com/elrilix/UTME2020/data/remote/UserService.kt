/*
 * Retrofit calls that register a user, send feedback and report a question. Each one posts a body
 * and returns Response<Unit>, so only the status carries a result.
 */
package com.elrilix.UTME2020.data.remote

import com.elrilix.UTME2020.data.entities.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {
    @POST("auth/register")
    suspend fun saveUser(@Body user: User): Response<Unit>

    @POST("user/feedback")
    suspend fun contactUs(@Body details: Map<String, String>): Response<Unit>

    @POST("user/reportquestion")
    suspend fun reportQuestion(@Body data: Map<String, String>): Response<Unit>
}
