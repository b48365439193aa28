package com.elrilix.UTME2020.data.entities

class StudyData(val topicName: String,
                dateLastRead: Long? = null) {
    // Every non-null read time is also kept in the reading history
    var dateLastRead: Long? = null
        set(value) {
            // Null clears dateLastRead without touching the history.
            if (value != null)
                readingHistory.add(value)
            field= value
        }
    var readingHistory = arrayListOf<Long>()

    /**
     * Runs after readingHistory is initialized, so the setter can record the initial read time;
     * placed earlier it would fail.
     */
    init {
        this.dateLastRead = dateLastRead
    }
}
