/*
 * Implements the Retrofit callback for the app-data request and turns each outcome into one call
 * on the ApiStateListener. A 200 passes the response body, which may be null, to onSuccess. A 401
 * becomes onFailure("AUTH_ERROR", false), and any other status becomes onFailure("SERVER_ERROR",
 * false). A transport failure becomes onFailure(null, true), the only path that passes true. Both
 * the transport-failure path and the other-status path can log an "API_EVENT" to Firebase
 * Analytics, using caller.context.
 */
package com.calberio.enterprise.modules.splashActivity

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.calberio.enterprise.modules.splashActivity.responses.ApplicationData
import com.calberio.enterprise.network.ApiStateListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAppDataCallback(private val caller: SplashCaller,
                         private val apiStateListener: ApiStateListener
) : Callback<ApplicationData> {

    /**
     * Transport errors arrive here, never HTTP statuses. The analytics event is sent only when the
     * throwable has a message, but the listener is told either way.
     */
    override fun onFailure(call: Call<ApplicationData>, t: Throwable) {
        if (t.message != null) {
            val errorMsg = "${t.message}"
            FirebaseAnalytics.getInstance(caller.context).logEvent("API_EVENT", Bundle().apply {
                putString("API_GET_SETTINGS_ERROR", errorMsg)
            })
        }
        apiStateListener.onFailure(null, true)
    }

    override fun onResponse(call: Call<ApplicationData>, response: Response<ApplicationData>) {
        // Only an exact 200 counts as success, so other 2xx codes such as 204 fall into the
        // SERVER_ERROR branch.
        if (response.code() == 200) {
            apiStateListener.onSuccess(response.body())
        } else if (response.code() == 401) {
            response.errorBody()!!.string()
            apiStateListener.onFailure("AUTH_ERROR", false)
        } else {
            try {
                // Other non-200 codes log their error body when one can be read. The listener
                // is told in every case.
                if (response.errorBody() != null) {
                    val errorMsg = response.errorBody()!!.string()
                    FirebaseAnalytics.getInstance(caller.context).logEvent("API_EVENT", Bundle().apply {
                        putString("API_GET_SETTINGS_ERROR", errorMsg)
                    })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            apiStateListener.onFailure("SERVER_ERROR", false)
        }
    }
}
