/*
 * Room type converters that store NotificationType as its type string, LRType as its ordinal, and
 * string-keyed maps as Gson JSON text; each pair must invert the other so stored values read back.
 */
package com.elrilix.UTME2020.data

import androidx.room.TypeConverter
import com.elrilix.UTME2020.data.entities.LRType
import com.elrilix.UTME2020.data.entities.NotificationType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {
    val gson = Gson()

    @TypeConverter
    fun fromStringToType(value: String): NotificationType {
        // first throws NoSuchElementException when no constant has this type string, so a stored
        // string unknown to the enum fails the read.
        return NotificationType.values().first { it.type == value }
    }

    @TypeConverter
    fun fromTypeToString(type: NotificationType): String {
        return type.type
    }

    @TypeConverter
    fun fromIntToType(value: Int): LRType {
        // Rows keep the ordinal, so reordering LRType constants changes what existing rows map to;
        // an int with no matching ordinal throws.
        return LRType.values().first { it.ordinal == value }
    }

    @TypeConverter
    fun fromTypeToInt(type: LRType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun fromStringToData(value: String): MutableMap<String, Any> {
        // The TypeToken keeps the generic map type at runtime; because values are typed Any, Gson
        // reads JSON numbers back as Double.
        val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun fromDataToString(data: Map<String, Any>): String {
        return gson.toJson(data)
    }
}
