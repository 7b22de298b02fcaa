/*
 * Drives VPN connect and disconnect for MainActivity through the OpenVPN library. buildProfile
 * fills the server-provided client configuration template with server addresses, the certificate,
 * the protocol and the stored credentials. It then saves the resulting VpnProfile with
 * ProfileManager and selects it on the activity. connectBtnPressed branches on the activity's
 * status string: when not connected it picks a prebuilt UDP or TCP profile for the current
 * country, gets VPN permission and records the country; otherwise it calls disconnect. Both paths
 * rely on activity state such as currentCountry, the per-country profile maps and the bound
 * mService.
 */
package com.calberio.enterprise.modules.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.VpnService
import android.os.Bundle
import android.os.RemoteException
import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.app.AppPresenter
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.database.tables.Server
import com.calberio.enterprise.modules.busyCountry.BusyCountryDialog
import com.calberio.enterprise.modules.disconnect.DisconnectDialog
import com.calberio.enterprise.utils.CustomConfigConverter
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ExtAuthHelper
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONObject

class MainPresenter(var activity: MainActivity) : AppPresenter() {
    var gson: Gson? = null
    /**
     * Country id of the last connect attempt that found servers; -1 until then.
     */
    var lastCountryId: Int = -1
    /**
     * Assigned by each buildProfile call; reading it before the first call throws, as with any
     * unset lateinit property.
     */
    lateinit var vpnProfile:VpnProfile

    fun buildProfile(servers: List<Server>, type: String, countryName: String): VpnProfile {
        var SERVER_IPS = ""

        var email = DBUtils.getStringLocalSetting(activity, "EMAIL", "")
        // PASS is kept encrypted, so it is decrypted for the profile and encrypted again when
        // written back below.
        var password = PassCipher.decrypt(DBUtils.getStringLocalSetting(activity, "PASS", ""))

        val isStorage = true

        if (isStorage) {
            DBUtils.updateStringLocalSetting(activity, "EMAIL", email)
            DBUtils.updateStringLocalSetting(activity, "PASS", PassCipher.encrypt(password))
        }

        val CLIENT_CONFIGURATIONS =
            DBUtils.getStringServerSetting(activity, "CLIENT_CONFIGURATIONS", "")
        val CLIENT_CERTIFICATE =
            DBUtils.getStringServerSetting(activity, "CLIENT_CERTIFICATE", "")
        //building the ips list
        for (i in servers.indices)
            // For servers with ip a and b this yields "remote a 443\nremote b 443\n", one line per
            // server in list order.
            SERVER_IPS = SERVER_IPS + "remote ${servers.get(i).ip} 443\n"

        // Only the first template line is replaced, so the whole server list lands where "remote
        // %s 443\n" stood; if that exact text is absent, conf is unchanged.
        var conf = CLIENT_CONFIGURATIONS.replaceFirst(
            "remote %s 443\n",
            SERVER_IPS
        )

        // This must run after the remote substitution, so that the first remaining "%s" is the
        // certificate slot and not the one in the remote line.
        conf = conf.replaceFirst(
            "%s",
            CLIENT_CERTIFICATE
        )

        // Replaces the first "udp" anywhere in the text; for example "proto udp" becomes "proto
        // tcp" when type is "tcp", and type "udp" changes nothing.
        conf = conf.replaceFirst(
            oldValue = "udp", newValue = type
        )

        val pm = ProfileManager.getInstance(activity)
        val converter = CustomConfigConverter()
        val cp = ConfigParser()
        val configStream = ByteArrayInputStream(conf.toByteArray())
        try {
            val isr = InputStreamReader(configStream)
            cp.parseConfig(isr)
            converter.mResult = cp.convertProfile()// Analyse the config
            converter.embedFiles(cp)
        } catch (e: IOException) {
            converter.mResult = null
            VpnStatus.logException(e)
        } catch (e: ConfigParser.ConfigParseError) {
            converter.mResult = null
            VpnStatus.logException(e)
        } finally {
            configStream.close()
        }
        // If parsing throws, the profile has no servers, and checkProfile stops a connect with it.
        vpnProfile = converter.mResult ?: VpnProfile(activity.getString(R.string.app_name))

        //set profile configaration
        vpnProfile.mUsername = email
        // These credentials are set after parsing, so they override any credentials that came from
        // the configuration text.
        vpnProfile.mPassword = password
        vpnProfile.mVersion = 1
        vpnProfile.mName = activity.getString(R.string.app_name)//title
        // The retry limit is stored as a string.
        vpnProfile.mConnectRetryMax = "1"//retries

        // The profile is put into ProfileManager's map under its UUID before the profile and the
        // profile list are saved.
        pm.profiles[vpnProfile.mUuid.toString()] = vpnProfile
        ProfileManager.saveProfile(activity, vpnProfile, true, false)//save profile
        pm.saveProfileList(activity)//save profiles list

        activity.mSelectedProfile = vpnProfile

        return vpnProfile
    }

