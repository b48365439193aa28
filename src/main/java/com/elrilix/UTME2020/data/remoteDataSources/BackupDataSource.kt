/*
 * Sends a backup map through BackupService; getResult turns the reply, or any thrown exception,
 * into a Resource instead of throwing.
 */
package com.elrilix.UTME2020.data.remoteDataSources

import com.elrilix.UTME2020.data.remote.BackupService
import com.elrilix.UTME2020.utils.models.Resource
import javax.inject.Inject

class BackupDataSource @Inject constructor(
    private val backupService: BackupService
) : BaseDataSource() {

    suspend fun backUp(data: HashMap<String, Any?>): Resource<Map<String, Any>> =
        getResult { backupService.backup(data) }
}
