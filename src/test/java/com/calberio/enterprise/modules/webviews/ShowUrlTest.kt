/*
 * Checks the web page sheet opened from the drawer's privacy and terms items. It must show the
 * matching title and load the URL stored as a server setting, with JavaScript and DOM storage
 * enabled, and close on its back button. It must come back when the activity is recreated, and
 * stay closed when no server settings are stored.
 */
package com.calberio.enterprise.modules.webviews

import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ShowUrlTest : AppCase() {

    @Test
    fun thePrivacyAndTermsItemsShowTheStoredPages() {
        StandInServer.start()
        val main = openMain()
        for ((item, title, key) in listOf(Triple(R.id.nav_privacy, R.string.i2vpn_privacy_policy, "privacy_policy_url"),
                Triple(R.id.nav_terms, R.string.i2vpn_terms_of_use, "terms_of_use_url"))) {
            val page = fromDrawer<ShowUrlFragment>(main, item, "SHOW_WEB_VIEW")
            assertEquals(app.getString(title), page.titleTv.text)
            assertEquals(DBUtils.getStringServerSetting(app, key, "-"), shadowOf(page.mWebView).lastLoadedUrl)
            assertTrue(page.mWebView.settings.javaScriptEnabled && page.mWebView.settings.domStorageEnabled)
            // The sheet must be fully detached before the loop opens the next item's page under
            // the same tag.
            page.backBtn.performClick()
            waitUntil { !page.isAdded }
        }
    }

    @Test
    fun anOpenPageIsRebuiltWithItsActivity() {
        StandInServer.start()
        val main = openMain()
        fromDrawer<ShowUrlFragment>(main, R.id.nav_privacy, "SHOW_WEB_VIEW")
        main.recreate()
        // recreate builds a new MainActivity. Waiting until the last opened activity is a
        // different instance lets the sheet be looked up on the new activity, whose fragment
        // manager must have restored it.
        waitUntil { opened.last() !== main }
        val page = shownSheet<ShowUrlFragment>(opened.last() as MainActivity, "SHOW_WEB_VIEW")
        assertEquals(app.getString(R.string.i2vpn_privacy_policy), page.titleTv.text)
    }

    @Test
    fun withNoStoredUrlNothingOpens() {
        StandInServer.start()
        val main = openMain()
        // Deleting every server setting leaves neither item a URL. After a second of looper time,
        // neither click may have added the sheet.
        AppDatabase.getInstance(app).serverSettingsDao().deleteAll()
        main.binding.navView.menu.performIdentifierAction(R.id.nav_privacy, 0)
        main.binding.navView.menu.performIdentifierAction(R.id.nav_terms, 0)
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        assertNull(main.supportFragmentManager.findFragmentByTag("SHOW_WEB_VIEW"))
    }
}
