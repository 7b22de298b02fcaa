/*
 * Checks whether a given server answers its health request. Each instance builds its own Retrofit
 * client for the server URL passed in, with the custom interceptor and scalar then Gson
 * converters. connectToHealthCheckCaller enqueues the request with a callback that reports to the
 * given listener.
 */
package com.calberio.enterprise.modules.settings

import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.network.appApi.SplashApi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class HealthCheckCaller(val server: String) {

    lateinit var retrofit: Retrofit
    lateinit var apiInterfaces: SplashApi

    init {
        // Retrofit's baseUrl throws for a malformed URL, so a bad server value fails here at
        // construction.
        val retrofitBuilder = Retrofit.Builder().baseUrl(server)
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HealthCheckCallerGetHttpOkClientInterceptor)
        this.retrofit =
            retrofitBuilder.client(okHttpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
        apiInterfaces = this.retrofit.create((SplashApi::class.java))
    }

    fun connectToHealthCheckCaller(listener: ApiStateListener) {
        apiInterfaces.checkHealthServer().enqueue(HealthCheckCallerConnectCallback(this, listener))
    }
}
