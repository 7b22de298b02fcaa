/*
 * Describes one server: its country by id and name, its ip, status values held as Ints, and
 * current and maximum connection counts.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class SplashServerResponse(
    val id: Int,
    val created_at: String,
    val updated_at: String,
    val name: String,
    val country_id: Int,
    val is_premuim: Int,
    val is_active: Int,
    val is_dead: Int,
    val max_connections_count: Int,
    val connections_count: Int,
    val country_name: String,
    val ip: String
)
