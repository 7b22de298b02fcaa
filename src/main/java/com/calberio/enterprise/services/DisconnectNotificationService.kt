/*
 * Background service that watches VPN state changes and posts a tap-to-reconnect notification when
 * an established connection drops. It subscribes to VpnStatus when started and unsubscribes when
 * destroyed, so state updates arrive only between those calls. The isConnectedBefore flag carries
 * state from one update to the next: LEVEL_CONNECTED sets it, LEVEL_NOTCONNECTED clears it, and a
 * notification is produced only by a NOTCONNECTED update seen while the flag is set.
 */
package com.calberio.enterprise.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.calberio.enterprise.R
import com.calberio.enterprise.modules.main.MainActivity

import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus

import java.lang.reflect.InvocationTargetException

class DisconnectNotificationService : Service(), VpnStatus.StateListener {
    /**
     * Exposed as a plain Java field. Other states, such as connecting, leave it unchanged, so the
     * sequence connected, then connecting, then not connected still triggers the notification.
     */
    @JvmField
    var isConnectedBefore = false
    override fun onCreate() {
        super.onCreate()
    }
    override fun onDestroy() {
        super.onDestroy()
        VpnStatus.removeStateListener(this)
    }
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        VpnStatus.addStateListener(this)
        return super.onStartCommand(intent, flags, startId)
    }
    override fun updateState(
        state: String?,
        logmessage: String?,
        localizedResId: Int,
        status: ConnectionStatus?,
        intent: Intent?
    ) {
        if (isConnectedBefore && status == ConnectionStatus.LEVEL_NOTCONNECTED) {
            // Cleared before the notification is built, so a second NOTCONNECTED update in a row
            // posts nothing.
            isConnectedBefore = false
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationBuilder = Notification.Builder(this)
                .setContentTitle(getString(R.string.i2vpn_app_name))
                .setContentText(getString(R.string.i2vpn_disconnected_tap_to_reconnect))
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_connected_notification)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        0,
                        Intent(this, MainActivity::class.java),
                        0
                    )
                )
                .setAutoCancel(true)
            // Priority and chronometer are set by reflection. If a method is missing or the call
            // fails, the exception is logged and the notification is still posted without that
            // setting.
            try {
                val setPriority = notificationBuilder.javaClass.getMethod("setPriority", Int::class.javaPrimitiveType)
                setPriority.invoke(notificationBuilder, Notification.PRIORITY_MAX)
                val setUsesChronometer = notificationBuilder.javaClass.getMethod(
                    "setUsesChronometer",
                    Boolean::class.javaPrimitiveType
                )
                setUsesChronometer.invoke(notificationBuilder, true)
            } catch (e: NoSuchMethodException) {
                VpnStatus.logException(e)
            } catch (e: IllegalArgumentException) {
                VpnStatus.logException(e)
            } catch (e: InvocationTargetException) {
                VpnStatus.logException(e)
            } catch (e: IllegalAccessException) {
                VpnStatus.logException(e)
            }
            // From Android O a notification needs a channel. Creating the same ID again on later
            // disconnects does not add another channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel: NotificationChannel
                val channelId = "channelId"
                //noinspection WrongConstant
                channel = NotificationChannel(
                    channelId,
                    "Channel Name2", NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
                notificationBuilder.setChannelId(channelId)
            }
            // The fixed ID means each new disconnect notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(1461735806, notificationBuilder.notification)
        }
        // Runs after the notification check, so the flag reflects this update for the next call.
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            isConnectedBefore = true
        } else if (status == ConnectionStatus.LEVEL_NOTCONNECTED) {
            isConnectedBefore = false
        }
    }
    override fun setConnectedVPN(uuid: String?) {}
}
