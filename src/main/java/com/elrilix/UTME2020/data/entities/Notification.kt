/*
 * Room entity for a stored notification, with factories for the two kinds; toString gives the
 * kind's label.
 */
package com.elrilix.UTME2020.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_table")
class Notification(@PrimaryKey(autoGenerate = true) var id: Int,
                   val type: NotificationType,
                   var extraText:String = "",
                   val data: Map<String,Any>? = HashMap() ,
                   @ColumnInfo(name = "seen") val isRead: Boolean = false,
                   @ColumnInfo(name = "timeStamp") var dateCreated: Long = System.currentTimeMillis()) {
    companion object{
        @JvmStatic
        fun lrecNotification(extra: String): Notification {
            // Passing id 0 to an autoGenerate key lets Room assign the real id on insert; the
            // other fields take their defaults, including the current time.
            return Notification(0,NotificationType.LREC,extra)
        }

        @JvmStatic
        fun contentNotification(): Notification {
            return Notification(0,NotificationType.CONTENT,"We have new content for you")
        }
    }

    override fun toString(): String {
        return type.type
    }
}
