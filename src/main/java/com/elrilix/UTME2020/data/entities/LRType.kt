package com.elrilix.UTME2020.data.entities

/**
 * the type of a learning resource 
 */
enum class LRType { STUDY, TEST }
