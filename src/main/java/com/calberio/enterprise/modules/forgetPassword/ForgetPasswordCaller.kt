/*
 * Builds a SplashApi proxy from the Retrofit instance shared through ApiClient, creating that
 * instance only if no earlier caller has. The call field starts null and is not set here.
 */
package com.calberio.enterprise.modules.forgetPassword

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ForgetPasswordCaller {

    var call: retrofit2.Call<Message>? = null
    var apiInterfaces: SplashApi


    init {
        // The first caller that finds ApiClient.retrofit null builds it, so an instance created
        // elsewhere keeps its own base URL and client settings.
        if (ApiClient.retrofit == null) {
            // Connect, read and write each time out after 3 seconds. Every request passes through
            // JsonAcceptInterceptor.
            ApiClient.retrofit = Retrofit.Builder().baseUrl(AppConsts.BASE_URL)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(JsonAcceptInterceptor)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        // The non-null assertion holds because the block above fills in a missing instance.
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }


}
