/*
 * Holds the splash settings, all kept as text, so even the ad flag and minimum version must be
 * parsed before use.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class SplashSettingsResponse(
    val privacy_policy_url: String,
    val terms_of_use_url: String,
    val load_ad_before_connect: String,
    val client_configurations: String,
    val client_certificate: String,
    val minimum_version: String
)
