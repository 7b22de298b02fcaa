/*
 * Carries login credentials plus device and app details. mac is the only field that may be null.
 */
package com.calberio.enterprise.data

data class LoginData(val email: String,
                     val password: String,
                     val remember_me: Boolean,
                     val mac: String?,
                     val os_name: String,
                     val os_version: String,
                     val type: String,
                     val app_version: String,
                     val model: String)
