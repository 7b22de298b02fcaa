/*
 * Groups the country and server lists with settings, a premium flag and an expiry value in
 * milliseconds.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class ApplicationData(
    val countries: ArrayList<SplashCountryResponse>,
    val servers: ArrayList<SplashServerResponse>,
    val settings: SplashSettingsResponse,
    val is_premium: Boolean,
    val expires_date_ms: Long

)
