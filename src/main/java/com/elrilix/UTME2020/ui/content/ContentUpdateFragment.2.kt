package com.elrilix.UTME2020.ui.content

private const val STATE = "com.elrilix.UTME2020.ui.content.STATE"
/**
 * Negative codes mark failure or renewal states; non-negative codes rise in step order: check,
 * download, set up.
 */
private const val STATE_CHECKED = 1
private const val STATE_CHECK = 0
private const val STATE_CHECK_FAILED = -1
private const val STATE_DOWNLOAD_FAILED = -3
private const val STATE_RENEW = -2
private const val STATE_DOWNLOAD = 2
private const val STATE_DOWNLOADING = 3
private const val STATE_SETTING_UP = 4
