/*
 * Lists the four states a Button's state field can take.
 */
package com.elrilix.UTME2020.utils.models

enum class ButtonState {
    NOT_ACTIVE, ACTIVE, WRONG, ANSWERED
}
