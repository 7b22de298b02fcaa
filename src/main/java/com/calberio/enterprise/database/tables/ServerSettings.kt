/*
 * Room entity holding one settings string. The id defaults to 0, so replacing inserts overwrite
 * one row.
 */
package com.calberio.enterprise.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "server_settings")
data class ServerSettings(
        @PrimaryKey
        var id: Int = 0,
        var sever_settings_val: String
)
