/*
 * Holds a user's profile; only the names, premium flag and expiry in milliseconds can change after
 * creation.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class User(
    val email: String,
    var first_name: String,
    var last_name: String,
    val is_boosted: String,
    val id: String,
    val is_guest: String,
    var is_premium: Boolean,
    var expires_date_ms: Long
)
