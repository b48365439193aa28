/*
 * Retrofit endpoint that posts a string map to content/checkupdate and returns the reply body as a
 * generic map.
 */
package com.elrilix.UTME2020.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentService {
    @POST("content/checkupdate")
    suspend fun checkUpdates(@Body data: Map<String, String>): Response<Map<String, Any>>
}
