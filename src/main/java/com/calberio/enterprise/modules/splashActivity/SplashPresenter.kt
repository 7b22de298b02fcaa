/*
 * Runs the splash screen's start-up flow. It sends the stored auth token to the app-data endpoint
 * and, from the result, shows an update prompt, swaps in the login fragment, shows a closing error
 * dialog, or rebuilds the local country, server and setting data and opens MainActivity. The login
 * method feeds the same flow: on success it stores the token and the serialized login response in
 * local settings, then calls GetAppData again. The two paths share state only through local
 * settings, whose AUTH_TOKEN, DB_EXISTS and LOGIN_RESPONSE keys link one run to the next. Network
 * callbacks report through ApiStateListener with positional vararg params, and dialogs are built
 * inside runOnUiThread.
 */
package com.calberio.enterprise.modules.splashActivity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.app.AppPresenter
import com.calberio.enterprise.database.tables.Country
import com.calberio.enterprise.database.tables.Server
import com.calberio.enterprise.modules.login.LoginCaller
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.responses.ApplicationData
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils
import com.jaredrummler.android.device.DeviceName
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONException
import org.json.JSONObject

/**
 * Dialogs, fragment swaps and database calls all use this activity as their context.
 */
class SplashPresenter(var activity: SplashActivity) : AppPresenter(){
    /**
     * Created on the first GetAppData call and reused by later calls, including the call made
     * after a successful login.
     */
    private val splashCaller by lazy {
        SplashCaller(activity.applicationContext)
    }

    /**
     * Created on the first login call; GetAppData never uses it.
     */
    private val loginCaller by lazy {
        LoginCaller()
    }


