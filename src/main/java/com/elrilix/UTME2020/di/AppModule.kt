/*
 * Builds the networking stack that the remote services share. A logging interceptor goes into an
 * OkHttp client, the client goes into one Retrofit instance, and each service interface is
 * generated from that Retrofit. The module also supplies a Gson instance and the app's default
 * SharedPreferences, both as singletons.
 */
package com.elrilix.UTME2020.di

import android.content.Context
import android.content.SharedPreferences

import com.elrilix.UTME2020.data.remote.ActivationService
import com.elrilix.UTME2020.data.remote.BackupService
import com.elrilix.UTME2020.data.remote.ContentService
import com.elrilix.UTME2020.data.remote.UserService
import com.elrilix.UTME2020.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
object AppModule {

    const val BASE_URL_SETTING = "com.elrilix.UTME2020.baseUrl"

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end in "/". Relative service paths resolve against it.
        // The system property BASE_URL_SETTING points the app at another server.
        return Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "https://edtech-api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    fun provideLogger(): HttpLoggingInterceptor {
        // Writes every request and response, headers and bodies included, to Timber under a single
        // tag.
        return HttpLoggingInterceptor { Timber.tag("Http Requests").d(it) }.setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    fun provideClient(logger: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .build()
    }

    @Provides
    fun provideActivationService(retrofit: Retrofit): ActivationService = retrofit.create(ActivationService::class.java)

    @Provides
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    fun provideContentService(retrofit: Retrofit): ContentService = retrofit.create(ContentService::class.java)

    @Provides
    fun provideBackupService(retrofit: Retrofit): BackupService = retrofit.create(BackupService::class.java)

    @Singleton
    @Provides
    fun provideDefaultPreference(@ApplicationContext context: Context): SharedPreferences = PreferenceHelper.defaultPrefs(context)
}
