package com.calberio.enterprise

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a user would (README: the start command): the stand-in API server, then the
 * launcher activity under Robolectric, its host here; prints what the screen shows once it settles.
 * Not a test: surefire's default includes leave it out of `mvn test`.
 */
class StartApp : AppCase() {

    @Test
    fun start() {
        StandInServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var activity: Activity = splash
        waitUntil(30000) {
            splash.supportFragmentManager.fragments.isNotEmpty() || ShadowDialog.getLatestDialog() != null ||
                shadowOf(splash).peekNextStartedActivity() != null
        }
        shadowOf(splash).nextStartedActivity?.let { activity = Robolectric.buildActivity(MainActivity::class.java, it).setup().get() }
        println("== ${activity.javaClass.simpleName} ==")
        show(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.let { println("== dialog =="); show(it.window!!.decorView) }
    }

    private fun show(view: View) {
        if (!view.isShown) return
        when (view) {
            is EditText -> println("[${view.text.ifEmpty { view.hint ?: "" }}]")
            is TextView -> if (view.text.isNotBlank()) println(view.text)
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}
