/*
 * Checks the drawer's log-out item while VpnStatus reports a connection. The item must start
 * SplashActivity as a new, cleared task and bring the status to LEVEL_NOTCONNECTED. It must also
 * leave a single local setting row, and the splash built from the captured intent must show the
 * login screen.
 */
package com.calberio.enterprise.modules.logout

import android.content.Intent
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LogoutTest : AppCase() {

    @Test
    fun logOutStopsTheVpnWipesTheAccountAndStartsAtTheLoginScreen() {
        StandInServer.start()
        val main = openMain()
        // Pushes a connected state, then waits until the activity is bound to the service and
        // shows that level.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED)
        waitUntil { main.mService != null && main.status == "LEVEL_CONNECTED" }

        main.binding.navView.menu.performIdentifierAction(R.id.nav_log_out, 0)
        val intent = startedActivity(main)
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // The flags must equal exactly NEW_TASK or CLEAR_TASK, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        waitUntil { main.status == "LEVEL_NOTCONNECTED" }
        // single() fails on zero rows or on more than one, so everything but this one settings row
        // must be gone.
        assertEquals("{\"tests\":false}", AppDatabase.getInstance(app).localSettingDao().getAll().single().settings_val)

        // Starts the splash with the same intent the log-out produced, as the system would after
        // the task is cleared.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
    }
}
