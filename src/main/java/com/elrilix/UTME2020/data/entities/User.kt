/*
 * Room keeps each user as a row in user_table, storing current as column is_active.
 */
package com.elrilix.UTME2020.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "user_table")
data class User(
    val username: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var firstName: String,
    var surname: String,
    var email: String,
    val phoneNumber: String,
    @ColumnInfo(name = "is_active") var current: Boolean = false,
    var synced: Boolean = false
) {
    /**
     * Room ignores these fields, so they keep their defaults and are never saved.
     */
    @Ignore private val accountType: String = "student"
    @Ignore var parentPhone: String = ""
}
