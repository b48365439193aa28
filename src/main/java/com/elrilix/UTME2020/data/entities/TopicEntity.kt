/*
 * Gson maps a JSON topic's Name, TotalQuestions and Questions keys onto these fields.
 */
package com.elrilix.UTME2020.data.entities

import com.google.gson.annotations.SerializedName

data class TopicEntity(
        @SerializedName("Name") val name: String,
        @SerializedName("TotalQuestions") val totalQuestions: Int,
        @SerializedName("Questions") val questions: List<TopicQuestionEntity>
)
