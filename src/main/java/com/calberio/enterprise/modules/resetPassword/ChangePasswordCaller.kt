/*
 * Builds the Retrofit service used to send the change-password request. On construction it reuses
 * the Retrofit instance stored in ApiClient.retrofit, or first creates and stores one with short
 * timeouts, connection retry, the JSON accept interceptor and a Gson converter. The current
 * request is then kept in call so the fragment can cancel it.
 */
package com.calberio.enterprise.modules.resetPassword

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ChangePasswordCaller {
    /**
     * Service created from the shared Retrofit instance in init, so it is ready as soon as the
     * object exists.
     */
    lateinit var apiInterfaces: SplashApi
    /**
     * Holds the last request the presenter created; it is null until the first save, and the
     * fragment reads it on view teardown to cancel it.
     */
    var call: Call<Message>? = null

    init {
        // The shared Retrofit instance is created lazily on first use
        if (ApiClient.retrofit == null) {
            val retrofitBuilder = Retrofit.Builder().baseUrl(AppConsts.BASE_URL)
            // Connect, read and write each time out after 3 seconds, so a slow server ends in the
            // callback's onFailure instead of a long wait.
            val okHttpClient = OkHttpClient
                .Builder()
                .connectTimeout(3L, TimeUnit.SECONDS)
                .readTimeout(3L, TimeUnit.SECONDS)
                .writeTimeout(3L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(JsonAcceptInterceptor)
            ApiClient.retrofit = retrofitBuilder.client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // The !! relies on the block above having filled ApiClient.retrofit when it was null.
        this.apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }
}
