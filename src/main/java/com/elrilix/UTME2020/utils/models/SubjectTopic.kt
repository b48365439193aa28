/*
 * Groups a subject with its topic names and a toggle flag that defaults to false.
 */
package com.elrilix.UTME2020.utils.models

data class SubjectTopic(
    val subject: String,
    val topics: ArrayList<String>,
    var toggle: Boolean = false
)
