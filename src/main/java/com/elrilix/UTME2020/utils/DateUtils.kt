/*
 * Turns a millisecond timestamp into either a relative label or a formatted date and time string.
 */
package com.elrilix.UTME2020.utils

import android.text.format.DateFormat
import android.text.format.DateUtils

import java.util.Date

fun dateConverter(dateStamp: Long, relative: Boolean = true): String {
    return if (relative) getRelativeDate(dateStamp) else getDateString(dateStamp)
}

/**
 * Age is now minus the stamp; 30 hours gives "Yesterday", while stamps in the future or a week or
 * more old get the full date.
 */
private fun getRelativeDate(dateStamp: Long): String =
    when (Date().time - dateStamp){
        in 0L until DateUtils.DAY_IN_MILLIS -> "Today"
        in DateUtils.DAY_IN_MILLIS until 2 * DateUtils.DAY_IN_MILLIS -> "Yesterday"
        in 2 * DateUtils.DAY_IN_MILLIS until DateUtils.WEEK_IN_MILLIS -> "A few days ago"
        else -> getDateString(dateStamp)
    }

private fun getDateString(dateStamp: Long): String =
    DateFormat.format("EEE, d MMM yyyy h:mm a",
        Date(dateStamp)).toString()
