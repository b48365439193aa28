/*
 * Checks a server for new content and, on request, downloads a zip that the content repository
 * then archives, unzips and cleans up. Requests come in as two private actions that only the
 * companion's start helpers put on intents, and onHandleIntent dispatches on them. A check posts a
 * system notification either because a content notification row is already stored or because the
 * server's answer carries a url. A download reports each stage to in-app receivers as local
 * broadcasts named by the public ACTION_CONTENT_* constants, with transfer progress in
 * EXTRA_PROGRESS.
 */
package com.elrilix.UTME2020.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.entities.NotificationType
import com.elrilix.UTME2020.data.repositories.ContentRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.utils.DOWNLOAD_DIRECTORY
import com.elrilix.UTME2020.utils.models.Resource
import com.elrilix.UTME2020.utils.sendContentNotification
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Private, so only this file's start helpers can build intents carrying these actions.
 */
private const val ACTION_CHECK_CONTENT_UPDATE = "com.elrilix.UTME2020.services.action.CHECK_CONTENT_UPDATE"
private const val ACTION_DOWNLOAD_CONTENT = "com.elrilix.UTME2020.services.action.DOWNLOAD_CONTENT"

//Actions
const val ACTION_CONTENT_DOWNLOADING = "com.elrilix.UTME2020.services.action.CONTENT_DOWNLOADING"
/**
 * After a successful download these are sent in this order: backing up, unzipping, cleaning, done;
 * downloading is sent repeatedly during the transfer instead.
 */
const val ACTION_CONTENT_BACKING_UP = "com.elrilix.UTME2020.services.action.CONTENT_BACKING_UP"
const val ACTION_CONTENT_UNZIPPING = "com.elrilix.UTME2020.services.action.CONTENT_UNZIPPING"
const val ACTION_CONTENT_CLEANING = "com.elrilix.UTME2020.services.action.CONTENT_CLEANING"
const val ACTION_CONTENT_DONE = "com.elrilix.UTME2020.services.action.CONTENT_DONE"

// Extra parameters
private const val EXTRA_DOWNLOAD_LINK = "com.elrilix.UTME2020.services.extra.DOWNLOAD_LINK"
/**
 * Carried by the downloading broadcast as Pair(bytes written so far, content length), or Pair(-1L,
 * 0) when the download fails.
 */
const val EXTRA_PROGRESS = "com.elrilix.UTME2020.services.extra.PROGRESS"

/**
 * Runs as an [IntentService] to check for, download and install new content on the device
 */
@AndroidEntryPoint
class ContentIntentService: Hilt_ContentIntentService("ContentIntentService")  {

    @Inject lateinit var contentRepo: ContentRepository
    @Inject lateinit var notificationRepo: NotificationRepository

    //Notification helpers
    lateinit var notificationManager: NotificationManager

    /**
     * The manager is set before dispatch so that checkContentUpdate can use the lateinit field.
     */
    override fun onHandleIntent(intent: Intent?) {
        //Initialize notification manager
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        when(intent?.action) {
            ACTION_CHECK_CONTENT_UPDATE -> checkContentUpdate()
            // A download intent without a link extra is ignored.
            ACTION_DOWNLOAD_CONTENT ->
                intent.getStringExtra(EXTRA_DOWNLOAD_LINK)?.let { downloadContent(it) }
        }

    }

    /**
     * Check for new content.
     */
    private fun checkContentUpdate(){
        runBlocking {
            val existing = notificationRepo.checkIfNotificationExists(NotificationType.CONTENT.type)
            // A positive value means a content notification row is already stored, so the user is
            // reminded without asking the server again.
            if(existing > 0) {
                notificationManager.sendContentNotification(
                    applicationContext
                )
            } else {
                val result = contentRepo.checkContent()
                if(result.status == Resource.Status.SUCCESS) {
                    // Only a successful response whose data is a map with a non-null url counts as
                    // new content; a failed request or any other shape stores nothing and posts
                    // nothing.
                    val data = result.data as? Map<*, *>
                    if(data?.get("url") != null) {
                        // The row is stored before the notification is posted, so the next check
                        // takes the first branch until the row is deleted.
                        notificationRepo.add(Notification.contentNotification())
                        notificationManager.sendContentNotification(
                            applicationContext
                        )
                    }
                }
            }
        }
    }

