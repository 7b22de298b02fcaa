/*
 * Runs the startup routing for the app. It first checks the server's health. When the check
 * reports success, it stores the base URL and then chooses a path from local settings. With an
 * account and an unexpired token it loads app data. With an expired, unreadable or missing token
 * it logs in again with stored credentials. With no account it shows the login screen. A failed or
 * non-success health check shows a finish dialog instead.
 */
package com.calberio.enterprise.modules.splashActivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.firebase.messaging.FirebaseMessaging
import com.calberio.enterprise.BuildConfig
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppConsts
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.databinding.ActivitySplashBinding
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.settings.HealthCheckCaller
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class SplashActivity : AppCompatActivity(){
    lateinit var binding: ActivitySplashBinding
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        presenter = SplashPresenter(this)
        binding.presenter = presenter
        FirebaseMessaging.getInstance().subscribeToTopic("all")

        // The host is always the first entry of BuildConfig.URL_ARRAY, followed by a fixed API
        // path segment.
        val baseUrl = "https://${BuildConfig.URL_ARRAY[0]}/2.4/"
        val apiHealthCaller = HealthCheckCaller(baseUrl)

        // The server only becomes the base url once its health check answers "success"
        apiHealthCaller.connectToHealthCheckCaller(object: ApiStateListener {
            override fun onSuccess(vararg data: Any?) {
                val message = data[0] as Message
                if(message.message == "success"){
                    // The base URL is set here, before any of the branches below call the
                    // presenter.
                    AppConsts.BASE_URL = baseUrl
                    if(DBUtils.getBoolLocalSetting(applicationContext, "ACCOUNT_EXISTS", false)){
                        if (DBUtils.getStringLocalSetting(applicationContext, "AUTH_TOKEN", "") != "") {
                            val expiredDate = DBUtils.getStringLocalSetting(applicationContext, "TOKEN_EXPIRES", "")
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            var parsedDate: Date?
                            var timestamp = -1L
                            try {
                                parsedDate = dateFormat.parse(expiredDate)
                                timestamp = parsedDate!!.time
                            } catch (ignored: ParseException) {
                            }
                            val currentDate = System.currentTimeMillis()
                            // Example: if the stored expiry parses to T milliseconds, a device
                            // clock at T or later re-logs in, and a clock at T-1 loads app data.
                            // The expiry is parsed in the device's default time zone.
                            if (currentDate >= timestamp) { // expired
                                // When a token exists, the credentials come from the first
                                // local-setting row, read as JSON with EMAIL and PASS keys. Both
                                // keys default to an empty string when absent.
                                val userName = JSONObject(AppDatabase.getInstance(applicationContext).localSettingDao().getAll()[0].settings_val).optString("EMAIL", "")
                                val userPass = PassCipher.decrypt(JSONObject(AppDatabase.getInstance(applicationContext).localSettingDao().getAll()[0].settings_val).optString("PASS", ""))
                                presenter.login(userName, userPass)
                            } else { // not expired
                                presenter.GetAppData()
                            }
                        } else {
                            // When there is no token, the credentials are read through DBUtils
                            // instead. The stored password is decrypted before login.
                            val userName = DBUtils.getStringLocalSetting(applicationContext, "EMAIL", "")
                            val userPass = PassCipher.decrypt(DBUtils.getStringLocalSetting(applicationContext, "PASS", ""))
                            presenter.login(userName, userPass)
                        }
                    }else{
                        // Without an account flag, the login fragment replaces the main layout,
                        // tagged "LOGIN".
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.main_layout, LoginFragment(), "LOGIN")
                        transaction.commit()
                    }
                }else {
                    presenter.showFinishDialog(getString(R.string.check_connection))
                }
            }

            // A transport failure of the health check is handled the same way as a non-success
            // message.
            override fun onFailure(vararg message: Any?) {
                presenter.showFinishDialog(getString(R.string.check_connection))
            }
        })
    }
}
