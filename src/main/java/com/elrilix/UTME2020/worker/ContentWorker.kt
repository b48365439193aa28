/*
 * Starts the content-update check through ContentIntentService and reports success whenever that
 * call returns.
 */
package com.elrilix.UTME2020.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elrilix.UTME2020.services.ContentIntentService

class ContentWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        ContentIntentService.startActionCheckContentUpdate(applicationContext)
        return Result.success()
    }
}
