/*
 * Copies bundled asset files into the app's private files folder, then reads, lists and parses
 * them from there. getFilePaths gathers asset file paths for copyFiles, and read and save resolve
 * their relative paths against context.filesDir. Subject, year and topic lookups all call
 * getDirectory first, which maps a key to a folder through the "dirs" object of meta.json under
 * CONTENT_DIRECTORY. They then either list file names in that folder or scan the topic JSON array
 * of a subject. Lookup and decryption failures give empty strings, not exceptions.
 */
package com.elrilix.UTME2020.utils

import android.content.Context
import android.util.Base64
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Used as UTF-8 bytes for the AES key, so it must encode to 16, 24 or 32 bytes or decrypt returns
 * an empty string.
 */
const val key = "REPLACE_WITH_32_BYTE_AES_KEY____"
/**
 * Only the first cipher.blockSize bytes (16 for AES) of its UTF-8 encoding are used as the CBC
 * initialisation vector.
 */
const val vector = "8217810114211913"

/**
 * Returns a value in the inclusive range start..end, so rand(3, 5) may give 3, 4 or 5; when end is
 * not above start it returns start with no randomness.
 */
fun rand(start: Int, end: Int): Int {
    if (end <= start) return start
    val random = Random(System.nanoTime())
    return (start..end).random(random)
}

/**
 * Base64-decodes the input and decrypts it with AES-CBC, PKCS7 padding, the key and the vector
 * above, then decodes the result as UTF-8. Any failure, such as bad Base64, a wrong key size or
 * bad padding, yields an empty string.
 */
fun decrypt(strToDecrypt: String): String {
    return try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val secretKey: Key = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            IvParameterSpec(vector.toByteArray(Charsets.UTF_8), 0, cipher.blockSize)
        )
        String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)))
    } catch (e: Exception) {
        ""
    }
}

/**
 * Walks the asset tree depth-first and fills the one shared paths list. Any path whose listing is
 * empty counts as a leaf, for example "" then "data" then "data/a.json".
 */
fun getFilePaths(context: Context, path: String, paths: ArrayList<String> = ArrayList()): ArrayList<String> {
    val manager = context.assets
    val files = manager.list(path)
    Timber.i(files?.size.toString())
    if (files != null) {
        if (files.isEmpty()) {
            paths.add(path)
        } else {
            files.forEach { file ->
                if (path.isEmpty())
                    getFilePaths(context, file, paths)
                else
                    getFilePaths(context, path + "/" + file, paths)
            }
        }
    }
    return paths
}

/**
 * Segments containing a dot form the file name and the rest form the folder. So
 * "content/Biology/2010.json" becomes folder "content/Biology/" and file "2010.json", and folder
 * names must not contain dots.
 */
fun copyFiles(context: Context, filePath: String, outputFolderPath: String) {
    Timber.i(outputFolderPath)
    val relativeFolderPath = filePath.split("/").filterNot {
        it.contains(".")
    }.joinToString("/") + "/"
    val fileName = filePath.split("/").filter {
        it.contains(".")
    }.joinToString("")
    val folder = File(outputFolderPath, relativeFolderPath)
    if (!folder.exists()) {
        folder.mkdirs()
    }
    val file = File(folder, fileName)
    // createNewFile returns false when the file already exists, so copies already made are never
    // overwritten.
    if (file.createNewFile()) {
        FileOutputStream(file).use { out ->
            context.assets.open(filePath).use { inputStream -> inputStream.copyTo(out) }
        }
    }
}

/**
 * Returns names without their extension, in listing order, and an empty list when the path is
 * missing or empty. exclude matches full names with extension. fileExt is compared without a dot,
 * and when it is null every entry, directories included, is kept.
 */
fun getFileNames(path: String, fileExt: String? = null, exclude: ArrayList<String> = ArrayList()): ArrayList<String> {
    val subjects = ArrayList<String>()
    val files = File(path).listFiles()
    if (files.isNullOrEmpty()) return subjects
    for (file in files) {
        if (exclude.contains(file.name)) continue
        fileExt?.let {
            if (file.extension == it) {
                subjects.add(file.nameWithoutExtension)
            }
        } ?: subjects.add(file.nameWithoutExtension)
    }
    return subjects
}

/**
 * Returns the CONTENT_DIRECTORY-prefixed folder that meta.json's "dirs" maps to key. It returns ""
 * when the key is absent or when reading or parsing fails.
 */
