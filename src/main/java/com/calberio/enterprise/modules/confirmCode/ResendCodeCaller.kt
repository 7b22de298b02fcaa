/*
 * Gives access to a SplashApi service built from the Retrofit instance shared through ApiClient.
 * The first construction creates that instance lazily, using the AppConsts base URL, Gson
 * conversion, the JSON accept interceptor, retry on connection failure and three-second connect,
 * read and write timeouts.
 */
package com.calberio.enterprise.modules.confirmCode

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

class ResendCodeCaller {
    lateinit var apiInterfaces: SplashApi
    var call: Call<Message>? = null

    init {
        // Only the first caller configures the shared client, and later instances reuse it
        // unchanged.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder().baseUrl(AppConsts.BASE_URL)
                    .client(OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS).writeTimeout(3, TimeUnit.SECONDS).retryOnConnectionFailure(true).apply { interceptors().add(JsonAcceptInterceptor) }.build()).addConverterFactory(GsonConverterFactory.create()).build()
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }

}
