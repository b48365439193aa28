/*
 * Reads the details of a bookmarked question from the repository as LiveData, and writes the
 * question's saved flag. Each read runs in a liveData block on the IO dispatcher and emits one
 * value once the LiveData is observed. toggleSave instead launches in viewModelScope, so the write
 * is tied to the ViewModel's lifetime.
 */
package com.elrilix.UTME2020.ui.bookmarks

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.entities.QuestionData
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.data.repositories.QuestionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarkViewModel @ViewModelInject constructor(val questionRepository: QuestionRepository): ViewModel() {

    /**
     * This is a custom getter, so every read builds a new LiveData and queries the repository
     * again; callers should keep the instance they get back.
     */
    val savedQuestions: LiveData<List<QuestionData>>
    get() = liveData(Dispatchers.IO) {
        emit(questionRepository.getSavedQuestion())
    }

    fun getQuestionEntity(data: QuestionData): LiveData<QuestionEntity> {
        return liveData(Dispatchers.IO) {
            emit(questionRepository.getQuestion(data))
        }
    }

    fun getAnswer(data: QuestionData): LiveData<String> {
        return liveData(Dispatchers.IO) {
            emit(questionRepository.questionConverter(data).correctAnswer)
        }
    }

    fun toggleSave(question: QuestionData, state: Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            questionRepository.saveQuestion(question, state)
        }
    }
}
