/*
 * Prepares a SplashApi proxy for the reset request. It builds the shared ApiClient.retrofit only
 * when none exists yet: an OkHttp client with three-second connect, read and write timeouts, retry
 * on connection failure, and JsonAcceptInterceptor added as an application interceptor. A fresh
 * proxy is created from the shared instance on every construction.
 */
package com.calberio.enterprise.modules.forgetPassword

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

internal class ResetPasswordCaller {
    var apiInterfaces: SplashApi
    /**
     * Starts null. It has the same type that ConnectResetPasswordCallback handles, minus the
     * nullable body.
     */
    var call: Call<Message>? = null

    init {
        // The shared Retrofit instance is built lazily by the first caller
        if (ApiClient.retrofit == null) {
            val client = OkHttpClient.Builder()
                .connectTimeout(
                    3,
                    TimeUnit.SECONDS
                )
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(
                    3,
                    TimeUnit.SECONDS
                )
                .retryOnConnectionFailure(true)
                .apply {
                    interceptors().add(JsonAcceptInterceptor)
                }
                .build()
            ApiClient.retrofit = Retrofit.Builder()
                .baseUrl(AppConsts.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
        }

        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }

}
