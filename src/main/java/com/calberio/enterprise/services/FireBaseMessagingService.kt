/*
 * Turns each incoming Firebase data message into a system notification that opens MainActivity,
 * and stores every newly issued messaging token in local settings. The title and text come from
 * the message's data map under the keys title and message, and either may be null if the sender
 * left it out.
 */
package com.calberio.enterprise.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calberio.enterprise.R
import com.calberio.enterprise.app.I2VPN
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils

import kotlin.random.Random

class FireBaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.data["title"]
        val body = message.data["message"]

        // Wrapped in a TaskStackBuilder so that opening the notification starts MainActivity with
        // a proper back stack. FLAG_UPDATE_CURRENT with request code 0 makes later messages reuse
        // and update one PendingIntent.
        val newMessageIntent = Intent(applicationContext, MainActivity::class.java)

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(newMessageIntent)
        val notificationPendingIntent = stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val newMessageSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
        val largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        builder.setLargeIcon(largeIcon)
        builder.setSmallIcon(R.drawable.ic_connected_notification)

        builder.setContentTitle(I2VPN.instance.applicationContext.getString(R.string.app_name))
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setAutoCancel(true)
        builder.setSound(newMessageSoundUri)
        builder.setContentIntent(notificationPendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel ID matches the one passed to the builder, so on Android O and later the
        // notification is routed to this high-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel
            val channelId: String = getString(R.string.default_notification_channel_id)
            //noinspection WrongConstant
            channel = NotificationChannel(
                channelId,
                "Oreo Channel", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(channelId)
        }

        // A random ID from 0 to 999 lets several messages show at once. Two messages that draw the
        // same number replace each other.
        val notificationNumber: Int = Random.nextInt(1000)
        notificationManager.notify(notificationNumber, builder.build())
    }


    override fun onNewToken(token: String) {
        // Saved under the FCM_ID key whenever Firebase issues a new token.
        DBUtils.updateStringLocalSetting(I2VPN.instance, "FCM_ID", token)
    }
}
