/*
 * Pairs an email with a password as two read-only strings.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class SplashGuestUserResponse(
    val email: String,
    val password: String
)
