/*
 * Room entity mapped to servers_table. Each snake_case property name is used directly as its
 * column name.
 */
package com.calberio.enterprise.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "servers_table")
class Server(
        @PrimaryKey
        var id: Int,
        var created_at: String,
        var updated_at: String,
        var name: String,
        var country_id: Int,
        var is_premium: Int,
        var is_active: Int,
        var is_dead: Int,
        var max_connections_count: Int,
        var connections_count: Int,
        var country_name: String,
        var ip: String
)
