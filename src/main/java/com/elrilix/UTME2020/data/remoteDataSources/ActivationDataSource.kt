/*
 * Posts an Activation through ActivationService and returns the reply as a Resource, with
 * BaseDataSource's getResult choosing success or error.
 */
package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.data.remote.ActivationService
import com.elrilix.UTME2020.utils.models.Activation
import com.elrilix.UTME2020.utils.models.ActivationResponse
import com.elrilix.UTME2020.utils.models.Resource
import java.io.IOException
import javax.inject.Inject

class ActivationDataSource @Inject constructor(
    private val activationService: ActivationService
) : BaseDataSource() {

    /** A call that reaches no server (no connection) gives an error without a message. */
    suspend fun activateProduct(activation: Activation): Resource<ActivationResponse> = try {
        // Runs outside getResult, so an IOException here reaches the catch below instead of
        // getResult's handling; other exceptions thrown by this call are not caught here and reach
        // the caller.
        val response = activationService.activate(activation)
        getResult { response }
    } catch (e: IOException) {
        Resource.error(null)
    }
}
