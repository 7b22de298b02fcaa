/*
 * Builds a shared Retrofit client only when ApiClient.retrofit is still null, and creates a
 * SplashApi proxy from it for each instance. RegisterUserCallback turns a register response into
 * ApiStateListener calls. Status 201 goes to onSuccess with the body. Any other status goes to
 * onFailure(code, false). A transport error goes to onFailure(null, true) unless the call was
 * cancelled.
 */
package com.calberio.enterprise.modules.registeration

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RegisterCaller {
    lateinit var apiInterfaces: SplashApi
    lateinit var call: Call<Message>

    init {
        // Any client already stored in ApiClient.retrofit is reused as is, so these timeouts and
        // the interceptor apply only when this block builds it.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder()
                .baseUrl(AppConsts.BASE_URL)
                .client(OkHttpClient.Builder().apply {
                    // Three seconds each for connect, read and write; a slower server ends as a
                    // transport failure, reported as onFailure(null, true).
                    connectTimeout(3, TimeUnit.SECONDS)
                    readTimeout(3, TimeUnit.SECONDS)
                    writeTimeout(3, TimeUnit.SECONDS)
                    retryOnConnectionFailure(true)
                    addInterceptor(JsonAcceptInterceptor)
                }.build())
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }

    // Cancels the pending register request, if one was started and is still running.
    fun cancelCall() {
        if (::call.isInitialized && !call.isCanceled) {
            if (call.isExecuted) {
                call.cancel()
            }
        }
    }

    class RegisterUserCallback(private val apiStateListener: ApiStateListener) :
        Callback<Message> {
        override fun onResponse(call: Call<Message>, response: Response<Message>) {

            val responseCode: Int = response.code()

            when (responseCode) {
                201 -> {
                    apiStateListener.onSuccess(response.body())
                }
                else -> {
                    // Reading the error body is wrapped so that an exception is only printed and
                    // the failure below is still reported.
                    try {
                        if (response.errorBody() != null) {
                            response.errorBody()!!.string()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    apiStateListener.onFailure(responseCode, false)
                }
            }

        }

        override fun onFailure(call: Call<Message>, t: Throwable) {
            // Cancelling through cancelCall lands here too, and skipping it keeps a cancelled
            // request from reaching the listener after the fragment's view is gone.
            if (!call.isCanceled && "Canceled" != t.message) {
                apiStateListener.onFailure(null, true)
            }
        }
    }
}
