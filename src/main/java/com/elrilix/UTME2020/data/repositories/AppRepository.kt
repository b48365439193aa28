/*
 * Keeps the device's licensing data and the on-disk content folder consistent. User data (a
 * product key derived from ANDROID_ID plus an activation key) lives as JSON in USER_FILE and is
 * reread and rewritten whole through Gson on every access, so each getter sees the latest save. An
 * activation key is accepted only when a character-mapped, base-converted form of its tail equals
 * a slice of the product key. Content checks run in order: the content directory, its meta.json,
 * then each directory named in the metadata. A failure restores from the archive zip if one exists
 * and otherwise copies bundled content.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import android.provider.Settings
import com.elrilix.UTME2020.data.entities.UserData
import com.elrilix.UTME2020.utils.ARCHIVE_CONTENT_FILE
import com.elrilix.UTME2020.utils.CONTENT_DIRECTORY
import com.elrilix.UTME2020.utils.META_KEY_GAME
import com.elrilix.UTME2020.utils.META_KEY_OBJECTIVE
import com.elrilix.UTME2020.utils.META_KEY_STUDY
import com.elrilix.UTME2020.utils.META_KEY_THEORY
import com.elrilix.UTME2020.utils.copyFiles
import com.elrilix.UTME2020.utils.generatePath
import com.elrilix.UTME2020.utils.getDirectory
import com.elrilix.UTME2020.utils.getFilePaths
import com.elrilix.UTME2020.utils.read
import com.elrilix.UTME2020.utils.save
import com.elrilix.UTME2020.utils.unzip
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject

class AppRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) {

    /**
     * Every access reparses the file. On any failure, such as a missing or malformed file, a fresh
     * file with a new product key and an empty activation key is written and the read is retried.
     */
    private val userData: UserData
        get() {
            return try {
                val content = read(context, USER_FILE)
                gson.fromJson(content, UserData::class.java)
            } catch (e: Exception) {
                initUserFile()
                return userData
            }
        }

    fun saveUserData(data: UserData) {
        val content = gson.toJson(data)
        save(context, content, USER_FILE)
    }

    /**
     * Overwrites any existing user file, which discards a saved activation key.
     */
    fun initUserFile() {
        val productKey = generateProductKey()
        val data = UserData(productKey, "")
        saveUserData(data)
    }

    /**
     * Replaces a product key that no longer matches the one derived from this device and clears an
     * activation key that is blank or fails validation. It then writes the result back in one
     * save.
     */
    fun validateFile() {
        val data = userData
        if (!validateProductKey(data.productKey)) data.productKey = generateProductKey()
        if (data.activationKey!!.isNotBlank()) {
            if (!validateActivationKey(data.activationKey!!)) data.activationKey = ""
        } else data.activationKey = ""
        saveUserData(data)
    }

    /**
     * Reads, modifies and rewrites the file so that the stored product key is preserved.
     */
    fun saveActivationKey(activationKey: String) {
        val data = userData
        data.activationKey = activationKey
        saveUserData(data)
    }

    /**
     * The prefix to strip depends on the first character. For example, a key starting with "7"
     * drops its first five characters, "5" drops seven, and anything else drops six. In both keys
     * W, X, Y and Z are mapped to 1, 0, O and I. The key's tail is then parsed in radix 30 and
     * characters 3 to 8 of the product key in radix 32, and the key is valid when the two numbers
     * are equal.
     */
    fun validateActivationKey(activationKey: String): Boolean {
        val cleanKey = when (activationKey.substring(0, 1)) {
            "5" -> activationKey.substring(7)
            "7" -> activationKey.substring(5)
            else -> activationKey.substring(6)
        }

        val keyBase36 = cleanKey.uppercase(Locale.ENGLISH)
            .replace("W", "1", true)
            .replace("X", "0", true)
            .replace("Y", "O", true)
            .replace("Z", "I", true)
        val prodBase36 = productKey.uppercase(Locale.ENGLISH)
            .replace("W", "1", true)
            .replace("X", "0", true)
            .replace("Y", "O", true)
            .replace("Z", "I", true)
            .substring(3, 9)
        // Radix 30 accepts 0-9 and A-T, and radix 32 accepts 0-9 and A-V. Any other character
        // makes toLong throw, and that counts as an invalid key.
        try {
            val plong = prodBase36.toLong(32)
            val pValue = plong.toString(10)
            val klong = keyBase36.toLong(30)
            val kValue = klong.toString(10)
            return kValue == pValue
        } catch (ex: NumberFormatException) {
            return false
        }
    }

    private fun generateProductKey(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val androidIdHex = androidId.substring(0, 12).replace("W", "1", true)
            .replace("X", "0", true)
            .replace("Y", "O", true)
            .replace("Z", "I", true)
        val intVal = androidIdHex.toLong(32)
        val androidIdDec = intVal.toString(10)
        val intValueFromLong = "ALS1000".toLong(32)
        val lockStationNumberDecimal = intValueFromLong.toString(10)
        // "1" is appended to the decimal digits, not added numerically
        val productKeyDecimal = (androidIdDec + "1").toLong() + lockStationNumberDecimal.toLong()
        val productKeyHex = productKeyDecimal.toString(32)
            .replace("1", "W", true)
            .replace("0", "X", true)
            .replace("O", "Y", true)
            .replace("I", "Z", true)

        // padStart with 'F' only lengthens strings shorter than 12, and substring trims longer
        // ones, so the key always has exactly 12 characters.
        return productKeyHex.padStart(12, 'F').substring(0, 12).uppercase(Locale.ENGLISH)
    }

    private fun validateProductKey(productKey: String): Boolean {
        return productKey == generateProductKey()
    }

    /**
     * Returns "" instead of throwing when the user data cannot be read.
     */
    val productKey: String
        get() {
            return try {
                val data = userData
                data.productKey
            } catch (e: Exception) {
                ""
            }
        }
    /**
     * The setter goes through saveActivationKey, so it writes the file without validating the key.
     */
    var activationKey: String
        get() {
            return try {
                val data = userData
                data.activationKey!!
            } catch (e: Exception) {
                ""
            }
        }
        set(value) {
            saveActivationKey(value)
        }

    /**
     * Copies each path that getFilePaths lists under CONTENT_DIRECTORY into filesDir.
     */
    fun initContent() {
        val files = getFilePaths(context, CONTENT_DIRECTORY)
        for (file in files) {
            context.filesDir?.path?.let { copyFiles(context, file, it) }
        }
    }

    fun validateContent() {
        // The checks short-circuit, so later checks run only when the earlier ones pass.
        if (checkContentDir() && checkMetaFile() && checkDirs()) return else {
            // Check for backup file to unzip
            if (!unzipBackup()) initContent()
        }
    }

    /**
     * Returns true as soon as unzip has been called, regardless of what it extracted.
     */
    private fun unzipBackup(): Boolean {
        val contentZipFile = File(context.filesDir, ARCHIVE_CONTENT_FILE)
        if (contentZipFile.exists()) {
            unzip(contentZipFile.path, generatePath(context.filesDir.path, CONTENT_DIRECTORY))
            return true
        }
        return false
    }

    private fun checkContentDir(): Boolean {
        return File(context.filesDir, CONTENT_DIRECTORY).exists()
    }

    private fun checkMetaFile(): Boolean {
        return File(context.filesDir, generatePath(CONTENT_DIRECTORY, "meta.json")).exists()
    }

    /**
     * A category whose metadata path is empty is skipped. The first configured directory that is
     * missing makes the check return false.
     */
    private fun checkDirs(): Boolean {
        val objDirPath = getDirectory(context, META_KEY_OBJECTIVE)
        val theoryDirPath = getDirectory(context, META_KEY_THEORY)
        val gameDirPath = getDirectory(context, META_KEY_GAME)
        val studyDirPath = getDirectory(context, META_KEY_STUDY)

        if (objDirPath.isNotEmpty()) {
            if (!File(context.filesDir, objDirPath).exists()) return false
        }
        if (theoryDirPath.isNotEmpty()) {
            if (!File(context.filesDir, theoryDirPath).exists()) return false
        }
        if (studyDirPath.isNotEmpty()) {
            if (!File(context.filesDir, studyDirPath).exists()) return false
        }
        return if (gameDirPath.isNotEmpty()) {
            File(context.filesDir, gameDirPath).exists()
        } else true
    }

    companion object {
        const val USER_FILE = "data/user.json"
    }
}
