/*
 * Exposes one shared database instance and hands out its data access objects. Only the database is
 * a singleton; each DAO provider calls the matching accessor on that instance whenever a DAO is
 * injected.
 */
package com.elrilix.UTME2020.di

import android.content.Context

import com.elrilix.UTME2020.data.EdUtmeDb
import com.elrilix.UTME2020.data.daos.GameDao
import com.elrilix.UTME2020.data.daos.LRDao
import com.elrilix.UTME2020.data.daos.NotificationDao
import com.elrilix.UTME2020.data.daos.QuestionDao
import com.elrilix.UTME2020.data.daos.UserDao

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object DbModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): EdUtmeDb = EdUtmeDb.getDatabase(context)

    @Provides
    fun provideUserDao(db: EdUtmeDb): UserDao = db.userDao()

    @Provides
    fun provideGameDao(db: EdUtmeDb): GameDao = db.gameDao()

    @Provides
    fun provideQuestionDao(db: EdUtmeDb): QuestionDao = db.questionDao()

    @Provides
    fun provideLRDao(db: EdUtmeDb): LRDao = db.lrDao()

    @Provides
    fun provideNotificationDao(db: EdUtmeDb): NotificationDao = db.notificationDao()
}
