/*
 * Mutable, Parcelable selection state for one subject: offered question counts, years and topics,
 * plus the chosen year, count, topics and flags.
 */
package com.elrilix.UTME2020.utils.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A plain class, not a data class, so equality is by reference.
 */
@Parcelize
class SelectSubjectModel(
    var subject: String,
    var numberOfQuestionsOptions: Array<String>,
    var yearOptions: ArrayList<String> = arrayListOf(),
    var topicOptions: List<String> = arrayListOf(),
    var year: String? = null,
    var numberOfQuestions: String? = null,
    var isSelected: Boolean = false,
    var isTheory: Boolean = false,
    var selectedTopics: ArrayList<String> = arrayListOf(),
    var isFree: Boolean = false
) : Parcelable
