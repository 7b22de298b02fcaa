package com.calberio.enterprise.modules

import android.app.Notification
import android.app.NotificationManager
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import com.calberio.enterprise.services.FireBaseMessagingService
import com.calberio.enterprise.utils.DBUtils
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushMessagesTest : AppCase() {

    @Test
    fun aDataMessageIsShownAndOpensMainAndANewTokenIsKept() {
        val service = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("x@gcm.googleapis.com")
            .addData("title", "News").addData("message", "A new country is up").build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new country is up", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntents.last().component!!.className)
        // With no account yet, the main screen it opens sends the user on to the splash screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntents.last()).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        service.onNewToken("token-1")
        assertEquals("token-1", DBUtils.getStringLocalSetting(app, "FCM_ID", ""))
    }
}
