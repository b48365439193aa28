/*
 * Sends an activation request built from a PIN, phone, email and the stored product key to
 * ActivationDataSource, then turns the reply into a Resource<String> for callers. A returned key
 * counts only if AppRepository validates it against the product key and saves it. The product key
 * is read from AppRepository on each call.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import com.elrilix.UTME2020.data.remoteDataSources.ActivationDataSource
import com.elrilix.UTME2020.utils.models.Activation
import com.elrilix.UTME2020.utils.models.ActivationResponse
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ActivationRepository @Inject constructor(
    private val dataSource: ActivationDataSource,
    private val appRepo: AppRepository,
    @ApplicationContext val context: Context
) {
    /**
     * Outcomes: transport success with a valid key yields SUCCESS carrying the key; success with a
     * rejected key or no key yields SUCCESS with null data and a message; anything else yields an
     * error. Callers must therefore check the data as well as the status.
     */
    suspend fun activateProduct(pin: String?, phone: String, email: String): Resource<String> {
        val productKey: String = appRepo.productKey
        val activation =
            Activation(
                pin,
                productKey,
                phone,
                email
            )

        val response = dataSource.activateProduct(activation)
        if (response.status == Resource.Status.SUCCESS) {

            val key: String? = (response.data as ActivationResponse?)?.key
            return if (key != null) {
                if (saveActivationKey(key)) {
                    Resource(Resource.Status.SUCCESS, key, "Activation successful")
                } else {
                    Resource(Resource.Status.SUCCESS, null, "Invalid Activation Key")
                }
            } else {
                Resource(
                    Resource.Status.SUCCESS,
                    null,
                    (response.data as ActivationResponse?)?.message ?: "Pin is invalid"
                )
            }
        } else {
            // The data source's own message takes priority, and the response body's message is
            // used only when that is null.
            return Resource.error<String>(response.message ?: (response.data as ActivationResponse?)?.message)
        }
    }

    /**
     * Validation comes before saving, so a rejected key never overwrites the stored one; the
     * result tells whether it was saved.
     */
    fun saveActivationKey(key: String): Boolean {
        if (appRepo.validateActivationKey(key)) {
            appRepo.saveActivationKey(key)
            return true
        }
        return false
    }
}
