/*
 * Supplies a SplashApi client for the feedback request, building the shared ApiClient Retrofit
 * instance on first use with 3-second connect, read and write timeouts, connection retry and the
 * JSON accept interceptor; callers then assign call and enqueue it.
 */
package com.calberio.enterprise.modules.rateus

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

class FeedBackCaller() {
    var apiInterfaces: SplashApi? = null
    /**
     * Left unset by the constructor; it must be assigned, as the dialog does with sendFeedBack,
     * before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var call: Call<Message>

    init {
        // An existing ApiClient.retrofit is reused as is, so the timeouts and interceptor here
        // take effect only when this class is the first to build it.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder()
                .baseUrl(AppConsts.BASE_URL)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(JsonAcceptInterceptor).build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }
}
