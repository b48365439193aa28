/*
 * Hands result analysis to LRIntentService and reports success whenever that call returns, so the
 * job isn't retried.
 */
package com.elrilix.UTME2020.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elrilix.UTME2020.services.LRIntentService

class LRWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        LRIntentService.startActionResultAnalysis(applicationContext)
        return Result.success()
    }
}
