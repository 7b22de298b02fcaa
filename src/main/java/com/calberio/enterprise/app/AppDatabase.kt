/*
 * Defines the Room database over four tables and gives out one shared instance. Callers call
 * getInstance, then reach each table through its DAO accessor. The instance is built lazily on the
 * first call and reused after that.
 */
package com.calberio.enterprise.app

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calberio.enterprise.database.dao.CountriesDao
import com.calberio.enterprise.database.dao.LocalSettingsDao
import com.calberio.enterprise.database.dao.ServerSettingsDao
import com.calberio.enterprise.database.dao.ServersDao
import com.calberio.enterprise.database.tables.Country
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.database.tables.ServerSettings
import com.calberio.enterprise.database.tables.Server

@Database(
    entities = [ServerSettings::class,
        Country::class,
        LocalSettings::class,
        Server::class], version = 2, exportSchema = true
)

abstract class AppDatabase : RoomDatabase() {
    abstract fun serverSettingsDao(): ServerSettingsDao
    abstract fun countriesDao(): CountriesDao
    abstract fun serversDao(): ServersDao
    abstract fun localSettingDao(): LocalSettingsDao
    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE
                ?: synchronized(this) {
                    // Uses the application context so the singleton keeps no Activity alive.
                    // Queries may run on the main thread. A schema version change in either
                    // direction drops and recreates the tables, and stored rows are lost.
                    val instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "VPN_DB")

                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()

                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
                    INSTANCE = instance
                    instance
                }
        }
    }
}
