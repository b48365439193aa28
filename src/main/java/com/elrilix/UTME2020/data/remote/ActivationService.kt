/*
 * Retrofit interface that posts activation details to user/activate and returns the raw Response,
 * so callers check the status and parse the body themselves.
 */
package com.elrilix.UTME2020.data.remote

import com.elrilix.UTME2020.utils.models.Activation
import com.elrilix.UTME2020.utils.models.ActivationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ActivationService {
    @POST("user/activate")
    suspend fun activate(@Body model: Activation): Response<ActivationResponse>
}
