package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.data.remote.ActivationService
import com.elrilix.UTME2020.utils.models.Activation
import com.elrilix.UTME2020.utils.models.ActivationResponse
import com.elrilix.UTME2020.utils.models.Resource
import javax.inject.Inject

class ActivationDataSource @Inject constructor(
    private val activationService: ActivationService
) : BaseDataSource() {

    suspend fun activateProduct(activation: Activation): Resource<ActivationResponse> =
        getResult { activationService.activate(activation) }
}
