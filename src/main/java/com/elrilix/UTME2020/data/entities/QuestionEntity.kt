/*
 * A full question read by Gson from JSON with capitalised keys; Topic may be absent, and Options
 * holds key/value answer choices.
 */
package com.elrilix.UTME2020.data.entities

import com.google.gson.annotations.SerializedName

data class QuestionEntity(
    @SerializedName("Question") var question: String,
    @SerializedName("Topic") val topic: String? = null,
    @SerializedName("Answer") var answer: String,
    @SerializedName("Options") var options: MutableList<OptionEntity> = mutableListOf(),
    @SerializedName("Explanation") val explanation: String,
    @SerializedName("Difficulty") val difficulty: String)
