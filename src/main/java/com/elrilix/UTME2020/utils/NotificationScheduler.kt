/*
 * Schedules a daily repeating broadcast to the receiver class cls at a given hour and minute,
 * cancels that schedule, and posts a notification that opens an activity. setReminder first calls
 * cancelReminder, which disables the receiver and drops any existing alarm, then re-enables the
 * receiver and registers a new alarm. All three methods use DAILY_REMINDER_REQUEST_CODE for their
 * PendingIntents and as the notification id, so a new reminder replaces the old one and each shown
 * notification replaces the previous one.
 */
package com.elrilix.UTME2020.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.elrilix.UTME2020.R
import java.util.Calendar

class NotificationScheduler {
    companion object {
        /**
         * Shared request code: because the broadcast Intent targets the same class with the same
         * code, setReminder and cancelReminder resolve to the same PendingIntent.
         */
        val DAILY_REMINDER_REQUEST_CODE = 100
        val TAG = "NotificationScheduler"
        fun setReminder(context: Context, cls: Class<*>?, hour: Int, min: Int) {
            val calendar = Calendar.getInstance()
            val setCalendar = Calendar.getInstance()
            setCalendar.set(Calendar.HOUR_OF_DAY, hour)
            setCalendar.set(Calendar.MINUTE, min)
            setCalendar.set(Calendar.SECOND, 0)
            // cancel already scheduled reminders
            cancelReminder(context, cls)
            // If the time has already passed today, the first alarm moves to tomorrow. For
            // example, at 14:30 with hour 9 and min 0, setCalendar is 09:00 today, which is before
            // now, so it becomes 09:00 tomorrow.
            if (setCalendar.before(calendar))
                setCalendar.add(Calendar.DATE, 1)
            // Enable
            val receiver = ComponentName(context, cls!!)
            val pm = context.packageManager
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val intent = Intent(context, cls)
            val pendingIntent = PendingIntent.getBroadcast(
                context, DAILY_REMINDER_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // With inexact repeating, the system may batch and shift delivery. RTC_WAKEUP wakes
            // the device at wall-clock time, and the alarm repeats roughly every 24 hours from the
            // first trigger.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                setCalendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }

        fun cancelReminder(context: Context, cls: Class<*>?) {
            // Disable
            val receiver = ComponentName(context, cls!!)
            val pm = context.packageManager
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            val intent = Intent(context, cls)
            val pendingIntent = PendingIntent.getBroadcast(
                context, DAILY_REMINDER_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancel the alarm first, then invalidate the PendingIntent itself, so a stale copy
            // cannot be fired later.
            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()
        }

        fun showNotification(context: Context, cls: Class<*>?, title: String?, content: String?) {
            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationIntent = Intent(context, cls)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val stackBuilder = TaskStackBuilder.create(context)
            // Builds the back stack from the parent activities declared for cls, so pressing Back
            // from the opened screen goes to its parent rather than leaving the app.
            stackBuilder.addParentStack(cls)
            stackBuilder.addNextIntent(notificationIntent)
            val pendingIntent = stackBuilder.getPendingIntent(
                DAILY_REMINDER_REQUEST_CODE,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))

            builder.setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reusing the fixed id means each call replaces the previously shown reminder instead
            // of stacking a new one.
            notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, builder.build())
        }
    }
}
