/*
 * Pairs a button label with a state that starts as NOT_ACTIVE.
 */
package com.elrilix.UTME2020.utils.models

data class Button(
    var text: String,
    var state: ButtonState = ButtonState.NOT_ACTIVE
)
