/*
 * Runs on the IntentService worker thread when started and, if the "notification" preference is
 * on, posts one of two notifications. A blank activation key from AppRepository leads to
 * checkIfActivated, which builds a high-priority expanded-text reminder itself and posts it under
 * id 23. Otherwise openAppNotification passes id 22 and its strings to the sendNotification
 * extension. Tapping either notification opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP through a
 * PendingIntent created with request code 22.
 */
package com.elrilix.UTME2020.services

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.sendNotification
import com.google.gson.Gson

class NotificationIntentService : IntentService("AppIntentService") {

    companion object {
        /**
         * Notification ids: posting under different ids lets both notifications exist at once. Id
         * 22 also serves as the PendingIntent request code in both methods.
         */
        private const val APP_NOTIFICATION_ID = 22
        private const val ACTIVATE_NOTIFICATION_ID = 23
    }

    override fun onHandleIntent(intent: Intent?) {
        val prefs = PreferenceHelper.defaultPrefs(applicationContext)
        // A missing preference counts as enabled, so notifications are sent until the user
        // switches them off.
        if (prefs.getBoolean("notification", true)) {
            val gson = Gson()
            val appRepository = AppRepository(applicationContext, gson)

            // isBlank treats both an empty key and a whitespace-only key as not activated.
            if (appRepository.activationKey.isBlank()) {
                checkIfActivated()
            } else {
                openAppNotification()
            }


        }
    }

    private fun openAppNotification() {
        val channelId = applicationContext.getString(R.string.default_notification_channel_id)
        val title = applicationContext.getString(R.string.open_app_notification_title)
        val content = applicationContext.getString(R.string.open_app_notification_content)

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val contentIntent: PendingIntent
        // Android 12 (S) and later require an explicit mutability flag on a PendingIntent, so
        // FLAG_MUTABLE is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(
                applicationContext, APP_NOTIFICATION_ID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            contentIntent = PendingIntent.getActivity(
                applicationContext, APP_NOTIFICATION_ID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        notificationManager.sendNotification(
            APP_NOTIFICATION_ID,
            channelId,
            title,
            content,
            applicationContext,
            contentIntent
        )
    }

    private fun checkIfActivated() {
        val channelId = applicationContext.getString(R.string.default_notification_channel_id)
        val smallContent =
            applicationContext.getString(R.string.activate_notification_small_content)
        val expandedContent =
            applicationContext.getString(R.string.activate_notification_expanded_content)

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val deepLink = "https://app.example/activate"
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        // MainActivity receives the activation link in this extra when the notification is tapped.
        notificationIntent.putExtra(MainActivity.EXTRA_DEEP_LINK, deepLink)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val contentIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This uses the same request code and component as the open-app intent, and extras are
            // ignored when matching. FLAG_UPDATE_CURRENT therefore rewrites that existing
            // PendingIntent's extras with this deep link.
            contentIntent = PendingIntent.getActivity(
                applicationContext, APP_NOTIFICATION_ID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            contentIntent = PendingIntent.getActivity(
                applicationContext, APP_NOTIFICATION_ID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The collapsed view shows smallContent, and BigTextStyle shows expandedContent when
        // expanded. Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentText(smallContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(expandedContent))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .build()

        notificationManager.notify(ACTIVATE_NOTIFICATION_ID, notification)


    }
}
