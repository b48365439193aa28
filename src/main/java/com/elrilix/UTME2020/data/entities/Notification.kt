package com.elrilix.UTME2020.data.entities

/**
 * Defaults make a new notification unread, timestamped at construction and holding an empty data
 * map.
 */
class Notification(var id: Int,
                   val type: NotificationType,
                   var extraText:String = "",
                   val data: Map<String,Any>? = HashMap() ,
                   val isRead: Boolean = false,
                   var dateCreated: Long = System.currentTimeMillis()) {
    companion object{
        @JvmStatic
        fun lrecNotification(extra: String): Notification {
            // Factory notifications always start with id 0.
            return Notification(0,NotificationType.LREC,extra)
        }

        @JvmStatic
        fun contentNotification(): Notification {
            return Notification(0,NotificationType.CONTENT,"We have new content for you")
        }
    }

    /**
     * Renders the type's display label, not the extra text.
     */
    override fun toString(): String {
        return type.type
    }
}
