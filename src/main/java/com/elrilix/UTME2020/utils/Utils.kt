/*
 * Shared helpers for formatting a list into prose, checking whether a package is installed,
 * switching night mode, averaging grades onto a 400-point scale, and building and extracting zip
 * archives. Zipping starts in zipAll, which opens one output stream and hands it to the recursive
 * zipFiles, so every entry is written into that single stream. Extraction by path opens a ZipFile
 * and passes it to the ZipFile overload, which checks every entry name with resolveZipEntry before
 * creating anything on disk. No state is shared between calls.
 */
package com.elrilix.UTME2020.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import com.elrilix.UTME2020.data.entities.Grade
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import timber.log.Timber

/**
 * Joins with commas and puts " and " before the last item, so [a, b, c] gives "a, b and c", [a]
 * gives "a" and an empty list gives "".
 */
fun List<String>.joinToString(): String {
    val stringBuilder = StringBuilder()
    for (i in this.indices) {

        // For one item, index 0 is size - 2 = -1 only for the empty case, so a single item falls
        // to the next branch and gets no " and ".
        if (i == this.size - 2) {
            stringBuilder.append(this[i] + " and ")
        } else if (i == this.size - 1) {
            stringBuilder.append(this[i])
        } else {
            stringBuilder.append(this[i] + ", ")
        }
    }
    return stringBuilder.toString()


}

@Suppress("DEPRECATION")
fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
    // getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
    // the only signal of absence used here.
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun changeTheme(theme: String) {

    // A theme string that matches none of the three constants leaves the current night mode
    // unchanged.
    when (theme) {
        UI_MODE_SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        UI_MODE_DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        UI_MODE_LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }


}

fun Boolean.ifTrue(action: () -> Unit) {
    if (this) {
        action()
    }
}

fun Boolean.ifFalse(action: () -> Unit) {
    if (!this) {
        action()
    }
}

/**
 * An empty list throws ArithmeticException here. Each grade is scored out of 400 and the total is
 * their mean: for two grades, 30/50 and 40/40, (240 + 400) / 2 = 320.
 */
fun calculateScore(grades: List<Grade>): Int {
    var total = 0
    grades.forEach {
        // Integer division truncates each grade before averaging, so 1/3 adds 133, not 133.33.
        total += ((400 * it.score) / it.totalScore)
    }
    return total / grades.size
}

fun calculateScoreInPercentage(grades: List<Grade>): Int {

    // 400 is the full-marks total for any number of grades. For example, 320 gives 80.
    return calculateScore(grades) * 100 / 400
}


fun zipAll(directory: String, filePath: String) {

    val sourceFile = File(directory)
    val fileZip = File(filePath)
    Timber.i(directory)
    Timber.i(filePath)
    // mkdir creates only the last folder, so filePath's parent must already exist.
    if (!fileZip.exists())
        fileZip.mkdir()

    // The archive takes the last "/"-separated segment of directory as its name, so "a/b" gives
    // "b.zip".
    val zipFile = File(fileZip, directory.split("/").last() + ".zip")
    Timber.i(zipFile.path)
    zipFile.createNewFile()
    // use closes the stream, which writes the archive's central directory; the source folder
    // itself gets no entry, only its contents.
    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { output ->
        zipFiles(output, sourceFile, "")
    }

}


private fun zipFiles(zipOut: ZipOutputStream, sourceFile: File, parentDirPath: String) {


    val slash: Char = File.separatorChar
    // listFiles returns null for a non-directory or an I/O error, and then nothing is written for
    // this level.
    val files = sourceFile.listFiles() ?: return
    for (f in files) {
        if (f.isDirectory) {
            val entryName = if (parentDirPath == "")
                f.name
            else
                parentDirPath +
                        slash +
                        f.name
            // The trailing separator makes this a directory entry; its children are added after it
            // through the recursive call.
            val entry = ZipEntry(entryName + slash)
            entry.time = f.lastModified()
            entry.size = f.length()
            zipOut.putNextEntry(entry)
            zipFiles(zipOut, f, entryName)
        } else {
            FileInputStream(f).use { fi ->
                BufferedInputStream(fi).use { origin ->
                    val entryName = if (parentDirPath == "") f.name else parentDirPath +
                            slash +
                            f.name
                    val entry = ZipEntry(entryName)
                    entry.time = f.lastModified()
                    entry.size = f.length()
                    zipOut.putNextEntry(entry)
                    // Copies the file body into the entry just opened, in 2048-byte chunks.
                    origin.copyTo(zipOut, 2048)
                }
            }
        }
    }
}


/**
 * Unzips the specified zip file to the specified destination directory.
 * Replaces any files in the destination, if they already exist.
 * @param zipFilePath the name of the zip file to extract
 * @param destDirPath the directory to unzip to
 */
fun unzip(zipFilePath: String, destDirPath: String) {
    val destDir = File(destDirPath)
    if (!destDir.exists()) {
        destDir.mkdirs()
    }
    val zipFile = ZipFile(zipFilePath)
    unzip(zipFile, destDir)
}

/**
 * Unzips the specified zip file to the specified destination directory.
 * Replaces any files in the destination, if they already exist.
 * @param zipFile input zip file
 * @param destDir zip file output folder
 */
fun unzip(zipFile: ZipFile, destDir: File) {
    zipFile.use { zip ->
        zip.entries().asSequence().forEach { entry ->
            if (entry.isDirectory) {
                // Every entry name, directory or file, passes the containment check before
                // anything is created.
                resolveZipEntry(destDir, entry.name).mkdirs()
            } else {
                zip.getInputStream(entry).use { input ->
                    val file = resolveZipEntry(destDir, entry.name)
                    // Parent folders are created here because a file entry may come before any
                    // directory entry for its folder.
                    file.parentFile?.mkdirs()
                    // outputStream truncates an existing file, so earlier contents are replaced.
                    file.outputStream().use { output -> input.copyTo(output) }
                }
            }
        }
    }
}


private fun resolveZipEntry(destDir: File, entryName: String): File {
    val destCanonical = destDir.canonicalFile
    val file = File(destDir, entryName)
    val fileCanonical = file.canonicalFile
    // The separator is appended so that a sibling such as /data/xy does not pass for /data/x,
    // while "../y" under /data/x resolves to /data/y and is rejected.
    if (fileCanonical != destCanonical &&
        !fileCanonical.path.startsWith(destCanonical.path + File.separator)
    ) {
        throw IOException("Zip entry is outside of the target directory: $entryName")
    }
    return file
}


fun checkConnection(context: Context) {
}
