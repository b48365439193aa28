package com.elrilix.UTME2020.data.entities

/**
 * Key is fixed once created; Value can be replaced in place.
 */
data class OptionEntity(val Key: String, var Value: String)
