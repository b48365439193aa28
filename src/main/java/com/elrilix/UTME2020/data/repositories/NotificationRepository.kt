/*
 * Wraps the notification DAO, exposing notifications and their count as LiveData and adding one
 * notification at a time. Adding looks up an existing id by the notification's string form and
 * updates that row when found, so repeated adds of an equal notification replace the old row
 * rather than duplicate it.
 */
package com.elrilix.UTME2020.data.repositories

import androidx.lifecycle.LiveData
import com.elrilix.UTME2020.data.daos.NotificationDao
import com.elrilix.UTME2020.data.entities.Notification
import javax.inject.Inject

class NotificationRepository @Inject constructor(
    private val notificationDao: NotificationDao
) {
    val notifications: LiveData<List<Notification>> =
        notificationDao.getNotifications()

    fun count(): LiveData<Int> = notificationDao.getNotificationCount()

    fun add(notification: Notification) {
        val idToUpdate = checkIfNotificationExists(notification.toString())
        // An id above 0 counts as a match; 0 or below inserts a new row.
        if (idToUpdate > 0) {
            notification.id = idToUpdate
            notificationDao.updateNotification(notification)
        } else {
            notificationDao.addNotification(notification)
        }
    }

    fun delete(id: Int) {
        notificationDao.deleteNotification(id)
    }

    fun checkIfNotificationExists(type: String): Int =
        notificationDao.getNotificationId(type)


    suspend fun clear() {
        notificationDao.clearNotifications()
    }
}
