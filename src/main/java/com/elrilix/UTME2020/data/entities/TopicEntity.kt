package com.elrilix.UTME2020.data.entities

/**
 * TotalQuestions is stored apart from Questions and never checked against its size.
 */
data class TopicEntity(
        val Name: String,
        val TotalQuestions: Int,
        val Questions: List<TopicQuestionEntity>
)
