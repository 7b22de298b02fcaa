/*
 * Room entity for local_settings. The id defaults to 0, so a replacing insert overwrites that row.
 */
package com.calberio.enterprise.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_settings")
data class LocalSettings(
        @PrimaryKey
        var id: Int = 0,
        var settings_val: String
)
