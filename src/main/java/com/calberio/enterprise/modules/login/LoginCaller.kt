/*
 * Sends the login request through Retrofit and reports its outcome to an ApiStateListener. The
 * constructor reuses the Retrofit instance held in ApiClient, building and storing one only when
 * none exists, and creates SplashApi from it. connectToLoginApi wraps the credentials and device
 * details in LoginData, keeps the Call in the public call field so the owner can cancel it, and
 * enqueues it asynchronously.
 */
package com.calberio.enterprise.modules.login

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.LoginData
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoginCaller {
    var call: Call<LoginResponse>? = null
    var apiInterfaces: SplashApi

    init {
        // The instance is built once and then shared, because later LoginCallers skip this block.
        // Its settings therefore hold for all of them: 3 second timeouts, retry on connection
        // failure and the JSON interceptor.
        if (ApiClient.retrofit == null) {
            val retrofit = Retrofit.Builder().baseUrl(AppConsts.BASE_URL)
            val httpClient = OkHttpClient.Builder()

            val sec: Long = 3
            httpClient.readTimeout(sec, TimeUnit.SECONDS)
            httpClient.connectTimeout(sec, TimeUnit.SECONDS)
            httpClient.writeTimeout(sec, TimeUnit.SECONDS)
            httpClient.retryOnConnectionFailure(true)

            httpClient.interceptors().add(JsonAcceptInterceptor)
            val client = httpClient.build()
            ApiClient.retrofit = retrofit.client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }

        val retrofit = ApiClient.retrofit!!
        apiInterfaces = retrofit.create(SplashApi::class.java)
    }

    fun connectToLoginApi(email: String, password: String, checkDB: Boolean,
                          guest_device_id: String?, os_name: String,
                          os_version: String, type: String,
                          app_version: String, model: String,
                          apiStateListener: ApiStateListener) {
        // remember_me takes checkDB, and mac is always sent as null.
        val data = LoginData(email = email, password = password,
                remember_me = checkDB, mac = null,
                os_name = os_name, os_version = os_version,
                type = type,
                app_version = app_version, model = model)

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["X-Requested-With"] = "XMLHttpRequest"

        // The call is stored before enqueue so LoginFragment.onDestroyView can cancel a request
        // that is still in flight.
        call = apiInterfaces.login(headers, data)
        call!!.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                // A cancellation is dropped silently. Any other transport failure becomes
                // onFailure(null, true), with no status code and true marking a connection
                // problem.
                if (!call.isCanceled && "Canceled" != t.message) {
                    apiStateListener.onFailure(null, true)
                }
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // Only exactly 200 counts as success. Any other code, 201 included, is reported as
                // onFailure(code, false).
                if (response.code() == 200) {
                    apiStateListener.onSuccess(response.body())
                } else {
                    try {
                        if (response.errorBody() != null) {
                            response.errorBody()!!.string()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    apiStateListener.onFailure(response.code(), false)
                }
            }
        })
    }
}
