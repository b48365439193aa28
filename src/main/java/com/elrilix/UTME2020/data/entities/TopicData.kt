package com.elrilix.UTME2020.data.entities

/**
 * proficiency stays null until set; the history starts with one 0.0 entry.
 */
class TopicData(
        val topicName: String,
        var proficiency: Double? = null,
){
    // Will hold the history of updating proficiency changes
    val proficiencyHistory: ArrayList<Double> = arrayListOf(0.0)
}
