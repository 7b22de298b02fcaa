/*
 * Holds an access token with its expiry and type, plus a user that can be reassigned.
 */
package com.calberio.enterprise.modules.splashActivity.responses

data class LoginResponse(
    val access_token: String,
    val expires_at: String,
    val token_type: String,
    var user: User
)
