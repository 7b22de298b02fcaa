/*
 * Exercises the settings sheet opened from the main drawer. Its version text must match the drawer
 * header, and a long press copies the account's e-mail and password to the clipboard, flagged as
 * sensitive. The always-on switch and connection-type spinner are saved to local settings and
 * shown again when the sheet reopens. The privacy and terms rows open the web page sheet on the
 * URL the server supplied. The helpers reopen the sheet, find a row by its label, and close the
 * sheet by clicking a view and waiting for it to detach.
 */
package com.calberio.enterprise.modules.settings

import android.content.ClipDescription
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.webviews.ShowUrlFragment
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppCase() {

    private fun MainActivity.settings(): SettingsFragment = fromDrawer(this, R.id.nav_settings, "SETTINGS")

    /**
     * findViewsWithText collects every view showing the label. single() fails the test unless
     * exactly one matches, and the label's parent is returned as the row that takes the click.
     */
    private fun SettingsFragment.row(text: Int): View = ArrayList<View>().also {
        binding.root.findViewsWithText(it, getString(text), View.FIND_VIEWS_WITH_TEXT)
    }.single().parent as View

    private fun SettingsFragment.closesBy(view: View) {
        view.performClick()
        // Waiting for isAdded to go false turns the click into a check that this view really
        // dismisses the sheet.
        waitUntil { !isAdded }
    }

    @Test
    fun theSheetKeepsItsChoicesAndCopiesTheAccount() {
        StandInServer.start()
        val main = openMain()
        var sheet = main.settings()
        val headerVersion = main.binding.navView.getHeaderView(0).findViewById<TextView>(R.id.nav_header_ver_tv).text
        assertEquals(headerVersion, sheet.versionNameText.text)
        sheet.versionNameText.performLongClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals("user@example.com\npassword123", clip.getItemAt(0).text)
        assertTrue(clip.description.extras!!.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))

        assertTrue(sheet.alwaysOnSwitch.isChecked)
        sheet.alwaysOnSwitch.performClick()
        // The test waits for CONNECTION_TYPE to read tcp before reading ALWAYS_ON_CHECKED. Both
        // values are therefore checked after the spinner change at position 2 has been stored.
        sheet.connectionTypeSpinner.setSelection(2)
        waitUntil { DBUtils.getStringLocalSetting(app, "CONNECTION_TYPE", "") == "tcp" }
        assertFalse(DBUtils.getBoolLocalSetting(app, "ALWAYS_ON_CHECKED", true))
        sheet.closesBy(sheet.binding.showUrlBack)

        // A new sheet instance must read both choices back from storage, since the old views are
        // gone.
        sheet = main.settings()
        assertFalse(sheet.alwaysOnSwitch.isChecked)
        assertEquals("tcp", sheet.connectionTypeSpinner.selectedItem)
        sheet.connectionTypeSpinner.setSelection(1)
        waitUntil { DBUtils.getStringLocalSetting(app, "CONNECTION_TYPE", "") == "udp" }
        // This close uses the root's first child rather than the back button, so both views must
        // dismiss the sheet. Position 1 must be stored as udp.
        sheet.closesBy((sheet.binding.root as ViewGroup).getChildAt(0))
        assertEquals("udp", main.settings().connectionTypeSpinner.selectedItem)
    }

    @Test
    fun thePrivacyAndTermsRowsOpenTheirPages() {
        StandInServer.start()
        val main = openMain()
        // Each row label is paired with the server-setting key whose value its page must load.
        for ((text, key) in listOf(R.string.i2vpn_privacy_policy to "privacy_policy_url", R.string.i2vpn_terms_of_use to "terms_of_use_url")) {
            val sheet = main.settings()
            sheet.row(text).performClick()
            val page = shownSheet<ShowUrlFragment>(main, "SHOW_WEB_VIEW")
            assertEquals(app.getString(text), page.titleTv.text)
            // The default "-" makes a missing setting fail the check instead of matching a page
            // that loaded nothing.
            assertEquals(DBUtils.getStringServerSetting(app, key, "-"), shadowOf(page.mWebView).lastLoadedUrl)
            page.dismiss()
            sheet.dismiss()
            // Both sheets are dismissed, and the loop waits until neither tag is left in the
            // fragment manager. The next round's lookups then find only the new sheets.
            waitUntil { main.supportFragmentManager.fragments.none { it.tag == "SHOW_WEB_VIEW" || it.tag == "SETTINGS" } }
        }
    }
}
