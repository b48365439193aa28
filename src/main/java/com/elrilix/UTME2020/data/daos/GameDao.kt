/*
 * Reads and writes game_table rows. getGames returns only a user's three newest games by
 * timeStamp, newest first, or an empty list when there are none.
 */
package com.elrilix.UTME2020.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.elrilix.UTME2020.data.entities.Game

@Dao
interface GameDao {

    @Query("SELECT * FROM game_table WHERE user_id = :userId ORDER BY timeStamp DESC LIMIT 3")
    fun getGames(userId: Int): MutableList<Game>

    @Insert
    fun createGame(game: Game)

    @Update
    fun updateGame(game: Game)
}
