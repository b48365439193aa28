/*
 * Reminds the user to activate the app, provided their notification preference allows it. doWork
 * reads the "notification" preference and builds an AppRepository with a fresh Gson. Only when
 * that repository has no usable activationKey does it call checkIfActivated, which posts a
 * big-text notice that opens MainActivity with a deep-link extra. openAppNotification builds a
 * plainer open-the-app notice through sendNotification. The job reports success in every case.
 */
package com.elrilix.UTME2020.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.sendNotification
import com.google.gson.Gson
import timber.log.Timber

class NotificationWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    /**
     * APP_NOTIFICATION_ID is the request code of both PendingIntents here, while
     * ACTIVATE_NOTIFICATION_ID keeps the activation notice apart from the one openAppNotification
     * posts.
     */
    companion object {
        private const val APP_NOTIFICATION_ID = 67477
        private const val ACTIVATE_NOTIFICATION_ID = 10023
    }

    override fun doWork(): Result {
        val preferences = PreferenceHelper.defaultPrefs(applicationContext)
        Timber.d(preferences.getBoolean("notification", true).toString())
        // The preference defaults to true, so reminders run until the user turns them off.
        if (preferences.getBoolean("notification", true)) {
            val gson = Gson()
            val lessonsRepository = AppRepository(applicationContext, gson)
            // isNullOrBlank treats a missing key, empty text or whitespace alike as not activated.
            if (lessonsRepository.activationKey.isNullOrBlank())
                checkIfActivated()
        }
        return Result.success()
    }

    /**
     * Hands sendNotification APP_NOTIFICATION_ID as both request code and notification id.
     */
    private fun openAppNotification() {

        val channelId = applicationContext.getString(R.string.default_notification_channel_id)
        val contentTitle = applicationContext.getString(R.string.open_app_notification_title)
        val contentText = applicationContext.getString(R.string.open_app_notification_content)
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(applicationContext, MainActivity::class.java)

        // If MainActivity is already in the task, the activities above it are closed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val contentIntent = PendingIntent.getActivity(applicationContext, APP_NOTIFICATION_ID, intent, pendingIntentFlag)
        notificationManager.sendNotification(APP_NOTIFICATION_ID, channelId, contentTitle, contentText, applicationContext, contentIntent)

    }

    /**
     * Posts through NotificationManager.notify under ACTIVATE_NOTIFICATION_ID, so each run
     * replaces the previous reminder rather than stacking another.
     */
    private fun checkIfActivated() {
        Timber.d("Checking activation")
        val channelId = applicationContext.getString(R.string.default_notification_channel_id)
        val smallContent = applicationContext.getString(R.string.activate_notification_small_content)
        val expandedContent = applicationContext.getString(R.string.activate_notification_expanded_content)
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(applicationContext, MainActivity::class.java)

        // The activation link travels under MainActivity.EXTRA_DEEP_LINK, for the activity to act
        // on when the notice is tapped.
        intent.putExtra(MainActivity.EXTRA_DEEP_LINK, "https://vendor.example/activate")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Same request code and target as openAppNotification's intent, and intent matching
        // ignores extras, so FLAG_UPDATE_CURRENT makes both one PendingIntent carrying the extras
        // of whichever was built last.
        val contentIntent = PendingIntent.getActivity(applicationContext, APP_NOTIFICATION_ID, intent, pendingIntentFlag)

        // No title is set: the collapsed notice shows smallContent and BigTextStyle shows
        // expandedContent when expanded. Auto-cancel removes it on tap, and PRIORITY_HIGH matters
        // only below API 26, where channels don't set importance.
        val notification: Notification =
                NotificationCompat.Builder(applicationContext, channelId)
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentText(smallContent)
                        .setStyle(NotificationCompat.BigTextStyle()
                                .bigText(expandedContent))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(contentIntent)
                        .build()

        // Issue the notification.
        notificationManager.notify(ACTIVATE_NOTIFICATION_ID, notification)

    }
}
