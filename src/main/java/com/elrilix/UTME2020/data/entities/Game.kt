package com.elrilix.UTME2020.data.entities

/**
 * Game mode progress of a user: level, coins and when it was last played
 *
 */
data class Game(
    val id: Int,
    val profession: String,
    var level: Int,
    var coins: Int,
    var current: Boolean,
    val dateCreated: Long = System.currentTimeMillis(),
    var dateLastPlayed: Long = System.currentTimeMillis(),
    val userId: Int
)
