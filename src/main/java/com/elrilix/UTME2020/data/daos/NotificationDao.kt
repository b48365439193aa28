/*
 * Reads and changes notification_table. The two LiveData queries let screens watch the list,
 * newest first, and the unseen count. Room sends new values to both whenever the table changes.
 */
package com.elrilix.UTME2020.data.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elrilix.UTME2020.data.entities.Notification

@Dao
interface NotificationDao {

    @Query("SELECT * FROM notification_table ORDER BY timeStamp DESC")
    fun getNotifications(): LiveData<List<Notification>>

    /**
     * count(type) counts only rows with a non-null type.
     */
    @Query("SELECT count(type) FROM notification_table WHERE seen = 0")
    fun getNotificationCount(): LiveData<Int>

    /**
     * Any result above 0 means a notification of this type already exists.
     */
    @Query("SELECT count(type) FROM notification_table WHERE type = :type")
    fun checkIfNotification(type: String): Int

    /**
     * The id of a row of this type, or 0 when there is none.
     */
    @Query("SELECT id FROM notification_table WHERE type = :type LIMIT 1")
    fun getNotificationId(type: String): Int

    /**
     * ABORT makes the insert throw when it clashes with an existing key or unique constraint.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun addNotification(notification: Notification)

    @Update
    fun updateNotification(notification: Notification)

    @Query("DELETE FROM notification_table WHERE id =:id")
    fun deleteNotification(id: Int)

    /**
     * This is the only suspend method, so it runs from a coroutine; the other writes block and
     * must run off the main thread.
     */
    @Query("DELETE FROM notification_table")
    suspend fun clearNotifications()
}