    /**
     * Fetches app data with the stored token and, depending on the outcome, syncs the local tables
     * and opens MainActivity, falls back to cached data, reloads the login screen, or ends with a
     * dialog.
     */
    fun GetAppData(){

        // Reads the first local settings row, so at least one row must exist or the index throws
        // before any request is sent; a missing AUTH_TOKEN key sends an empty token.
        val token = JSONObject(
            AppDatabase.getInstance(activity).localSettingDao()
                .getAll()[0].settings_val
        ).optString(
            "AUTH_TOKEN",
            ""
        )

        splashCaller.connectToGetAppDataApi(
            token,
            object : ApiStateListener{
                override fun onFailure(vararg params: Any?) {
                    // params[1] is compared with false, so true, null or any non-Boolean value
                    // takes this branch. Here the app opens MainActivity on cached data if an
                    // earlier successful sync set DB_EXISTS, and otherwise offers only a closing
                    // dialog.
                    if(params[1] != false){
                        val settings = AppDatabase.getInstance(activity).localSettingDao()
                            .getAll()[0]
                        var existsDB = false
                        try {
                            existsDB = JSONObject(settings.settings_val).optBoolean(
                                "DB_EXISTS",
                                false
                            )
                        } catch (e: JSONException) {
                            // unreadable settings count as no local database
                        }
                        if(existsDB)
                            startMainActivity()
                        else
                            showFinishDialog(activity.getString(R.string.check_connection))
                    }else{
                        // Here params[0] must be a String code; any code other than the two below
                        // does nothing and leaves the splash as it is.
                        when(params[0] as String){
                            "AUTH_ERROR" ->{
                                val fragmentManager = activity.supportFragmentManager
                                val fragmentTransaction = fragmentManager.beginTransaction()



                                // Uses the same container and LOGIN tag as the 401/403 path in
                                // login.
                                fragmentTransaction.replace(R.id.main_layout , LoginFragment() , "LOGIN")
                                fragmentTransaction.commit()
                            }
                            "SERVER_ERROR" ->{
                                showFinishDialog(activity.getString(R.string.i2vpn_server_issues))
                            }
                        }

                    }
                }

                override fun onSuccess(vararg params: Any?) {
                    val applicationData = params[0] as ApplicationData

                    // The running version is the fixed string 2.3.6. For example, a
                    // minimum_version of 2.4 gives 3 < 4 in the second part and shows the update
                    // dialog, while 2.3 or 2.3.6 lets the sync continue.
                    val shouldUpdate = isOutOfDate("2.3.6", applicationData.settings.minimum_version)

                    if(shouldUpdate){

                        // Built inside runOnUiThread so the dialog is created on the main thread
                        // whatever thread delivers the callback; neither button continues into the
                        // app, and both finish the splash.
                        activity.runOnUiThread {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(activity.resources.getString(R.string.out_of_date_title))
                                .setCancelable(false)
                                .setMessage(activity.resources.getString(R.string.out_of_data_body))
                                .setPositiveButton(activity.resources.getString(R.string.go_to_play_store)) { dialog, which ->
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse("market://details?id=com.calberio.enterprise")
                                    activity.startActivity(intent)
                                    activity.finish()
                                }
                                .setNegativeButton(activity.resources.getString(R.string.exit)) { dialog, which ->
                                    activity.finish()
                                }
                            // Skipped while the activity is finishing, so no dialog window is
                            // attached to an activity on its way out.
                            if (!activity.isFinishing) {
                                //show dialog
                                builder.create().show()
                            }
                        }
                    }else{
                        // Runs before any insert, so whatever it removes is rebuilt below from
                        // this response alone.
                        DBUtils.clearServersCountriesSettings(activity)
                        DBUtils.updateStringServerSetting(
                            activity,
                            "privacy_policy_url",
                            applicationData.settings.privacy_policy_url
                        )
                        DBUtils.updateStringServerSetting(
                            activity,
                            "terms_of_use_url",
                            applicationData.settings.terms_of_use_url
                        )
                        DBUtils.updateStringServerSetting(
                            activity,
                            "CLIENT_CERTIFICATE",
                            applicationData.settings.client_certificate
                        )
                        DBUtils.updateStringServerSetting(
                            activity,
                            "CLIENT_CONFIGURATIONS",
                            applicationData.settings.client_configurations
                        )

                        // One insert per country; the last constructor argument is always false
                        // for rows written here.
                        for (country in applicationData.countries){
                            AppDatabase.getInstance(activity).countriesDao()
                                .insertAll(
                                    Country(
                                        country.id ,
                                        country.created_at ,
                                        country.updated_at ,
                                        country.img ,
                                        country.name,
                                        country.is_premuim ,
                                        country.sort ,
                                        country.is_active ,
                                        false
                                    )
                                )
                        }
                        // Server rows get local ids counting up from 1000 instead of the server's
                        // own id. Three servers get 1000, 1001 and 1002, and each sync restarts at
                        // 1000.
                        var serverId = 1000
                        for (server in applicationData.servers){
                            AppDatabase.getInstance(activity).serversDao()
                                .insertAll(
                                    Server(
                                        serverId++,
                                        server.created_at ,
                                        server.updated_at ,
                                        server.name ,
                                        server.country_id ,
                                        server.is_premuim ,
                                        server.is_active,
                                        server.is_dead ,
                                        server.max_connections_count ,
                                        server.connections_count ,
                                        server.country_name ,
                                        server.ip
                                    )
                                )
                        }
                        // Set only after all inserts, so the offline fallback in onFailure sees
                        // true only once a full sync has been written.
                        DBUtils.updateBoolLocalSetting(activity, "DB_EXISTS" , true)

                        val prevLoginResponse = DBUtils.getStringLocalSetting(
                            activity,
                            "LOGIN_RESPONSE",
                            ""
                        )

                        // A stored login response is patched rather than replaced: only is_premium
                        // and expires_date_ms are refreshed from the app data, and every other
                        // field keeps its login-time value. A null or blank stored value skips
                        // this step.
                        if(!prevLoginResponse.isNullOrBlank()){

                            val loginResponse = Gson().fromJson(
                                prevLoginResponse,
                                LoginResponse::class.java
                            )

                            loginResponse.user.is_premium = applicationData.is_premium

                            loginResponse.user.expires_date_ms = applicationData.expires_date_ms

                            DBUtils.updateStringLocalSetting(
                                activity,
                                "LOGIN_RESPONSE" ,
                                Gson().toJson(loginResponse)
                            )

                        }


                        // Reached only after the sync above; the update branch never opens
                        // MainActivity.
                        startMainActivity()
                    }
                }

            }
        )
    }

    // true when the current version is older than the server's minimum version
    private fun isOutOfDate(currentVersionName: String, ServerVersionName: String): Boolean {
        val currentVersionParts = currentVersionName.split(".").toTypedArray()
        val serverVersionParts = ServerVersionName.split(".").toTypedArray()
        val length = Math.min(currentVersionParts.size, serverVersionParts.size)

        // Parts are compared left to right as integers, so 2.3.6 against 2.3.10 returns true at
        // the third part (6 < 10). A non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        for (i in 0 until length) {
            val currentVersionPart = Integer.valueOf(currentVersionParts[i])
            val serverVersionPart = Integer.valueOf(serverVersionParts[i])
            if (currentVersionPart < serverVersionPart)
                return true
            if (currentVersionPart > serverVersionPart)
                return false
        }

