/*
 * Room data-access interface for server rows. It offers replacing inserts, updates and deletes by
 * primary key, clearing, and lookups by id, by country_id or by ip.
 */
package com.calberio.enterprise.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calberio.enterprise.database.tables.Server

@Dao
interface ServersDao {
    /**
     * An existing row with the same id is replaced, and one row id is returned per server passed
     * in.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg server: Server): LongArray

    @Update
    fun update(server: Server)

    @Delete
    fun delete(server: Server)

    @Query("DELETE FROM servers")
    fun deleteAll()

    @Query("SELECT * FROM servers")
    fun getAll(): List<Server>

    /**
     * Returns every server of that country, or an empty list when none match.
     */
    @Query("SELECT * FROM servers where country_id = :countryId")
    fun getServersByCountryId(countryId: Int): List<Server>

    @Query("SELECT * FROM servers where id = :serverId")
    fun getServerById(serverId: Int): Server

    /**
     * Returns the whole first Server row whose ip equals the given address, not only its country
     * id.
     */
    @Query("SELECT * FROM servers where ip = :serverAddress limit 1")
    fun getCountryIdByServerAddress(serverAddress: String): Server

}
