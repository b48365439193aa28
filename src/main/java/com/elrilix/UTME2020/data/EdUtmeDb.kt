/*
 * Defines the app's Room database over five entity tables and hands out one shared instance per
 * process. Callers take DAOs from the instance returned by getDatabase, and Converters lets Room
 * store the enum and map columns. Version 1 reaches version 2 by adding a synced column to
 * user_table; any other version gap drops the data and rebuilds the database.
 */
package com.elrilix.UTME2020.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elrilix.UTME2020.data.daos.GameDao
import com.elrilix.UTME2020.data.daos.LRDao
import com.elrilix.UTME2020.data.daos.NotificationDao
import com.elrilix.UTME2020.data.daos.QuestionDao
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.Game
import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.entities.QuestionData
import com.elrilix.UTME2020.data.entities.User

@Database(
    entities = [QuestionData::class,
        Game::class,
        User::class,
        LR::class,
        Notification::class],
    version = 2
)
@TypeConverters(Converters::class)
abstract class EdUtmeDb : RoomDatabase() {

    abstract fun questionDao(): QuestionDao
    abstract fun gameDao(): GameDao
    abstract fun userDao(): UserDao
    abstract fun lrDao(): LRDao
    abstract fun notificationDao(): NotificationDao

    companion object {

        @Volatile
        private var instance: EdUtmeDb? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is built, and
         * the second check inside synchronized stops two threads from each building a database.
         */
        fun getDatabase(context: Context): EdUtmeDb =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL needs DEFAULT 0 here because SQLite will not add a NOT NULL column
                // without a default, and existing rows get 0.
                database.execSQL(
                    "ALTER TABLE user_table ADD COLUMN synced INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private fun buildDatabase(appContext: Context): EdUtmeDb {
            // The file name decides which on-disk database opens; changing it starts from an empty
            // one. Room rejects blocking queries on the main thread unless the builder allows
            // them, and this builder does not.
            return Room.databaseBuilder(appContext, EdUtmeDb::class.java, "EdSoftaUtmeDb")
                .addMigrations(MIGRATION_1_2)
                // recreates the database when no migration path is found
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
