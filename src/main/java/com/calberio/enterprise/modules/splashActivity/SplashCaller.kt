/*
 * Creates the SplashApi service and starts the app-data request, whose result is handled by
 * GetAppDataCallback. It shares one Retrofit instance through ApiClient.retrofit.
 * AppConsts.BASE_URL must be set before the first SplashCaller is constructed, because the URL is
 * baked into that instance.
 */
package com.calberio.enterprise.modules.splashActivity

import android.content.Context

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SplashCaller(val context: Context){
    lateinit var apiInterfaces: SplashApi

    init {
        // Retrofit is built only while the shared instance is null. Later changes to BASE_URL
        // therefore do not reach the existing client. Its connect, read and write timeouts are
        // each 3 seconds, and connection failures are retried.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder()
                .baseUrl(AppConsts.BASE_URL)
                .client(OkHttpClient.Builder().apply {
                    connectTimeout(3, TimeUnit.SECONDS)
                    readTimeout(3, TimeUnit.SECONDS)
                    writeTimeout(3, TimeUnit.SECONDS)
                    retryOnConnectionFailure(true)
                    addInterceptor(JsonAcceptInterceptor)
                }.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }

    fun connectToGetAppDataApi(token: String, listener: ApiStateListener) {
        // The request sends an empty map and a "Bearer" authorization header. It runs
        // asynchronously through enqueue.
        apiInterfaces.getAppData(HashMap(), "Bearer $token").enqueue(GetAppDataCallback(this, listener))
    }
}
