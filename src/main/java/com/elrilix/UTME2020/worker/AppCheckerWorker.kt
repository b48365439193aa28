/*
 * Looks for the package named by SSCE_PACKAGE_NAME and, when isPackageInstalled reports it
 * missing, posts a notification whose tap opens that package's store listing. checkApp does all
 * the work, and doWork calls it once and reports success whatever it found, so the job is never
 * retried.
 */
package com.elrilix.UTME2020.worker

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.SSCE_PACKAGE_NAME
import com.elrilix.UTME2020.utils.isPackageInstalled
import com.elrilix.UTME2020.utils.sendNotification

class AppCheckerWorker(appContext: Context, workParams: WorkerParameters) : Worker(appContext, workParams) {

    override fun doWork(): Result {

        checkApp()

        return Result.success()
    }

    /**
     * Used both as the PendingIntent request code and as the id passed to sendNotification, so
     * with FLAG_UPDATE_CURRENT a later run updates the same PendingIntent instead of making a new
     * one.
     */
    private val NOTIFICATION_ID = 501

    private fun checkApp() {

        val pm = applicationContext.packageManager
        val packageName = SSCE_PACKAGE_NAME
        if (!isPackageInstalled(packageName = packageName, packageManager = pm)) {
            val channelId = applicationContext.getString(R.string.default_notification_channel_id)
            val contentTitle = applicationContext.getString(R.string.download_ssce_title)
            val contentText = applicationContext.getString(R.string.download_ssce_content)
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName"))

            // From API 31 (S) every PendingIntent must state its mutability, and one wrapping this
            // implicit intent must be immutable; older versions accept FLAG_UPDATE_CURRENT alone.
            val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val contentIntent = PendingIntent.getActivity(applicationContext, NOTIFICATION_ID, intent, pendingIntentFlag)
            notificationManager.sendNotification(NOTIFICATION_ID, channelId, contentTitle, contentText, applicationContext, contentIntent)

        }




    }
}
