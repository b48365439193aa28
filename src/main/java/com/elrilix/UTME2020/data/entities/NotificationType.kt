/*
 * Notification kinds, each carrying the label Notification.toString returns.
 */
package com.elrilix.UTME2020.data.entities

enum class NotificationType(val type: String) {
    CONTENT("Content Update"),
    LREC("Practice recommendations")
}
