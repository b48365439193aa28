/*
 * A topic name with a selection flag, unselected by default.
 */
package com.elrilix.UTME2020.utils.models

data class Topic(
    val name: String,
    var selected: Boolean = false
)
