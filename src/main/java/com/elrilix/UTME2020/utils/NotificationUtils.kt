/*
 * Posts two kinds of high-priority notifications that open MainActivity with a deep-link extra,
 * creates notification channels, and clears posted notifications. sendContentNotification and
 * sendLRNotification each build an activity PendingIntent, read a channel id and title from string
 * resources, and hand everything to sendNotification, which builds and posts the notification. On
 * Android O and later, the channel named by each id has to be created with createChannel before
 * posting; otherwise the system does not show the notification.
 */
package com.elrilix.UTME2020.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R

/**
 * Each id serves both as the PendingIntent request code and the notification id. Because the two
 * values differ, the two notifications and their intents stay separate.
 */
const val CCU_NOTIFICATION_ID = 200
const val LR_NOTIFICATION_ID = 0

fun NotificationManager.sendNotification(
    notificationId: Int,
    channelId: String,
    notificationTitle: String,
    messageBody: String,
    applicationContext: Context,
    pendingIntent: PendingIntent
) {
    //Build the notification
    val notificationBuilder = NotificationCompat.Builder(
        applicationContext, channelId
    )
        .setSmallIcon(R.mipmap.ic_notification)
        .setContentTitle(notificationTitle)
        .setContentText(messageBody)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
    // Posting again with the same notificationId replaces the existing notification rather than
    // adding another.
    notify(notificationId, notificationBuilder.build())
}

//Send Content Notifications to the Content Notification Channel
fun NotificationManager.sendContentNotification(applicationContext: Context){
    //If notification is clicked it opens the Main Activity
    val intent = Intent(applicationContext, MainActivity::class.java)
    intent.putExtra(MainActivity.EXTRA_DEEP_LINK, "https://learnapp.example/download/content")
    // If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the activities above
    // it instead of stacking a new copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    // FLAG_MUTABLE exists only from Android S, where a mutability flag is required, so older
    // versions pass FLAG_UPDATE_CURRENT alone.
    val contentPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent with this request code but replaces
        // its extras with the current deep link.
        PendingIntent.getActivity(
            applicationContext,
            CCU_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    } else {
        PendingIntent.getActivity(
            applicationContext,
            CCU_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    val ccuNotificationChannelId = applicationContext.getString(R.string.content_notification_channel_id)
    val contentNotificationTitle = applicationContext.getString(R.string.content_notification_title)
    val messageText = "We have new content for you"
    sendNotification(CCU_NOTIFICATION_ID,ccuNotificationChannelId, contentNotificationTitle, messageText, applicationContext ,contentPendingIntent)
}

//Send Recommendation Notifications to the Recommendation Notification Channel
fun NotificationManager.sendLRNotification(applicationContext: Context){
    //If notification is clicked it opens the Main Activity
    val intent = Intent(applicationContext, MainActivity::class.java)
    // Unlike the content notification, no CLEAR_TOP flag is set here, so tapping it may stack a
    // new MainActivity on top of an existing one.
    intent.putExtra(MainActivity.EXTRA_DEEP_LINK, "https://learnapp.example/lr")
    val lrPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(
            applicationContext,
            LR_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    } else {
        PendingIntent.getActivity(
            applicationContext,
            LR_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    val lrNotificationChannelId = applicationContext.getString(R.string.lr_notification_channel_id)
    val lrNotificationTitle = applicationContext.getString(R.string.lr_notification_title)
    val messageText = "Check out some of the learning recommendations we have for you"
    sendNotification(LR_NOTIFICATION_ID,lrNotificationChannelId, lrNotificationTitle, messageText, applicationContext ,lrPendingIntent)
}

//Cancel All notifications on the notification channels
fun NotificationManager.cancelNotifications(){
    // Removes every notification this app has posted, not only the two kinds created in this file.
    cancelAll()
}

//Create Notification Channels
fun createChannel(context: Context, channelId: String, channelName: String, channelDesc: String) {
    // Channels exist only from Android O. On older versions nothing is created, and the channel id
    // passed to the builder is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Create the NotificationChannel
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.description = channelDesc

        // getSystemService may return null; the safe call then skips channel creation without
        // failing.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(notificationChannel)

    }
}
