/*
 * Mediates between the game screens and GameRepository, running its repository and DAO calls
 * (except the professions snapshot) on the IO dispatcher and returning results as LiveData. Reads
 * use liveData builders that run when observed. Writes are launched in viewModelScope and report
 * back through a fresh MutableLiveData. Games share a current flag: createGame clears it on the
 * previous current game before inserting a new one, and restartGame clears it.
 */
package com.elrilix.UTME2020.ui.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.Game
import com.elrilix.UTME2020.data.entities.GameQuestion
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.data.repositories.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameViewModel(val repo: GameRepository, val userDao: UserDao): ViewModel(){
    private val _question:MutableLiveData<QuestionEntity> = MutableLiveData()
    val question:LiveData<QuestionEntity> get() = _question
    /**
     * Captured once when the view model is built; this LiveData is never set again afterwards.
     */
    val professions: LiveData<List<String>> = MutableLiveData(repo.professions)


    /**
     * The getter builds a new liveData on each access, so every read runs a fresh lookup; it emits
     * null when no game is marked current.
     */
    val currentGame: LiveData<Game?> get() = liveData(Dispatchers.IO) {
        val game = repo.getGames().find { it.current }
        emit(game)
    }


    fun changeQuestion(question: GameQuestion){
        viewModelScope.launch (Dispatchers.IO){
            val entity = repo.getQuestion(question = question)
            // postValue is required because this coroutine runs off the main thread.
            _question.postValue(entity)
        }
    }

    fun updateGame(game: Game){
        viewModelScope.launch (Dispatchers.IO){
            repo.updateGame(game)
        }
    }



    fun getQuestionBank(profession: String, level: Int): LiveData<List<GameQuestion>> = liveData(Dispatchers.IO) {
        val data = repo.getQuestionBank(profession,level)
        emit(data)
    }

    fun createGame(profession: String): LiveData<Boolean>{
        val data = MutableLiveData<Boolean>()
        viewModelScope.launch (Dispatchers.IO){
            // A new game starts at level 1 with 100 coins and belongs to the user that userDao
            // reports as current.
            val game = Game(
                profession = profession,
                id = 0,
                level = 1,
                coins = 100,
                current = true,
                userId = userDao.getCurrentUser().id
            )
            // Only one game may be current; demote the previous one
            val previousGame = repo.getGames().find { it.current }
            previousGame?.current = false
            // updateGame launches its own coroutine, so this demotion is not awaited before the
            // insert below.
            previousGame?.let {
                updateGame(it)
            }

            if(repo.createGame(game)){
                data.postValue(true)
            }
            else {
                data.postValue(false)
            }
        }
        return data
    }

    /**
     * Emits true only when a current game was found and cleared; with none, nothing is emitted and
     * observers receive no value.
     */
    fun restartGame(): LiveData<Boolean> = liveData(Dispatchers.IO){
        val game = repo.getGames().find { it.current }
        game?.current = false
        if(game != null){
            repo.updateGame(game)
            emit(true)
        }
    }

    fun addProfession(profession: String, subjects: List<String>): LiveData<Boolean>{
        val data = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO){
            repo.addProfession(profession, subjects)
            data.postValue(true)
        }
        return data
    }

    fun getSubjects(): LiveData<List<String>>{
        val data = MutableLiveData<List<String>>()
        viewModelScope.launch (Dispatchers.IO){
            data.postValue(repo.subjects)
        }
        return data
    }
}
