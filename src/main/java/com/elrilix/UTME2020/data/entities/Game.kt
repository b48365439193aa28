package com.elrilix.UTME2020.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Game mode progress of a user: level, coins and when it was last played
 *
 */
@Entity(tableName = "game_table")
data class Game(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val profession: String,
    var level: Int,
    var coins: Int,
    var current: Boolean,
    @ColumnInfo(name = "timeStamp") val dateCreated: Long = System.currentTimeMillis(),
    var dateLastPlayed: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "user_id") val userId: Int
)