fun getDirectory(context: Context, key: String): String {
    return try {
        val directoriesJSON = JSONObject(
            read(
                context, generatePath(
                    CONTENT_DIRECTORY,
                    "meta.json"
                )
            )
        )
        val directoryJSON = directoriesJSON.getJSONObject("dirs")
        val keys = directoryJSON.keys()
        if (keys.asSequence().contains(key)) {
            generatePath(CONTENT_DIRECTORY, directoryJSON.getString(key))
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

fun getSubjectsInObjective(context: Context): ArrayList<String> {
    val directory = getDirectory(context, META_KEY_OBJECTIVE)
    return getFileNames(
        "${context.filesDir?.path}${File.separator}$directory"
    )
}

fun getYearsForSubjectInObjective(context: Context, subjectName: String): ArrayList<String> {
    val objectivesDirectory = getDirectory(context, META_KEY_OBJECTIVE)
    val path = "$objectivesDirectory${File.separator}$subjectName"
    // The topic file shares the folder with the year files and is skipped, so only year names
    // remain.
    val exclude = arrayListOf(CONTENT_TOPIC_FILE)
    return getFileNames("${context.filesDir?.path}${File.separator}$path", "json", exclude)
}

fun getYearsForSubjectInTheory(context: Context, subjectName: String): ArrayList<String> {
    val theoryDirectory = getDirectory(context, META_KEY_THEORY)
    val path = "$theoryDirectory${File.separator}$subjectName"
    val exclude = arrayListOf(CONTENT_TOPIC_FILE)
    return getFileNames(
        "${context.filesDir?.path}${File.separator}$path",
        "json", exclude
    )
}

fun getTopicsForSubjectObjective(context: Context, subjectName: String): ArrayList<String> {
    // "Select all" is always first, followed by each topic's Name. If parsing fails part-way, the
    // names collected so far are still returned.
    val topics = arrayListOf("Select all")
    val topicsJSON =
        read(
            context, generatePath(
                getDirectory(context, META_KEY_OBJECTIVE),
                subjectName, CONTENT_TOPIC_FILE
            )
        )
    try {
        val topicJsonArray = JSONArray(topicsJSON)
        for (index in 0 until topicJsonArray.length()) {
            val jsonObj = topicJsonArray.getJSONObject(index)
            topics.add(jsonObj.getString("Name"))
        }
    } catch (e: JSONException) {
        Timber.e(e)
    }
    return topics
}

/**
 * Scans the subject's topic array in order and returns the first object whose Name matches
 * exactly. It returns null when there is no match or the JSON is malformed.
 */
fun getTopic(context: Context, subjectName: String, topicName: String): JSONObject? {
    val objectivesDirectory = getDirectory(context, META_KEY_OBJECTIVE)
    val topicJSON =
        read(
            context, generatePath(
                objectivesDirectory,
                subjectName, CONTENT_TOPIC_FILE
            )
        )
    try {
        val topicJsonArray = JSONArray(topicJSON)
        for (index in 0 until topicJsonArray.length()) {
            val jsonObj = topicJsonArray.getJSONObject(index)
            val name = jsonObj.getString("Name")
            if (name == topicName) {
                return jsonObj
            }

        }
    } catch (e: JSONException) {
        Timber.e(e)
    }
    return null
}

fun getSubjectsInTheory(context: Context): ArrayList<String> {
    val directory = getDirectory(context, META_KEY_THEORY)
    return getFileNames("${context.filesDir?.path}${File.separator}$directory")
}

fun getQuestionNumbersOptionForTopics(
    context: Context,
    subjectName: String,
    topicNames: ArrayList<String>
): ArrayList<String> {
    val options = ArrayList<String>()
    var totalQuestions = 0
    topicNames.forEach {
        val topic = getTopic(context, subjectName, it)
        if (topic != null) {
            totalQuestions += topic.getInt("TotalQuestions")
        }
    }
    // Offers each threshold below the summed total and stops at the first that is not exceeded. A
    // total of 35 gives 10, 20, 30, and a total of exactly 10 gives none.
    for (number in arrayOf(10, 20, 30, 40, 60)) {
        if (totalQuestions > number) {
            options.add("$number")
        } else {
            break
        }
    }
    if (options.isEmpty()) {
        // When no threshold fits, the total itself is the only option, for example "10" or "0".
        options.add("$totalQuestions")
    }
    return options
}

fun getSubjectsInStudyMaterials(context: Context): ArrayList<String> {
    val directory = getDirectory(context, META_KEY_STUDY)
    return getFileNames("${context.filesDir?.path}${File.separator}$directory")
}


/**
 * Lines are appended without separators, so newlines are dropped. A missing file throws instead of
 * returning an empty string.
 */
fun read(context: Context, fileName: String): String {
    val sb = StringBuilder()
    val file = File("${context.filesDir?.path}/$fileName")
    if (!file.exists()) throw Exception("${file.path} is invalid")
    BufferedReader(FileReader(file)).use { br ->
        var line: String?
        while (br.readLine().also { line = it } != null) {
            sb.append(line)
        }
    }
    return sb.toString()
}

fun checkIfDirExists(context: Context, path: String): Boolean {
    val dir = File(context.filesDir, path)
    return dir.exists()
}

/**
 * Joins the parts with the platform separator, for example ("a", "b") becomes "a/b".
 */
fun generatePath(vararg paths: String): String {
    return paths.joinToString(File.separator)
}

/**
 * Splits filePath the same way as copyFiles and creates any missing folders. An existing file is
 * replaced only when overwrite is true.
 */
fun save(context: Context, content: String, filePath: String, overwrite: Boolean = true) {
    val directory = filePath.split("/").filterNot {
        it.contains(".")
    }.joinToString("/") + "/"
    val fileName = filePath.split("/").filter { it.contains(".") }.joinToString("")
    val dir = File(context.filesDir, directory)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, fileName)
    if (!file.exists()) {
        file.createNewFile()
        file.writeText(content)
    } else if (file.exists() && overwrite) {
        file.writeText(content)
    }
}
