/*
 * Adapts Retrofit's Callback to ApiStateListener: HTTP 200 passes the body to onSuccess, any other
 * status calls onFailure(code, false), and transport errors call onFailure(null, true).
 */
package com.calberio.enterprise.modules.rateus

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedBackResponseCallback (private val apiStateListener: ApiStateListener) : Callback<Message> {
    override fun onFailure(call: Call<Message>, t: Throwable) {
        // A cancelled call, or a throwable whose message is "Canceled", reaches neither listener
        // method, so the dialog gets no result.
        if (!call.isCanceled && "Canceled" != t.message) {
            apiStateListener.onFailure(null, true)
        }
    }

    override fun onResponse(call: Call<Message>, response: Response<Message>) {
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
