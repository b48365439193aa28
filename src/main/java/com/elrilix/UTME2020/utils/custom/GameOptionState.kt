/*
 * Three plain enum constants, DEFAULT, CORRECT and WRONG, with no extra data or behaviour.
 */
package com.elrilix.UTME2020.utils.custom

enum class GameOptionState{
    DEFAULT,CORRECT, WRONG
}
