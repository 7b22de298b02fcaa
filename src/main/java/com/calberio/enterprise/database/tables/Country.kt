/*
 * Room entity for the countries table. Property names become column names, except isSelected,
 * which is stored as an integer in the country_selected column.
 */
package com.calberio.enterprise.database.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "countries")
class Country(
        @PrimaryKey
        var id: Int,
        var createdAt: String,
        var updatedAt: String,
        var img: String,
        var name: String,
        var isPremium: Int,
        var sort: Int,
        var isActive: Int,
        @ColumnInfo(name = "country_selected")
        var isSelected: Boolean
)
