/*
 * Pairs a product key with an activation key; both can be reassigned.
 */
package com.elrilix.UTME2020.data.entities

data class UserData(
        var productKey: String,
        var activationKey: String
)
