package com.elrilix.UTME2020

/**
 * Game state codes: start and progress count up, restart is -1.
 */
private const val GAME_START = 0
private const val GAME_PROGRESS = 1
private const val GAME_RESTART = -1
