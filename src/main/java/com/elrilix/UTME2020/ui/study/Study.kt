/*
 * Pairs a subject name with one of its topics.
 */
package com.elrilix.UTME2020.ui.study

data class Study(
    val subject: String,
    val topic: String
)
