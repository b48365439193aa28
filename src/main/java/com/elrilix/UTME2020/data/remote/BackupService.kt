/*
 * Retrofit endpoint that posts an untyped payload to backup/send and returns the reply as a map.
 */
package com.elrilix.UTME2020.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BackupService {
    @POST("backup/send")
    suspend fun backup(@Body data: Any): Response<Map<String, Any>>
}
