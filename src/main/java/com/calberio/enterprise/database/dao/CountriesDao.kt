/*
 * Room data-access interface for the countries table, offering bulk inserts, updates and deletes
 * matched by key, clearing the table, and reads of all rows or of one row by id.
 */
package com.calberio.enterprise.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calberio.enterprise.database.tables.Country

@Dao
interface CountriesDao {
    /**
     * Rows whose id already exists are replaced instead of rejected, and the returned array holds
     * one row id per argument, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg country: Country): LongArray

    @Update
    fun update(country: Country)

    @Delete
    fun delete(country: Country)

    @Query("DELETE FROM countries")
    fun deleteAll()

    @Query("SELECT * FROM countries")
    fun getAll(): List<Country>

    @Query("SELECT * FROM countries where id = :countryId")
    fun getCountryById(countryId: Int): Country

}
