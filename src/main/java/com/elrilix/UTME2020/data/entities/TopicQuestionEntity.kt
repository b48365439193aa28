/*
 * Gson reads each question reference's Year and Number keys as strings.
 */
package com.elrilix.UTME2020.data.entities

import com.google.gson.annotations.SerializedName

data class TopicQuestionEntity(
        @SerializedName("Year") val year: String,
        @SerializedName("Number") val number: String
)
