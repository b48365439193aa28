/*
 * Manages user_table. getCurrentUser reads a row whose is_active is 1, and doesUserExist matches
 * one login string against either username or email.
 */
package com.elrilix.UTME2020.data.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elrilix.UTME2020.data.entities.User

@Dao
interface UserDao {

    @Query("SELECT * FROM user_table")
    fun getUsers(): List<User>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM user_table WHERE id = :id")
    fun getUser(id: Int): User?

    @Query("SELECT * FROM user_table WHERE  (username = 'admin@school.example' OR email = 'admin@school.example') AND role = 'A' LIMIT 1")
    fun getAdmin(): User?

    @Query("SELECT * FROM user_table WHERE is_active = 1 LIMIT 1")
    fun getCurrentUser(): User

    /**
     * The LiveData sends null while no row matches and sends again whenever user_table changes.
     */
    @Query("SELECT * FROM user_table WHERE username = :username OR email = :username LIMIT 1")
    fun doesUserExist(username: String): LiveData<User?>

    /**
     * REPLACE removes any row with a clashing key before inserting this user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)

    @Update
    suspend fun updateUser(user: User)

    /**
     * If no row has this id, nothing is deleted.
     */
    @Query("DELETE FROM user_table WHERE id = :id")
    suspend fun deleteUser(id: Int)
}
