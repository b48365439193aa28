/*
 * Sets the app-wide night mode from a stored preference and registers the notification channels at
 * process start. The stored mode string defaults to following the system. A value matching none of
 * the three known modes leaves the night mode unchanged.
 */
package com.elrilix.UTME2020

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.elrilix.UTME2020.utils.UI_MODE
import com.elrilix.UTME2020.utils.UI_MODE_DARK
import com.elrilix.UTME2020.utils.UI_MODE_LIGHT
import com.elrilix.UTME2020.utils.UI_MODE_SYSTEM
import com.elrilix.UTME2020.utils.createChannel
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class EdApplication : Hilt_EdApplication() {

    override fun onCreate() {
        super.onCreate()
        // This runs before any activity exists, so the preference helper is read directly from the
        // application context instead of being injected.
        val prefs = PreferenceHelper.defaultPrefs(applicationContext)
        when (prefs.getString(UI_MODE, UI_MODE_SYSTEM)) {
            UI_MODE_SYSTEM ->
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            UI_MODE_DARK -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )
            UI_MODE_LIGHT -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        // Channels are registered on every start, so they exist before any notification is posted.
        createNotificationChannels()
    }

    /**
     * Each of the three channels takes its id, name and description from string resources, so
     * changing a channel means editing those resources.
     */
    private fun createNotificationChannels() {
        createChannel(
                applicationContext,
                getString(R.string.lr_notification_channel_id),
                getString(R.string.lr_notification_channel_name),
                getString(R.string.lr_notification_channel_desc))
        createChannel(
                applicationContext,
                getString(R.string.content_notification_channel_id),
                getString(R.string.content_notification_channel_name),
                getString(R.string.content_notification_channel_desc))
        createChannel(
            applicationContext,
            getString(R.string.default_notification_channel_id),
            getString(R.string.default_notification_channel_name),
            getString(R.string.default_notification_channel_desc))
    }
}
