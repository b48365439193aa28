package com.elrilix.UTME2020.ui.exam

/**
 * Argument keys for this fragment, prefixed with the package name.
 */
private const val ARG_PARAM1 = "com.elrilix.UTME2020.select_subject_model"
private const val ARG_PARAM2 = "com.elrilix.UTME2020.question_bank"
private const val ARG_FRAGMENT_INDEX = "com.elrilix.UTME2020.FRAGMENT_INDEX"
