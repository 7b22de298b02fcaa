/*
 * Turns Retrofit results into ApiStateListener calls. Transport failures send (null, true), and
 * HTTP answers other than 200 send (status, false). A cancelled call reaches no listener at all.
 */
package com.calberio.enterprise.modules.forgetPassword

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ConnectResetPasswordCallback(private val apiStateListener: ApiStateListener) : Callback<Message?> {
    override fun onFailure(call: Call<Message?>, t: Throwable) {
        // Cancellation is detected by the call's flag or by the exception message. Either way
        // nothing is reported.
        if (call.isCanceled || "Canceled" == t.message)
            return
        apiStateListener.onFailure(null,true)
    }

    override fun onResponse(call: Call<Message?>, response: Response<Message?>) {
        // Only status 200 counts as success. Any other code, even 201, becomes a failure carrying
        // that code.
        if (response.code() == 200) {
            apiStateListener.onSuccess(response.body())
        } else {
            apiStateListener.onFailure(response.code(),false)
            if (response.errorBody() != null) {
                response.errorBody()!!.string()
            }
        }
    }
}
