/*
 * Reports the health-check result to an ApiStateListener. A 200 status passes the body to
 * onSuccess, while any other status or a transport failure calls onFailure(null), so the listener
 * cannot tell these failure kinds apart.
 */
package com.calberio.enterprise.modules.settings

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HealthCheckCallerConnectCallback(
    private val healthCheckCaller: HealthCheckCaller,
    private val apiStateListener: ApiStateListener
) :
    Callback<Message> {
    override fun onFailure(call: Call<Message>, t: Throwable) {
        // Unlike the change-password callback, this one does not filter out cancellations.
        apiStateListener.onFailure(null)
    }

    override fun onResponse(call: Call<Message>, response: Response<Message>) {
        if (response.code() == 200) {
            apiStateListener.onSuccess(response.body())
        } else {
            apiStateListener.onFailure(null)
            if (response.errorBody() != null) {
                response.errorBody()!!.string()
            }
        }
    }
}
