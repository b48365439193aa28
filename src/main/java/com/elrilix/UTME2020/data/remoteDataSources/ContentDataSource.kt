/*
 * Sends update-check parameters through ContentService; getResult turns the reply, or any thrown
 * exception, into a Resource holding the response map or an error message.
 */
package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.data.remote.ContentService
import com.elrilix.UTME2020.utils.models.Resource
import javax.inject.Inject

class ContentDataSource @Inject constructor(
    private val contentService: ContentService
) : BaseDataSource() {

    suspend fun checkUpdate(params: HashMap<String, String>): Resource<Map<String, Any>> =
        getResult { contentService.checkUpdates(params) }
}
