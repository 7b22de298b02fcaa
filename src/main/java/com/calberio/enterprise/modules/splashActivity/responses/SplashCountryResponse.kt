/*
 * Describes one country entry, with its premium, sort and active values held as plain Ints.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class SplashCountryResponse(
    val id: Int,
    val created_at: String,
    val updated_at: String,
    val img: String,
    val name: String,
    val is_premuim: Int,
    val sort: Int,
    val is_active: Int
)
