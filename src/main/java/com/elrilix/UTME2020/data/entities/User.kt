package com.elrilix.UTME2020.data.entities

data class User(
    val username: String,
    val id: Int = 0,
    var firstName: String,
    var surname: String,
    var email: String,
    val phoneNumber: String,
    var current: Boolean = false,
    var synced: Boolean = false
) {
    private val accountType: String = "student"
    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore this.
     */
    var parentPhone: String = ""
}
