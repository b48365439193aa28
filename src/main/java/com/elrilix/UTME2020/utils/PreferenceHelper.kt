/*
 * Picks a SharedPreferences file and then stores or reads one typed value in it. The Kotlin type
 * of the value decides which typed put or get call runs, with String, Int, Boolean, Float and Long
 * supported.
 */
package com.elrilix.UTME2020.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Reads and writes SharedPreferences. The default file is the one the settings screen writes. Each
 * value keeps its own type, so a value set as an Int is read back with getInt.
 */
object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * MODE_PRIVATE keeps the named file readable only by this app.
     */
    fun customPrefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Without the JvmName, this extension would clash on the JVM with customPrefs(Context,
     * String), which has the same signature.
     */
    @JvmName("contextCustomPrefs")
    fun Context.customPrefs(name: String): SharedPreferences = customPrefs(this, name)

    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is String? -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw UnsupportedOperationException("Cannot store $value in preferences")
        }
        // apply queues the write to disk, so this method returns before the value is saved.
        editor.apply()
    }

    @JvmName("setValue")
    operator fun SharedPreferences.set(key: String, value: Any?) = set(this, key, value)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(prefs: SharedPreferences, key: String, defaultValue: T): T = when (defaultValue) {
        is String -> prefs.getString(key, defaultValue) as T
        is Int -> prefs.getInt(key, defaultValue) as T
        is Boolean -> prefs.getBoolean(key, defaultValue) as T
        is Float -> prefs.getFloat(key, defaultValue) as T
        is Long -> prefs.getLong(key, defaultValue) as T
        else -> throw UnsupportedOperationException("Cannot read $key like $defaultValue")
    }

    @JvmName("getValue")
    operator fun <T> SharedPreferences.get(key: String, defaultValue: T): T = get(this, key, defaultValue)
}
