package com.calberio.enterprise.modules.confirmCode

import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.network.ApiClient
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.network.JsonAcceptInterceptor
import com.calberio.enterprise.network.appApi.SplashApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConfirmCodeCaller {
    lateinit var apiInterfaces: SplashApi
    var call: Call<Message>? = null

    init {
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder().baseUrl(AppConsts.BASE_URL)
                    .client(OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS).writeTimeout(3, TimeUnit.SECONDS).retryOnConnectionFailure(true).apply { interceptors().add(JsonAcceptInterceptor) }.build()).addConverterFactory(GsonConverterFactory.create()).build()
        }
        apiInterfaces = ApiClient.retrofit!!.create(SplashApi::class.java)
    }

    // Verify answers like refresh-code: 200 is success, any other status its code with false.
    fun connectToConfirmCodeApi(params: HashMap<String, String>, listener: ApiStateListener) {
        call = apiInterfaces.confirmCode(params)
        call!!.enqueue(ResendCodeCallback(listener))
    }
}
