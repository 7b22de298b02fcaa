package com.calberio.enterprise

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher
import com.google.firebase.provider.FirebaseInitProvider
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Security
import java.time.Duration

/** Clicks the view under [root] that shows [text] and takes clicks, as a user taps a button. */
fun clickText(root: View, text: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text == text && view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    find(root)!!.performClick()
}

/**
 * What every test shares: the device's part of the start-up (providers, the VPN service binding),
 * waiting on the main looper, and a clean process state after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppCase {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The activities created in this test, as the platform creates them (also on recreate). */
    val opened = ArrayList<Activity>()

    @Before
    fun startProviders() {
        Security.addProvider(TestKeyStore)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun resetProcess() {
        StandInServer.stop()
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        // The activities a test leaves open stop listening, so the next test starts alone.
        for (main in opened.filterIsInstance<MainActivity>()) {
            VpnStatus.removeStateListener(main)
            if (EventBus.getDefault().isRegistered(main)) EventBus.getDefault().unregister(main)
        }
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED)
    }

    /** Runs the main looper (where Retrofit answers), its clock in step, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun storeAccount(email: String, pass: String) {
        DBUtils.updateBoolLocalSetting(app, "ACCOUNT_EXISTS", true)
        DBUtils.updateStringLocalSetting(app, "EMAIL", email)
        DBUtils.updateStringLocalSetting(app, "PASS", PassCipher.encrypt(pass))
    }

    /** Waits until the stand-in server has answered [route], then lets that answer reach the app. */
    fun answered(route: String) {
        waitUntil { StandInServer.output.any { it.startsWith("$route -> ") } }
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
    }

    /** The setting [key] holds [pass] for the app, while the settings row holds no readable password. */
    fun assertStoredPass(key: String, pass: String) {
        assertEquals(pass, PassCipher.decrypt(DBUtils.getStringLocalSetting(app, key, "")))
        assertFalse(AppDatabase.getInstance(app).localSettingDao().getAll()[0].settings_val.contains(pass))
    }

    fun startSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** The activity that [from] started, after waiting for it. */
    fun startedActivity(from: android.app.Activity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Signs in with a stored account, lets the splash sync and opens MainActivity as Android would. */
    fun openMain(email: String = "user@example.com", pass: String = "password123"): MainActivity {
        storeAccount(email, pass)
        val intent = startedActivity(startSplash())
        check(intent.component!!.className == MainActivity::class.java.name)
        val bind = Intent(app, OpenVPNService::class.java).setAction("de.blinkt.openvpn.START_SERVICE")
        val service = Robolectric.buildService(OpenVPNService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.onBind(bind))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Taps the drawer item [item] of [main] and waits for the sheet it shows under [tag]. */
    fun <T : Fragment> fromDrawer(main: MainActivity, item: Int, tag: String): T {
        main.binding.navView.menu.performIdentifierAction(item, 0)
        return shownSheet(main, tag)
    }

    /** Waits for the sheet that [main] shows under [tag]. */
    fun <T : Fragment> shownSheet(main: MainActivity, tag: String): T {
        waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        @Suppress("UNCHECKED_CAST") return main.supportFragmentManager.findFragmentByTag(tag) as T
    }
}
