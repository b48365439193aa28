/*
 * Gives access to games and to the question bank behind them. Games are read from and written to
 * the game DAO, with reads limited to the current user's id. Questions, professions and subjects
 * come from the data source, whose directory is set in the initializer before any of these calls
 * can run.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import com.elrilix.UTME2020.data.daos.GameDao
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.Game
import com.elrilix.UTME2020.data.entities.GameQuestion
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.data.localDataSources.GameDataSource
import com.elrilix.UTME2020.utils.META_KEY_GAME
import com.elrilix.UTME2020.utils.getDirectory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GameRepository @Inject constructor(
    @param:ApplicationContext val context: Context,
    private val gameDao: GameDao,
    private val dataSource: GameDataSource,
    private val userDao: UserDao
) {

    init {
        // Runs once per instance, so the directory is in place before any method below passes work
        // to the data source.
        dataSource.dir = getDirectory(context, META_KEY_GAME)
    }

    fun getGames(): MutableList<Game> {
        val currentUser = userDao.getCurrentUser()
        return gameDao.getGames(currentUser.id)
    }

    fun updateGame(game: Game) {
        gameDao.updateGame(game)
    }

    fun createGame(game: Game): Boolean {
        gameDao.createGame(game)
        // Returns true whenever gameDao.createGame returns without throwing.
        return true
    }

    fun getQuestion(question: GameQuestion): QuestionEntity {
        return dataSource.getQuestion(question)
    }

    fun getQuestionBank(profession: String, level: Int): List<GameQuestion> {
        return dataSource.getQuestionBank(profession, level)
    }

    fun addProfession(profession: String, subject: List<String>) {
        dataSource.addProfession(profession, subject)
    }

    /**
     * Both lists are fetched from the data source on every read and are not cached.
     */
    val professions: List<String>
        get() = dataSource.getProfessions()

    val subjects: List<String>
        get() = dataSource.getSubjects()

}
