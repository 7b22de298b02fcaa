/*
 * Room data-access interface for the local_settings table, which is used as a store of one
 * settings string.
 */
package com.calberio.enterprise.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calberio.enterprise.database.tables.LocalSettings

@Dao
interface LocalSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg settings: LocalSettings): LongArray

    @Update
    fun update(settings: LocalSettings)

    @Query("DELETE FROM local_settings")
    fun deleteAll()

    /**
     * The limit caps the result at one row, so the list is empty or has one element. Without ORDER
     * BY, which row is returned is unspecified if several exist.
     */
    @Query("SELECT * FROM local_settings limit 1")
    fun getAll(): List<LocalSettings>

}