        // equal common parts: the version with fewer parts is the older one
        return currentVersionParts.size < serverVersionParts.size
    }


    /**
     * Gathers device details, resolves a readable device name asynchronously, then sends the
     * credentials together with them.
     */
    fun login(email: String , pass : String){

        val version = Build.VERSION.CODENAME
        val osVersion = Build.VERSION.SDK_INT.toString()
        val screenShape = "android-" + activity.resources.getString(R.string.screen_type)
        // The version code sent is the fixed string 101, separate from the 2.3.6 name checked in
        // isOutOfDate.
        val versionCode = "101"

        // The login request is sent only from inside this callback, after the device-name lookup
        // returns; if manufacturer or marketName is null, the name falls back to NOT_DEFINED.
        DeviceName.with(activity).request { info, error ->
            var deviceName : String? = if (info.manufacturer != null && info.marketName != null) "${info.manufacturer} ${info.marketName}" else null
            deviceName = deviceName ?: "NOT_DEFINED"

            loginCaller.connectToLoginApi(
                email ,
                pass ,
                true ,
                null ,
                version ,
                osVersion ,
                screenShape,
                versionCode,
                deviceName,
                object : ApiStateListener{
                    override fun onFailure(vararg params: Any?) {

                        // In this listener params[1] is cast to Boolean and params[0] to an Int
                        // status code, unlike GetAppData, where params[0] is a String code. A true
                        // flag shows the connection toast.
                        if((params[1] as Boolean))
                            Toast.makeText(
                                activity ,
                                activity.getString(R.string.check_connection),
                                Toast.LENGTH_SHORT
                            ).show()
                        else{
                            val statusCode = params[0] as Int

                            when (statusCode) {
                                // 401 and 403 reload the login fragment into main_layout; any
                                // other status only shows a toast and leaves the screen as is.
                                401 ,403->{
                                    val fragmentManager = activity.supportFragmentManager
                                    val fragmentTransaction = fragmentManager.beginTransaction()



                                    fragmentTransaction.replace(R.id.main_layout , LoginFragment() , "LOGIN")
                                    fragmentTransaction.commit()
                                }
                                else -> {
                                    Toast.makeText(
                                        activity ,
                                        activity.getString(R.string.unknown_error),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    override fun onSuccess(vararg params: Any?) {
                        val loginResponse = params[0] as LoginResponse

                        // The token, its type, its expiry and the full response are each stored as
                        // separate local string settings.
                        DBUtils.updateStringLocalSetting(
                            activity,
                            "AUTH_TOKEN",
                            loginResponse.access_token
                        )
                        DBUtils.updateStringLocalSetting(
                            activity,
                            "TOKEN_TYPE",
                            loginResponse.token_type
                        )
                        DBUtils.updateStringLocalSetting(
                            activity,
                            "TOKEN_EXPIRES",
                            loginResponse.expires_at
                        )
                        DBUtils.updateStringLocalSetting(
                            activity,
                            "LOGIN_RESPONSE",
                            Gson().toJson(loginResponse)
                        )
                        // Must stay after the writes above, because GetAppData reads AUTH_TOKEN
                        // back from local settings and later patches LOGIN_RESPONSE. In the
                        // reverse order it would send the old or an empty token.
                        GetAppData()
                    }

                }
            )
        }


    }


    /**
     * Shows a non-cancelable error dialog whose only button finishes the splash; in this class it
     * is used for the GetAppData failure paths.
     */
    fun showFinishDialog(msg: String){
        activity.runOnUiThread {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(msg)
                .setTitle(activity.getString(R.string.error))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok)) { _ , _ ->
                    activity.finish()
                }
            // Same finishing check as the update dialog; when it is true, nothing is shown.
            if (!activity.isFinishing) {
                builder.create().show()
            }
        }
    }

    /**
     * Hides the spinner with its animation, then 350 ms later, on the main looper, opens
     * MainActivity and finishes the splash, so Back does not return to it.
     */
    fun startMainActivity(){

        activity.findViewById<AVLoadingIndicatorView>(R.id.splash_loading).smoothToHide()

        Handler(Looper.getMainLooper()).postDelayed({
            activity.startActivity(Intent(activity , MainActivity::class.java))
            activity.finish()
        }, 350)
    }
}
