/*
 * Creates a SplashApi client on a Retrofit instance shared through ApiClient.retrofit. The
 * instance is built and stored only when none exists yet, so later constructions reuse it with its
 * settings.
 */
package com.calberio.enterprise.modules.logout

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LogoutCaller {
    var apiInterfaces: SplashApi

    init {
        if (ApiClient.retrofit == null) {
            val builder = Retrofit.Builder()
                .baseUrl(AppConsts.BASE_URL)
            val okBuilder = OkHttpClient.Builder()
            // Connect, read and write each time out after 3 seconds, and OkHttp may retry a
            // request after a connection failure.
            okBuilder.connectTimeout(3, TimeUnit.SECONDS)
            okBuilder.readTimeout(3, TimeUnit.SECONDS)
            okBuilder.writeTimeout(3, TimeUnit.SECONDS)
            okBuilder.retryOnConnectionFailure(true)
            okBuilder.interceptors().add(JsonAcceptInterceptor)
            val client = okBuilder.build()
            val retrofit = builder.client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            ApiClient.retrofit = retrofit
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }
}
