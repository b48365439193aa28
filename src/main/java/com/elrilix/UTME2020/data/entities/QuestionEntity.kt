package com.elrilix.UTME2020.data.entities

/**
 * Options starts as an empty mutable list when not given, and Topic may be null.
 */
data class QuestionEntity(
    var Question: String,
    val Topic: String? = null,
    var Answer: String,
    var Options: MutableList<OptionEntity> = mutableListOf(),
    val Explanation: String,
    val Difficulty: String)
