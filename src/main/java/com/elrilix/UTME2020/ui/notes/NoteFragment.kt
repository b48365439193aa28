package com.elrilix.UTME2020.ui.notes

/**
 * These are Bundle keys, so they must stay distinct or one argument would overwrite the other.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
