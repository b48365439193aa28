/*
 * Provides three LiveData operations, each run on the IO dispatcher inside a liveData builder.
 * downloadContent streams a URL's body into content.zip under the download directory and reports
 * progress as (bytes written, content length) pairs. setContent then asks the content repository
 * to archive, unzip and clean up, and removes the stored content notification. checkUpdates emits
 * the repository's content check result once.
 */
package com.elrilix.UTME2020.ui.content

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.entities.NotificationType
import com.elrilix.UTME2020.data.repositories.ContentRepository
import com.elrilix.UTME2020.data.repositories.NotificationRepository
import com.elrilix.UTME2020.utils.DOWNLOAD_DIRECTORY
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import timber.log.Timber

class ContentViewModel @ViewModelInject constructor(
    @ApplicationContext private val context: Context,
    private val repo: ContentRepository,
    private val notificationRepo: NotificationRepository
) : ViewModel() {

    fun downloadContent(
        url: String
    ): LiveData<Pair<Long, Int>> = liveData(context = Dispatchers.IO) {
        try {
            //make the connection
            val connection = URL(url).openConnection().apply {
                // Connect timeout in milliseconds, so 10 seconds; no read timeout is set here.
                connectTimeout = 10000
            }
            connection.connect()

            //create fresh instances of the file object
            val currentDir = File(context.filesDir, DOWNLOAD_DIRECTORY)
            // mkdir creates only this one level, relying on filesDir already existing.
            if (!currentDir.exists())
                currentDir.mkdir()

            val file = File(currentDir, "content.zip")
            // Opening FileOutputStream on the file overwrites any earlier download either way.
            if (!file.exists())
                file.createNewFile()

            //initialize the streams for writing to and read from
            FileOutputStream(file).use { fos ->
                connection.getInputStream().use { input ->
                    //declare the variables for the loop
                    val size: Int = connection.contentLength
                    var total: Long = 0
                    val buffer = ByteArray(1024 * 8)
                    var read = input.read(buffer)
                    // read returns -1 at end of stream; for a 20000-byte body where each read
                    // fills the 8192-byte buffer, the emits are (8192, 20000), (16384, 20000),
                    // (20000, 20000).
                    while (read >= 0) {
                        //write down the bytes read
                        fos.write(buffer, 0, read)
                        total += read
                        read = input.read(buffer)

                        //emit the total bytes checked with the file size to get the percentage
                        emit(Pair(total, size))
                    }
                }
                fos.close()
            }

        } catch (e: Exception) {
            //while in case of exception emit -1
            emit(Pair(-1L, 0))
            Timber.e(e.message.toString())
        }


    }

    /**
     * The steps run in order, and true is emitted only after all three return; an exception in any
     * of them stops before the emit.
     */
    fun setContent(): LiveData<Boolean> = liveData(context = Dispatchers.IO) {
        repo.archiveContent()
        repo.unzipContent()
        repo.cleanUp()
        emit(true)
        // Runs in viewModelScope, so removal continues even if the observer leaves.
        deleteNotification()
    }

    fun checkUpdates(): LiveData<Resource<out Map<String, Any?>>> = liveData(context = Dispatchers.IO) {
        emit(repo.checkContent())
    }

    private fun deleteNotification() {
        viewModelScope.launch(Dispatchers.IO) {
            val notificationId =
                notificationRepo.checkIfNotificationExists(NotificationType.CONTENT.type)
            // Deletes whatever id the lookup by the content notification type returns.
            notificationRepo.delete(notificationId)
        }
    }
}
