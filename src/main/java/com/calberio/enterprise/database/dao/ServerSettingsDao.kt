/*
 * Room data-access interface for the server_settings table, used as a store of one settings string
 * with the same shape as the local settings DAO.
 */
package com.calberio.enterprise.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calberio.enterprise.database.tables.ServerSettings

@Dao
interface ServerSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg settings: ServerSettings): LongArray

    @Update
    fun update(settings: ServerSettings)

    @Query("DELETE FROM server_settings")
    fun deleteAll()

    /**
     * The list is empty when the table is empty and never holds more than one element.
     */
    @Query("SELECT * FROM server_settings limit 1")
    fun getAll(): List<ServerSettings>
}
