package com.elrilix.UTME2020

/**
 * File-private state codes. The two values must stay distinct.
 */
private const val STATE_SUBMIT = 0
private const val STATE_LOG_OUT = 1
