/*
 * Manages the local content package and asks the server for updates. A downloaded zip is extracted
 * into CONTENT_DIRECTORY. archiveContent zips that directory into ARCHIVE_DIRECTORY and then
 * empties it, and cleanUp deletes the downloaded and archived zip files. checkContent sends the
 * stored activation key, the version from the local meta.json and a fixed product code to
 * ContentDataSource.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import com.elrilix.UTME2020.data.remoteDataSources.ContentDataSource
import com.elrilix.UTME2020.utils.ARCHIVE_CONTENT_FILE
import com.elrilix.UTME2020.utils.ARCHIVE_DIRECTORY
import com.elrilix.UTME2020.utils.CONTENT_DIRECTORY
import com.elrilix.UTME2020.utils.DOWNLOAD_CONTENT_FILE
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.unzip
import com.elrilix.UTME2020.utils.zipAll
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.HashMap
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

class ContentRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val contentDs: ContentDataSource,
    private val appRepo: AppRepository
) {
    fun unzipContent() {
        val downloadedFile = generatePath(context.filesDir.path, DOWNLOAD_CONTENT_FILE)
        val unzippedFolder = generatePath(context.filesDir.path, CONTENT_DIRECTORY)
        unzip(downloadedFile, unzippedFolder)
    }

    /**
     * Zipping must come before deleting. In the reverse order the archive would hold an empty
     * folder.
     */
    fun archiveContent() {
        val contentFolder = generatePath(context.filesDir.path, CONTENT_DIRECTORY)
        val archivesFolder = generatePath(context.filesDir.path, ARCHIVE_DIRECTORY)
        zipAll(contentFolder, archivesFolder)
        deleteContent()
    }

    /**
     * Deletes the directory's children but keeps the directory itself. A null result from
     * listFiles, as for a missing directory, is simply skipped.
     */
    private fun deleteContent() {
        val allContentDir = File(context.filesDir, CONTENT_DIRECTORY)
        allContentDir.listFiles()?.forEach { dir ->
            dir.deleteRecursively()
        }
    }

    /**
     * Values are sent as they are, so a device with no activation key or no meta.json sends empty
     * strings.
     */
    suspend fun checkContent(): Resource<out Map<String, Any?>> {
        val params = HashMap<String, String>().apply {
            put("activationKey", appRepo.activationKey)
            put("version", getContentVersion())
            put("productCode", "EDS1500")
        }
        return contentDs.checkUpdate(params)
    }

    /**
     * Any read or parse failure, including a missing "version" field, is logged and yields "".
     */
    private fun getContentVersion(): String {
        val path = generatePath(CONTENT_DIRECTORY, "meta.json")
        return try {
            val contentString = read(context, path)
            val contentObject = JSONObject(contentString)
            contentObject.getString("version")
        } catch (ex: Exception) {
            Timber.e(ex)
            ""
        }
    }

    /**
     * The results of delete are ignored, so files that are already absent cause no error.
     */
    fun cleanUp() {
        File(context.filesDir, DOWNLOAD_CONTENT_FILE).delete()
        File(context.filesDir, ARCHIVE_CONTENT_FILE).delete()
    }
}
