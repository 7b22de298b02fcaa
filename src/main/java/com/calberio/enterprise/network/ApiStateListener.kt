/*
 * Callback pair for API outcomes, each carrying any number of values.
 */
package com.calberio.enterprise.network

interface ApiStateListener {
    fun onSuccess(vararg msg : Any?)
    fun onFailure(vararg msg : Any?)
}
