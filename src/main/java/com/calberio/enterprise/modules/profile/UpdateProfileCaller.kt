/*
 * Holds the SplashApi client and the current update request for the profile screen. It creates the
 * shared Retrofit instance in ApiClient on first use.
 */
package com.calberio.enterprise.modules.profile

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.appApi.SplashApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UpdateProfileCaller {

    var apiInterfaces: SplashApi
    var call: Call<Message>? = null

    init {
        // Built only when no shared instance exists, then stored, so later callers reuse it with
        // the same settings.
        if (ApiClient.retrofit == null) {
            // Connect, read and write each time out after 3 seconds. The interceptor passes each
            // request on unchanged.
            val retrofit = Retrofit.Builder()
                    .baseUrl(AppConsts.BASE_URL)
                    .client(OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.SECONDS)
                            .readTimeout(3, TimeUnit.SECONDS)
                            .writeTimeout(3, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor { chain -> chain.proceed(chain.request()) }
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            ApiClient.retrofit = retrofit
        }

        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)

    }
}
