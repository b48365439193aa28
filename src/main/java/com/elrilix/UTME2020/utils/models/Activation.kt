/*
 * Carries one activation request; pin may be null, and client, type and product code have
 * defaults.
 */
package com.elrilix.UTME2020.utils.models

data class Activation(
    val pin: String?,
    val productKey: String,
    val phoneNumber: String,
    val email: String,
    val client: String = "android",
    val type: String = "pin",
    val productCode: String = "ALS1500"

)
