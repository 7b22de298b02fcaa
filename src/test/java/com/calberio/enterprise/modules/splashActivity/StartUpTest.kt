package com.calberio.enterprise.modules.splashActivity

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File

class StartUpTest : AppCase() {

    /**
     * Waits for any dialog, then reads its message view. The cast requires an AppCompat
     * AlertDialog, and !! fails the test if that dialog has no android.R.id.message view.
     */
    private fun dialogMessage(): CharSequence {
        waitUntil { ShadowDialog.getLatestDialog() != null }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
    }

    /**
     * Counts lines that begin with route, so passing "POST api/auth/login -> 200" counts
     * successful logins but not the 401s.
     */
    private fun requests(route: String) = StandInServer.output.count { it.startsWith(route) }

    @Test
    fun withNoServerTheSplashShowsTheCheckConnectionDialog() {
        // Pins the starting state: before any startup, local settings hold exactly one row.
        assertEquals(1, AppDatabase.getInstance(app).localSettingDao().getAll().size)
        val splash = startSplash()
        assertTrue(splash.findViewById<android.view.View>(R.id.splash_loading).isShown)
        assertEquals(app.getString(R.string.check_connection), dialogMessage())
    }

    @Test
    fun withNoAccountTheLoginScreenOpens() {
        StandInServer.start()
        val splash = startSplash()
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
        assertEquals(1, requests("GET api/status -> 200"))
    }

    @Test
    fun aMissingOrExpiredTokenLogsInAgainAndAValidOneSyncsAtOnce() {
        StandInServer.start()
        storeAccount("user@example.com", "password123")
        // With an account stored but no token yet, startup must log in once and keep the token it
        // receives.
        assertEquals(MainActivity::class.java.name, startedActivity(startSplash()).component!!.className)
        assertEquals(1, requests("POST api/auth/login -> 200"))
        assertTrue(DBUtils.getStringLocalSetting(app, "AUTH_TOKEN", "").isNotEmpty())

        // The second start reuses the stored token, so the login count stays at 1.
        // application-data is fetched on both starts, giving 2.
        startedActivity(startSplash())
        assertEquals(1, requests("POST api/auth/login -> 200"))
        assertEquals(2, requests("POST api/client/application-data -> 200"))

        // A past expiry time makes the stored token count as expired, so this start logs in again
        // and the count reaches 2.
        DBUtils.updateStringLocalSetting(app, "TOKEN_EXPIRES", "2020-01-01 00:00:00")
        startedActivity(startSplash())
        assertEquals(2, requests("POST api/auth/login -> 200"))
    }

    @Test
    fun aStoredPasswordThatNoLongerWorksOpensTheLoginScreen() {
        StandInServer.start()
        // The stored password is rejected with 401, and startup falls back to the login screen
        // rather than MainActivity.
        storeAccount("user@example.com", "wrong-password")
        val splash = startSplash()
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
        assertEquals(1, requests("POST api/auth/login -> 401"))
    }

    @Test
    fun anAppOlderThanTheMinimumVersionShowsTheUpdateDialog() {
        // The seed data is copied into a temporary file with minimum_version set to 2.4, leaving
        // the shared data file unchanged for the other tests.
        val data = JSONObject(File("stubs/server/data.json").readText())
        data.getJSONObject("settings").put("minimum_version", "2.4")
        val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
        StandInServer.start(file)
        storeAccount("user@example.com", "password123")
        startSplash()
        assertEquals(app.getString(R.string.out_of_data_body), dialogMessage())
        // The countries table staying empty shows that, once the update dialog appears, no synced
        // data is stored.
        assertTrue(AppDatabase.getInstance(app).countriesDao().getAll().isEmpty())
    }

    @Test
    fun syncStoresCountriesServersSettingsAndThePremiumState() {
        StandInServer.start()
        storeAccount("premium@example.com", "password456")
        startedActivity(startSplash())
        val db = AppDatabase.getInstance(app)
        assertEquals(4, db.countriesDao().getAll().size)
        assertEquals(listOf(1000, 1001, 1002, 1003), db.serversDao().getAll().map { it.id })
        assertEquals(listOf("192.0.2.11", "192.0.2.12", "198.51.100.21", "203.0.113.31"), db.serversDao().getAll().map { it.ip })
        for (key in listOf("privacy_policy_url", "terms_of_use_url", "CLIENT_CERTIFICATE", "CLIENT_CONFIGURATIONS"))
            assertTrue(key, DBUtils.getStringServerSetting(app, key, "").isNotEmpty())
        assertTrue(DBUtils.getBoolLocalSetting(app, "DB_EXISTS", false))

        // A stored login gets the premium state of the next sync.
        val login = JSONObject(DBUtils.getStringLocalSetting(app, "LOGIN_RESPONSE", ""))
        // Zeroing both fields first proves the next sync rewrites them. The checks below expect
        // is_premium back to true and expires_date_ms back to 4102444800000.
        login.getJSONObject("user").put("is_premium", false).put("expires_date_ms", 0)
        DBUtils.updateStringLocalSetting(app, "LOGIN_RESPONSE", login.toString())
        startedActivity(startSplash())
        val user = JSONObject(DBUtils.getStringLocalSetting(app, "LOGIN_RESPONSE", "")).getJSONObject("user")
        assertEquals(true, user.getBoolean("is_premium"))
        assertEquals(4102444800000L, user.getLong("expires_date_ms"))
    }

    @Test
    fun withTheServerGoneAfterTheHealthCheckAnEarlierSyncStillOpensMain() {
        StandInServer.start()
        storeAccount("user@example.com", "password123")
        startedActivity(startSplash())

        val splash = startSplash()
        // Polls until this start's health check has been answered (the first start made the
        // earlier one), then stops the server. The rest of startup has no server, and the data
        // saved by the first start must still let the splash open MainActivity.
        while (requests("GET api/status -> 200") < 2) Thread.sleep(20)
        StandInServer.stop()
        assertEquals(MainActivity::class.java.name, startedActivity(splash).component!!.className)
    }
}
