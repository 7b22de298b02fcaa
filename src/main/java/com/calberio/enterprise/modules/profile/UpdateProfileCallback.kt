/*
 * Turns a Retrofit reply for the profile update into ApiStateListener calls. It passes the body on
 * HTTP 200 and the status code otherwise.
 */
package com.calberio.enterprise.modules.profile

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileCallback(private val apiStateListener: ApiStateListener) : Callback<Message> {

    override fun onFailure(call: Call<Message>, t: Throwable) {
        // A cancelled request, such as one cancelled when the profile view is destroyed, reports
        // nothing to the listener.
        if (!call.isCanceled) {
            if ("Canceled" != t.message) {
                apiStateListener.onFailure(null, true)
            }
        }
    }

    override fun onResponse(call: Call<Message>, response: Response<Message>) {
        // Only exactly 200 counts as success. Any other code, including other 2xx codes, goes to
        // onFailure.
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
