package com.elrilix.UTME2020.data.entities

/**
 * Year and Number are strings; data-class equality compares both fields exactly.
 */
data class TopicQuestionEntity(
        val Year: String,
        val Number: String
)
