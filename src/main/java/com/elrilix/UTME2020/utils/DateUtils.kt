package com.elrilix.UTME2020.utils

import android.text.format.DateFormat

import java.util.Date

fun dateConverter(dateStamp: Long, relative: Boolean = true): String {
    return if (relative) getRelativeDate(dateStamp) else getDateString(dateStamp)
}

private fun getRelativeDate(dateStamp: Long): String =
    when (Date().time - dateStamp){
        in 0L until 86400000L -> "Today"
        in 86400000L until 172800000L -> "Yesterday"
        in 172800000L until 604800000L -> "A few days ago"
        else -> getDateString(dateStamp)
    }

private fun getDateString(dateStamp: Long): String =
    DateFormat.format("EEE, d MMM yyyy h:mm a",
        Date(dateStamp)).toString()
