/*
 * Maps a Retrofit Message result onto ApiStateListener: the body goes to onSuccess on status 200,
 * the code to onFailure for other statuses, and onFailure(null, true) on network errors.
 */
package com.calberio.enterprise.modules.forgetPassword

import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiStateListener
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordCallback(val apiStateListener: ApiStateListener) : Callback<Message> {

    override fun onFailure(call: retrofit2.Call<Message>, t: Throwable) {

        // A cancelled call reports nothing.
        if (call.isCanceled || "Canceled" == t.message) {
        } else {
            apiStateListener.onFailure(null, true)
        }
    }

    override fun onResponse(
        call: retrofit2.Call<Message>,
        response: Response<Message>
    ) {

        // Success means exactly 200; for example, 204 is passed to onFailure as 204.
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
