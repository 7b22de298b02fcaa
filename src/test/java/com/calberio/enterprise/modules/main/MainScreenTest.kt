/*
 * Exercises MainActivity after a sync: the country and account it shows, the OpenVPN profiles it
 * builds, connecting and disconnecting with the status button, the country picker, the busy dialog
 * and the drop notification. The helpers do the device's part. grantAndRunVpn answers the app's
 * VPN consent request with RESULT_OK, then creates and starts OpenVPNService with the intent the
 * app started. It returns the profile UUID from that intent, so tests can compare it with entries
 * of udpProfileList and tcpProfileList. Connection state comes in through VpnStatus, and the tests
 * read it back from statusTv, status and the status_btn drawable.
 */
package com.calberio.enterprise.modules.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.busyCountry.BusyCountryDialog
import com.calberio.enterprise.modules.countries.CountriesDialog
import com.calberio.enterprise.modules.disconnect.DisconnectDialog
import com.calberio.enterprise.services.DisconnectNotificationService
import com.calberio.enterprise.utils.DBUtils
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class MainScreenTest : AppCase() {

    /** The stand-in server with Canada (no servers) sorted first and the United States' flag a drawable the app has. */
    private fun startServerWithAFlag() {
        // Indexes 1 and 3 are positions in the JSON countries array. The edited copy is written to
        // a temp file removed when the JVM exits, so the file under stubs is not changed.
        val data = JSONObject(File("stubs/server/data.json").readText())
        data.getJSONArray("countries").getJSONObject(1).put("img", "ic_connected_notification")
        data.getJSONArray("countries").getJSONObject(3).put("sort", 0)
        StandInServer.start(File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() })
    }

    /**
     * Returns the resource id the drawable was created from, or 0 when there is no drawable.
     */
    private fun ImageView.resId() = drawable?.let { shadowOf(it).createdFromResId } ?: 0

    /** The next service the app started (not bound) of class [cls]. */
    private fun startedService(cls: Class<*>) =
        generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == cls.name && it.action == null }

    /** Presses the status button and does the device's part of the connect. */
    private fun MainActivity.pressConnect(): String {
        binding.vpnStatusImage.performClick()
        return grantAndRunVpn()
    }

    /** The user grants the VPN consent the app asked for; the service start it made runs. */
    private fun MainActivity.grantAndRunVpn(): String {
        // The pending consent intent is answered with RESULT_OK, so the app carries on to start
        // the service.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val intent = startedService(OpenVPNService::class.java)
        // Runs onStartCommand with flags 0 and start id 1 on a service built from the app's own
        // intent.
        Robolectric.buildService(OpenVPNService::class.java, intent).create().startCommand(0, 1)
        return intent.getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID)!!
    }

    private fun MainActivity.waitConnected() = waitUntil { statusTv.text == getString(R.string.i2vpn_connected) }

    private fun MainActivity.openCountries(): CountriesDialog {
        binding.countryLayout.performClick()
        waitUntil { supportFragmentManager.findFragmentByTag("Countries_Dialog") != null }
        return supportFragmentManager.findFragmentByTag("Countries_Dialog") as CountriesDialog
    }

    private fun CountriesDialog.row(i: Int): View {
        // Measures and lays out the list at 1000 by 1000, so the RecyclerView creates view
        // holders; otherwise findViewHolderForAdapterPosition returns null and the !! throws.
        countryRecyclerView.run { measure(0, 0); layout(0, 0, 1000, 1000) }
        return countryRecyclerView.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun afterASyncTheFirstConnectableCountryAndTheAccountAreShown() {
        startServerWithAFlag()
        val main = openMain()
        // Canada is sorted first but has no servers, so the first country that can connect is the
        // one shown.
        assertEquals("United States", main.countryNameTv.text)
        assertEquals(R.drawable.ic_connected_notification, main.flagIv.resId())
        val header = main.binding.navView.getHeaderView(0)
        assertEquals("ID : 1", header.findViewById<TextView>(R.id.user_id_tv).text)
        assertEquals("version 2.3.6", header.findViewById<TextView>(R.id.nav_header_ver_tv).text)
    }

    @Test
    fun eachConnectableCountryGetsAUdpAndATcpProfileOfItsServers() {
        StandInServer.start()
        val main = openMain()
        // Keys are country ids. Both maps hold the same three countries, one udp and one tcp
        // profile each.
        assertEquals(setOf(1, 2, 3), main.udpProfileList.keys)
        assertEquals(setOf(1, 2, 3), main.tcpProfileList.keys)
        val certificate = DBUtils.getStringServerSetting(app, "CLIENT_CERTIFICATE", "")
        // Country 1's udp and tcp profiles must match in everything but the protocol.
        for ((type, profile) in listOf("udp" to main.udpProfileList[1]!!, "tcp" to main.tcpProfileList[1]!!)) {
            assertEquals(type, profile.mProto)
            assertEquals(listOf("192.0.2.11 443", "192.0.2.12 443"), profile.mRemotes.map { it.host + " " + it.port })
            // The inline CA block is the CLIENT_CERTIFICATE server setting taken as it is.
            assertEquals(certificate, profile.mInlineBlocks["ca"])
            assertTrue(profile.mOptions.contains("auth-user-pass"))
            assertEquals("user@example.com", profile.mUsername)
            assertEquals("password123", profile.mPassword)
        }
        assertStoredPass("PASS", "password123")
    }

    @Test
    fun theStatusButtonConnectsWithTheStoredTypeAndTheScreenFollows() {
        StandInServer.start()
        val main = openMain()
        DBUtils.updateStringLocalSetting(app, "CONNECTION_TYPE", "udp")
        // With "udp" stored, the profile started is country 2's udp profile, and country 2 is
        // saved as LAST_CONNECTED_COUNTRY.
        assertEquals(main.udpProfileList[2]!!.mUuid.toString(), main.pressConnect())
        // While connecting, the button shows the blue circle and the loader is visible; once
        // connected, it shows green, and the explanation and loader are hidden.
        assertEquals(R.drawable.ic_blue_circle, main.status_btn.resId())
        assertTrue(main.avLoader.isShown)
        assertEquals(2L, DBUtils.getLongLocalSetting(app, "LAST_CONNECTED_COUNTRY", -1))
        main.waitConnected()
        assertEquals(R.drawable.ic_green_circle, main.status_btn.resId())
        assertEquals(View.GONE, main.binding.explainText.visibility)
        assertFalse(main.avLoader.isShown)
    }

    @Test
    fun aClientConfigurationThatDoesNotParseGivesProfilesThatDoNotConnect() {
        StandInServer.start()
        openMain()
        // Stores a configuration that opens a <ca> block and never closes it, then builds a new
        // MainActivity that reads it.
        DBUtils.updateStringServerSetting(app, "CLIENT_CONFIGURATIONS", "<ca>\n")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.vpnStatusImage.performClick()
        // The click does not bring the status out of LEVEL_NOTCONNECTED.
        assertEquals("LEVEL_NOTCONNECTED", main.status)
    }

    @Test
    fun theConnectedTickerStopsWithTheScreen() {
        StandInServer.start()
        val main = openMain()
        main.pressConnect()
        main.waitConnected()
        // recreate destroys the old instance. Its handler must then have no pending messages or
        // callbacks, so the once-connected ticker doesn't outlive the screen.
        main.recreate()
        waitUntil { main.isDestroyed }
        assertFalse(main.mHandler.hasMessagesOrCallbacks())
    }

    @Test
    fun aSecondLauncherCopyFinishesAndCloses() {
        // A launcher intent on an activity that is not its task's root.
        val copy = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        shadowOf(copy.get()).setIsTaskRoot(false)
        // The activity must be finishing right after onCreate; destroy then ends its lifecycle.
        assertTrue(copy.create().get().isFinishing)
        copy.destroy()
    }

    @Test
    fun stoppingADeadVpnServiceIsOnlyLogged() {
        StandInServer.start()
        val main = openMain()
        // Swaps in a service whose stopVPN always throws RemoteException.
        main.mService = object : IOpenVPNServiceInternal {
            override fun stopVPN(replaceConnection: Boolean): Boolean = throw RemoteException()
            override fun asBinder(): IBinder? = null
        }
        VpnStatus.updateStateString("WAIT", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET)
        waitUntil { main.statusTv.text == app.getString(R.string.i2vpn_connecting) }
        main.binding.vpnStatusImage.performClick()   // while connecting: stops without asking
        // The click must not crash, and because the stop failed the text still reads connecting.
        assertEquals(app.getString(R.string.i2vpn_connecting), main.statusTv.text)
    }

    @Test
    fun disconnectingAsksFirstAndOnlyYesStops() {
        StandInServer.start()
        val main = openMain()
        main.pressConnect()
        main.waitConnected()
        main.binding.vpnStatusImage.performClick()
        (ShadowDialog.getLatestDialog() as DisconnectDialog).noBtn.performClick()
        assertEquals(app.getString(R.string.i2vpn_connected), main.statusTv.text)
        main.binding.vpnStatusImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DisconnectDialog
        dialog.yesBtn.performClick()
        // Answering yes closes the dialog and shows the not-connected state: red circle, orange
        // text and the explanation visible.
        assertFalse(dialog.isShowing)
        assertEquals(app.getString(R.string.i2vpn_not_connected), main.statusTv.text)
        assertEquals(R.drawable.ic_red_circle, main.status_btn.resId())
        assertEquals(app.getColor(R.color.orange_text), main.statusTv.currentTextColor)
        assertEquals(View.VISIBLE, main.binding.explainText.visibility)
    }

    @Test
    fun pickingACountryConnectsOrReconnectsToIt() {
        startServerWithAFlag()
        val main = openMain()
        val dialog = main.openCountries()
        // Reads each row's name by adapter position; Canada is missing from the picker as well.
        val names = (0 until dialog.countryRecyclerView.adapter!!.itemCount).map { dialog.row(it).findViewById<TextView>(R.id.country_name).text }
        assertEquals(listOf("United States", "Japan", "Germany"), names)
        assertEquals(R.drawable.ic_connected_notification, dialog.row(0).findViewById<ImageView>(R.id.country_flag).resId())
        assertEquals(R.drawable.best_servers, dialog.row(1).findViewById<ImageView>(R.id.country_flag).resId())

        dialog.row(1).performClick()   // Japan, while not connected: connects
        waitUntil { !dialog.isAdded }
        assertEquals("Japan", main.countryNameTv.text)
        // The main screen's flag has no resource drawable for Japan, though its row in the list
        // shows best_servers.
        assertEquals(0, main.flagIv.resId())
        // No CONNECTION_TYPE is stored in this test, and the profile started is Japan's tcp
        // profile (country 3).
        assertEquals(main.tcpProfileList[3]!!.mUuid.toString(), main.grantAndRunVpn())
        main.waitConnected()

        // Picking Germany while connected starts a new consent and service run for country 1's tcp
        // profile.
        main.openCountries().row(2).performClick()   // Germany, while connected: disconnects, then connects
        assertEquals("Germany", main.countryNameTv.text)
        assertEquals(main.tcpProfileList[1]!!.mUuid.toString(), main.grantAndRunVpn())
        main.waitConnected()
        // Germany's id 1 replaces Japan's as the last connected country.
        assertEquals(1L, DBUtils.getLongLocalSetting(app, "LAST_CONNECTED_COUNTRY", -1))
    }

    @Test
    fun aCountryWithNoServersLeftShowsTheBusyDialog() {
        StandInServer.start()
        val main = openMain()
        // Deletes every server of country 2, the country the status button connected to in the udp
        // test.
        AppDatabase.getInstance(app).serversDao().run { getServersByCountryId(2).forEach { delete(it) } }
        main.binding.vpnStatusImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as BusyCountryDialog
        assertTrue(dialog.isShowing)
        dialog.okBtn.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDropAfterAConnectionPostsOneTapToReconnectNotification() {
        StandInServer.start()
        val main = openMain()
        // Runs the notification service the app started on opening, so it is live before the
        // connection drops.
        Robolectric.buildService(DisconnectNotificationService::class.java, startedService(DisconnectNotificationService::class.java))
            .create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        main.pressConnect()
        main.waitConnected()
        // A stop after a real connection must post exactly one notification. It has the
        // tap-to-reconnect text and opens MainActivity.
        main.mService!!.stopVPN(false)
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.i2vpn_disconnected_tap_to_reconnect), shadowOf(posted).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        manager.cancelAll()
        // A second stop, with no connection left, must post nothing.
        main.mService!!.stopVPN(false)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
