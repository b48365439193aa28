/*
 * Holds a question's subject and id and checks answers against the stored one.
 */
package com.elrilix.UTME2020.data.entities

class GameQuestion(val subject: String, val id: String, private val correctAnswer: String? = null) {

    fun answerQuestion(answer: String): Boolean {
        return correctAnswer == answer
    }
}
