package com.elrilix.UTME2020.worker

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elrilix.UTME2020.services.BackupIntentService
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Starts the backup service, then enqueues a one-time copy of itself due at the next 10:00, which
 * makes a daily chain. A run that may not start the service is retried.
 */
class BackupWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        val intent = Intent(applicationContext, BackupIntentService::class.java)
        // From Android 8 a service can't be started while the app is in the background: the run is
        // retried, so the backup waits and the chain goes on.
        try {
            applicationContext.startService(intent)
        } catch (e: IllegalStateException) {
            return Result.retry()
        }

        val currentDate = Calendar.getInstance()
        val dueDate = Calendar.getInstance()

        // Set Execution around 10:00:00 AM
        dueDate.set(Calendar.HOUR_OF_DAY, 10)
        dueDate.set(Calendar.MINUTE, 0)
        dueDate.set(Calendar.SECOND, 0)

        // If 10:00 has passed today, aim for tomorrow. For example, at 15:30 the delay becomes
        // 18.5 h, and at 09:00 it is 1 h.
        if (dueDate.before(currentDate)) {
            dueDate.add(Calendar.HOUR_OF_DAY, 24)
        }

        val timeDiff: Long = dueDate.timeInMillis - currentDate.timeInMillis

        val nextRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(BackupWorker::class.java)
                        .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                        .addTag(TAG_OUTPUT)
                        .build()


                    WorkManager
                .getInstance(applicationContext)
                .enqueue(nextRequest)

        return Result.success()
    }

    companion object {

        private const val TAG_OUTPUT = "Backup Worker"

    }

}
