/*
 * Immutable pair of an email and a new password, compared by value.
 */
package com.calberio.enterprise.data

data class CheckSubResponse(val email: String,
                            val new_password: String)
