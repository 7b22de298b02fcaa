/*
 * Checks that each button on the follow-us sheet, opened from the main screen's drawer, starts an
 * ACTION_VIEW intent whose target depends on which apps the Robolectric package manager reports.
 * The opens helper clicks a button and takes the next started activity from the activity's shadow,
 * so every assertion uses up one started intent, in click order. One test installs the Facebook
 * package before the sheet opens. The other installs nothing, registers a browser for http and
 * https, and turns on activity checking. Each test then closes the sheet, by its back button or
 * its empty area, and waits until the fragment is no longer added.
 */
package com.calberio.enterprise.modules.followus

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FollowUsTest : AppCase() {

    /**
     * The drawer item id and the tag string go to fromDrawer, and the result is typed as the
     * follow-us fragment so its buttons can be reached.
     */
    private fun MainActivity.followUs(): FollowUsFragment = fromDrawer(this, R.id.nav_follow_us, "SHOW_WEB_VIEW")

    /** The ACTION_VIEW intent that a tap on [button] starts, as "<package or -> <url>". */
    private fun MainActivity.opens(button: View): String {
        button.performClick()
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return "${intent.`package` ?: "-"} ${intent.data}"
    }

    /**
     * Adds a package with an enabled ApplicationInfo to the shadow package manager, so app code
     * that looks up that package name finds it.
     */
    private fun install(name: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; enabled = true }
    })

    @Test
    fun withTheAppsInstalledTheButtonsOpenThem() {
        StandInServer.start()
        install("com.facebook.katana")
        val main = openMain()
        val sheet = main.followUs()
        assertEquals("- fb://facewebmodal/f?href=https://www.facebook.com/ExampleApp", main.opens(sheet.facebookBtn))
        assertEquals("- twitter://user?screen_name=ExampleApp", main.opens(sheet.twitBtn))
        assertEquals("com.google.android.youtube https://www.youtube.com/channel/UCexampleChannel0000000000", main.opens(sheet.youtubeBtn))
        assertEquals("com.instagram.android http://instagram.com/_u/ExampleApp", main.opens(sheet.instaBtn))
        sheet.backBtn.performClick()
        waitUntil { !sheet.isAdded }
    }

    @Test
    fun withABrowserOnlyTheButtonsOpenTheWebPages() {
        StandInServer.start()
        val main = openMain()
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        // With checking on, Robolectric's startActivity throws for an intent that resolves to no
        // activity, so each intent asserted below resolves to the browser.
        shadowOf(app).checkActivities(true)
        val sheet = main.followUs()
        assertEquals("- https://www.facebook.com/ExampleApp", main.opens(sheet.facebookBtn))
        assertEquals("- https://twitter.com/#!/ExampleApp", main.opens(sheet.twitBtn))
        assertEquals("- http://instagram.com/ExampleApp", main.opens(sheet.instaBtn))
        sheet.emptyView.performClick()
        waitUntil { !sheet.isAdded }
    }
}