    fun connectBtnPressed() {
        // Not connected starts a connect, and connected asks before disconnecting. Any other
        // status, such as a connection in progress, stops at once without a dialog.
        if (activity.status == ConnectionStatus.LEVEL_NOTCONNECTED.toString()) {
            val countryName = AppDatabase.getInstance(activity).countriesDao().getCountryById(activity.currentCountry.id)?.name
            val bundle = Bundle()
            bundle.putString("Name", countryName)
            val mFireBaseAnalytics = FirebaseAnalytics.getInstance(activity)
            // The Name parameter is null when the country id has no matching database row.
            mFireBaseAnalytics.logEvent("COUNTRY", bundle)
            val context: Context = activity.applicationContext
            var servers = AppDatabase.getInstance(context).serversDao().getServersByCountryId(activity.currentCountry.id)
            // An empty server list for the country shows BusyCountryDialog instead of connecting.
            if (servers.size > 0) {
                lastCountryId = activity.currentCountry.id
                val localSettings =
                    AppDatabase.getInstance(activity).localSettingDao().getAll().get(0)
                // Only the first local settings row is read. A missing CONNECTION_TYPE counts as
                // tcp, and any value other than "udp" selects the TCP profile.
                val connectionType =
                    JSONObject(localSettings.settings_val).optString("CONNECTION_TYPE", "tcp")

                if (connectionType == "udp") {
                    // The profile maps are keyed by country id and must already hold this country,
                    // or the !! throws.
                    activity.mSelectedProfile = activity.udpProfileList[lastCountryId]!!
                } else {
                    activity.mSelectedProfile = activity.tcpProfileList[lastCountryId]!!
                }

                val requestCode = activity.START_VPN_PROFILE

                // Permission and tunnel setup run only when the selected profile passes
                // checkProfile.
                if (activity.mSelectedProfile!!.checkProfile(activity) == de.blinkt.openvpn.R.string.no_error_found) {

                    // prepare returns null when the app already holds VPN permission, and
                    // otherwise an intent for the system consent screen.
                    val intent = VpnService.prepare(activity)

                    val prefs =
                        ExtAuthHelper.getDefaultSharedPreferences(activity)
                    val useCM9Fix = prefs.getBoolean("useCM9Fix", false)
                    val loadTunModule = prefs.getBoolean("loadTunModule", false)
                    // Both shell steps are opt-in through the default shared preferences, and the
                    // chown step is skipped once mCmfixed is set.
                    if (loadTunModule)
                        activity.executeSUcmd("insmod /system/lib/modules/tun.ko")
                    if (useCM9Fix && !activity.mCmfixed) {
                        activity.executeSUcmd("chown system /dev/tun")
                    }

                    if (intent != null) {
                        VpnStatus.updateStateString(
                            "USER_VPN_PERMISSION", "", de.blinkt.openvpn.R.string.state_user_vpn_permission,
                            ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
                        )
                        try {
                            // Ask the user for the VPN permission
                            activity.startActivityForResult(intent, requestCode)
                        } catch (ane: ActivityNotFoundException) {
                            // Devices without a VPN consent activity log an error instead of
                            // crashing.
                            VpnStatus.logError(de.blinkt.openvpn.R.string.no_vpn_support_image)
                        }

                    } else {
                        // With permission already granted, the result handler is called directly
                        // with RESULT_OK, just as if the user had agreed.
                        activity.onActivityResult(requestCode, Activity.RESULT_OK, null)
                    }
                }

                // Runs whatever the outcome of checkProfile.
                activity.mSelectedProfile!!.getConfigFile(this.activity,true)

                try {
                    // Rewrites LAST_CONNECTED_COUNTRY in the first row's JSON and keeps the row's
                    // other keys.
                    val localSettings =
                        AppDatabase.getInstance(context).localSettingDao().getAll().get(0)
                    val settings = JSONObject(localSettings.settings_val)
                    settings.remove("LAST_CONNECTED_COUNTRY")
                    settings.put("LAST_CONNECTED_COUNTRY", activity.currentCountry.id.toLong())
                    localSettings.settings_val = settings.toString()
                    AppDatabase.getInstance(context).localSettingDao()
                        .update(localSettings)
                } catch (e: IndexOutOfBoundsException) {
                    // No local settings row yet, create one
                    val settings = JSONObject()
                    // The new row holds only this key, so CONNECTION_TYPE reads fall back to tcp
                    // until that key is set.
                    settings.put("LAST_CONNECTED_COUNTRY", activity.currentCountry.id.toLong())
                    //store the selected country in the local settings database
                    AppDatabase.getInstance(context).localSettingDao()
                        .insertAll(LocalSettings(settings_val = settings.toString()))
                }

            } else {
                BusyCountryDialog(activity).show()
            }
        } else if (activity.status == ConnectionStatus.LEVEL_CONNECTED.toString()) {
            disconnect(true)
        } else {
            disconnect(false)
        }
    }

    /**
     * When showDialog is true, the VPN stops only on the dialog's yes button; when false, it stops
     * at once. Nothing is stopped while mService is null.
     */
    fun disconnect(showDialog: Boolean) {
        if (showDialog) {
            val dialog = DisconnectDialog(activity)
            dialog.yesOnClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (activity.mService != null) {
                        try {
                            // If stopVPN(false) reports false, stopVPN(true) follows. A
                            // RemoteException is logged, and the dialog still closes.
                            if (!activity.mService!!.stopVPN(false)) {
                                activity.mService!!.stopVPN(true)
                            }
                        } catch (e: RemoteException) {
                            VpnStatus.logException(e)
                        }

                    }
                    dialog.dismiss()
                }
            }
            // No dialog is opened on an activity that is already finishing.
            if (!activity.isFinishing)
                dialog.show()
        } else {
            if (activity.mService != null) {
                try {
                    // The same stop sequence as the yes handler, run without confirmation.
                    if (!activity.mService!!.stopVPN(false)) {
                        activity.mService!!.stopVPN(true)
                    }
                } catch (e: RemoteException) {
                    VpnStatus.logException(e)
                }

            }
        }
    }
}
