/*
 * Turns Retrofit results of a resend-code request into ApiStateListener calls. HTTP 200 passes the
 * parsed body to onSuccess. Any other status reports that code with false. A transport failure
 * reports null with true.
 */
package com.calberio.enterprise.modules.confirmCode

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendCodeCallback(private val apiStateListener: ApiStateListener) : Callback<Message?> {
    override fun onResponse(call: Call<Message?>, response: Response<Message?>) {
        if (response.code() == 200) {
            apiStateListener.onSuccess(response.body())
        } else {
            try {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    errorBody.string()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            apiStateListener.onFailure(response.code(), false)
        }
    }

    override fun onFailure(call: Call<Message?>, t: Throwable) {
        // A cancelled call triggers neither callback, so the listener hears nothing for it.
        if (!call.isCanceled && !"Canceled".equals(t.message)) {
            apiStateListener.onFailure(null, true)
        }
    }

}
