/*
 * Turns Retrofit results for the change-password call into ApiStateListener events. Status 200
 * gives onSuccess with the body, any other status gives onFailure(code, false), and a transport
 * failure gives onFailure(null, true).
 */
package com.calberio.enterprise.modules.resetPassword

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordCallerConnectCallback(private val apiStateListener: ApiStateListener) :
    Callback<Message> {

    override fun onFailure(
        call: Call<Message>,
        t: Throwable,
    ) {
        // Cancellations, whether flagged on the call or carried as a "Canceled" message, are
        // dropped so no error is reported for them.
        if (!call.isCanceled && "Canceled" != t.message) {
            apiStateListener.onFailure(null, true)
        }
    }

    override fun onResponse(
        call: Call<Message>,
        response: Response<Message>,
    ) {
        // Only exactly 200 counts as success; a 201 or 204 goes to onFailure with that code.
        if (response.code() == 200) {
            apiStateListener.onSuccess(response.body())
        } else {
            apiStateListener.onFailure(response.code(), false)
            if (response.errorBody() != null) {
                response.errorBody()!!.string()
            }
        }
    }
}
