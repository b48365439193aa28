/*
 * Gathers the admin user's exam result history, the study data of each active subject, the product
 * key, a fixed product code and the admin email into one map, then uploads that map through the
 * backup data source. All of it runs in onHandleIntent on the service's worker thread, and
 * runBlocking holds that thread until the suspending upload returns.
 */
package com.elrilix.UTME2020.services

import android.content.Intent
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource
import com.elrilix.UTME2020.data.remoteDataSources.BackupDataSource
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.StudyRepository
import com.elrilix.UTME2020.data.repositories.UserRepository
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@AndroidEntryPoint
class BackupIntentService: Hilt_BackupIntentService("BackupIntentService") {
    @Inject lateinit var backupDs: BackupDataSource
    @Inject lateinit var resultDs: ExamResultDataSource
    @Inject lateinit var studyRepo: StudyRepository
    @Inject lateinit var userRepo: UserRepository
    @Inject lateinit var appRepo: AppRepository

    override fun onHandleIntent(intent: Intent?) {
        val data = hashMapOf<String, Any?>()

        //--Collect all backup data
        data["result"] = resultDs.getAdminResultHistory()
        // Study data is nested: one entry per active subject, keyed by the subject string itself.
        val tmpStudy = hashMapOf<String, Any?>()
        for(subj in studyRepo.getActiveSubjects())
            tmpStudy[subj] = studyRepo.getStudyData(subj)
        data["study"] = tmpStudy
        data["productKey"] = appRepo.productKey
        data["productCode"] = "EDS1500"

        val user = userRepo.getUser(ADMIN_USER_ID)
        // A missing admin user gives an empty email, not a null entry.
        data["email"] = user?.email ?: ""

        //--Upload data
        Timber.i(data.filterKeys { it != "productKey" }.toString())
        runBlocking {
            val resp = backupDs.backUp(data)
            Timber.i(resp.toString())
        }
    }
}