    /**
     * Downloads, unzip and backup new content.
     */
    private fun downloadContent(url: String) {
        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        // One intent is reused for every stage; only its action changes between broadcasts.
        val progressNotification = Intent()
        // Backup, unzip and cleanup run only when download returns true; on failure the only
        // broadcast is the failure progress sent by download.
        if(download(url, broadcastManager)) {
            // Backup
            progressNotification.action = ACTION_CONTENT_BACKING_UP
            broadcastManager.sendBroadcast(progressNotification)
            contentRepo.archiveContent()

            // Unzip
            progressNotification.action = ACTION_CONTENT_UNZIPPING
            broadcastManager.sendBroadcast(progressNotification)
            contentRepo.unzipContent()

            // cleanup
            progressNotification.action = ACTION_CONTENT_CLEANING
            broadcastManager.sendBroadcast(progressNotification)
            contentRepo.cleanUp()
            // The new content is in: the "new content" row goes, so the next check asks the server
            notificationRepo.delete(notificationRepo.checkIfNotificationExists(NotificationType.CONTENT.type))

            // Done
            progressNotification.action = ACTION_CONTENT_DONE
            broadcastManager.sendBroadcast(progressNotification)
        }
    }

    /**
     * Downloads files from server.
     * @param link Download link of file
     * @param broadcastManager Local broadcast manager
     * @return true if download successful or false otherwise
     */
    private fun download(link: String, broadcastManager: LocalBroadcastManager): Boolean {
        val progressNotification = Intent(ACTION_CONTENT_DOWNLOADING)
        return try {
            val connection = URL(link).openConnection()
            // Only the connect timeout is set (10 seconds); reads use the connection's default.
            connection.connectTimeout = 10000 //10secs
            connection.connect()

            // Prepare directory for downloads
            val downloadDir = File(applicationContext.filesDir, DOWNLOAD_DIRECTORY)
            if(!downloadDir.exists())
                downloadDir.mkdir()
            // The file name is fixed, and outputStream truncates it, so each download replaces the
            // previous content.zip.
            val store = File(downloadDir, "content.zip")
            if(!store.exists())
            store.createNewFile()

            store.outputStream().use { output ->
                connection.getInputStream().use { input ->
                    val total = connection.contentLength
                    var progress = 0L
                    val buffer = ByteArray(8 * 1024)
                    var bytes = input.read(buffer)
                    while (bytes >= 0) {
                        output.write(buffer, 0, bytes)
                        progress += bytes
                        bytes = input.read(buffer)
                        // The next read happens before the broadcast, so each broadcast follows
                        // one written chunk; if every read fills the 8 KiB buffer, a 20,000-byte
                        // body yields broadcasts at 8192, 16384 and 20000 bytes.
                        progressNotification.putExtra(EXTRA_PROGRESS, Pair(progress, total))
                        broadcastManager.sendBroadcast(progressNotification)
                    }
                }
            }
            true
        } catch (e: Exception) {
            // Any exception, from parsing the link to writing the file, ends in this single
            // broadcast and a false result.
            progressNotification.putExtra(EXTRA_PROGRESS, Pair(-1L,0))
            broadcastManager.sendBroadcast(progressNotification)
            Timber.e(e.message.toString())
            false
        }
    }

    companion object {
        /**
         * Starts this service to check for content updates. If
         * the service is already performing a task this action will be queued.
         *
         * @see IntentService
         */
        @JvmStatic
        fun startActionCheckContentUpdate(context: Context) {
            // IntentService handles one intent at a time, so a check started during a download
            // waits behind it.
            val intent = Intent(context, ContentIntentService::class.java).apply {
                action = ACTION_CHECK_CONTENT_UPDATE
            }
            context.startService(intent)
        }

        /**
         * Downloads new content.
         * @see checkContentUpdate
         */
        @JvmStatic
        fun startActionDownloadContent(context: Context, downloadUrl: String) {
            val intent = Intent(context, ContentIntentService::class.java).apply {
                action = ACTION_DOWNLOAD_CONTENT
                // The url travels only as this extra; onHandleIntent drops the request when it is
                // absent.
                putExtra(EXTRA_DOWNLOAD_LINK, downloadUrl)
            }
            context.startService(intent)
        }
    }
}
