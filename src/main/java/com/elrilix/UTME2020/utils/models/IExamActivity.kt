/*
 * Timer contract: pausing returns a Long, and starting takes a Long time.
 */
package com.elrilix.UTME2020.utils.models

interface IExamActivity {
    fun pauseTimer(): Long
    fun startTimer(time: Long)
}
