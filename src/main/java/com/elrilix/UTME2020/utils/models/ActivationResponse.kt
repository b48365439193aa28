/*
 * Activation reply: a status flag, a message, and a key that may be null.
 */
package com.elrilix.UTME2020.utils.models

data class ActivationResponse(
    val key: String?,
    val status: Boolean,
    val message: String
)
