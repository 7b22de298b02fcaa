/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to a relative path,
 * resolved against the base URL of whichever Retrofit instance creates it, and returns an
 * unexecuted Call that the caller runs with execute or enqueue. Authorization is not added
 * automatically: calls that need it take the token string as a parameter and send it as the header
 * value unchanged. Map and object bodies are serialised by the converter configured on that
 * Retrofit instance.
 */
package com.calberio.enterprise.network.appApi

import com.calberio.enterprise.data.CheckSubResponse
import com.calberio.enterprise.data.LoginData
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.modules.splashActivity.responses.ApplicationData
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.modules.splashActivity.responses.SplashCountryResponse
import com.calberio.enterprise.modules.splashActivity.responses.SplashGuestUserResponse
import com.calberio.enterprise.modules.splashActivity.responses.SplashServerResponse
import com.calberio.enterprise.modules.splashActivity.responses.SplashSettingsResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

interface SplashApi {

    @GET("api/client/countries/active")
    fun getCountries(@Header("Authorization") userAuth: String): Call<ArrayList<SplashCountryResponse>>

    @GET("api/client/servers/active")
    fun getServers(@Header("Authorization") userAuth: String): Call<ArrayList<SplashServerResponse>>

    @GET("api/client/settings/all")
    fun getSettings(@Header("Authorization") userAuth: String): Call<SplashSettingsResponse>


    /**
     * Sends no Authorization header, like the other auth endpoints that take only a body map.
     */
    @POST("api/auth/password/reset")
    fun resetPassword(
            @Body bodyParameters: HashMap<String, String>
    ): Call<Message>


    @POST("api/client/application-data")
    fun getAppData(
            @Body bodyParameters: HashMap<String, String>,
            @Header("Authorization") userAuth: String): Call<ApplicationData>


    /**
     * Takes a whole header map rather than a single Authorization value, so the caller decides
     * every extra header sent with the login.
     */
    @POST("api/auth/login")
    fun login(
            @HeaderMap headers: Map<String, String>,
            @Body bodyParameters: LoginData
    ): Call<LoginResponse>


    @POST("api/auth/refresh-code")
    fun resendCode(
            @Body bodyParameters: HashMap<String, String>
    ): Call<Message>

    @POST("api/auth/verify")
    fun confirmCode(
            @Body bodyParameters: HashMap<String, String>
    ): Call<Message>

    @POST("api/auth/signup")
    fun registerUser(
            @Header("Authorization") userAuth: String,
            @Body bodyParameters: HashMap<String, String>
    ): Call<Message>

    @PUT("api/client/users/update")
    fun updateProfile(
            @Header("Authorization") userAuth: String,
            @Body bodyParameters: HashMap<String, String>
    ): Call<Message>

    /**
     * Call<Void> means any response body is discarded, and success is judged from the HTTP status
     * alone.
     */
    @PUT("api/client/users/set-boosted")
    fun boostUser(@Header("Authorization") userAuth: String): Call<Void>

    @POST("api/auth/logout")
    fun logout(@Header("Authorization") userAuth: String): Call<Message>



    /**
     * Takes no parameters or token, so it can be called before any user is signed in.
     */
    @POST("api/auth/generate-guest-user")
    fun getGuestUser(): Call<SplashGuestUserResponse>

    /**
     * Unauthenticated status check with no body, returning a Message.
     */
    @GET("api/status")
    fun checkHealthServer(): Call<Message>

    @POST("api/auth/password/find")
    fun checkCode(@Body params: HashMap<String, String>): Call<Message>

    @POST("api/client/feedback/add")
    fun sendFeedBack(@Header("Authorization") userAuth: String,
                     @Body params: HashMap<String, String>): Call<Message>

    @PUT("api/client/users/update-password")
    fun changePassword(@Header("Authorization") userAuth: String,
                       @Body params: HashMap<String, String>): Call<Message>

    @POST("api/client/google-pay/purchase")
    fun subscribeProduct(@Header("Authorization") userAuth: String,
                         @Body params: HashMap<String, String>): Call<Message>

    /**
     * Sends no Authorization header, so the purchase details travel only in the body map.
     */
    @POST("api/verify-purchase")
    fun checkSubscription(@Body params: HashMap<String, String>): Call<CheckSubResponse>


    @POST("api/auth/password/create")
    fun createPassword(@Body params: HashMap<String, String>): Call<Message>
}
