/*
 * Immutable value holding a message text and an IP string.
 */
package com.calberio.enterprise.data

data class Message(val message: String,
                   val ip: String)
