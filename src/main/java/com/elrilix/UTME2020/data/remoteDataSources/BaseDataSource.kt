package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.utils.models.Resource
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

/**
 * Turns a service call into a Resource: success with the body, or an error with the server's
 * message (the "message" of an error body), the HTTP status, or the failure of the call itself.
 */
abstract class BaseDataSource {

    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        return try {
            val response = call()
            @Suppress("UNCHECKED_CAST")
            if (response.isSuccessful) Resource.success(response.body() as T)
            else Resource.error(errorMessage(response))
        } catch (e: Exception) {
            Timber.e(e)
            Resource.error(e.message ?: e.toString())
        }
    }

    private fun errorMessage(response: Response<*>): String = try {
        JSONObject(response.errorBody()!!.string()).getString("message")
    } catch (e: Exception) {
        "${response.code()} ${response.message()}"
    }
}
