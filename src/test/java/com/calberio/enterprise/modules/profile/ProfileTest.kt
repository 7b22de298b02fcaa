/*
 * Checks the profile sheet from the drawer. It shows the stored account, refuses a blank first
 * name, and saves new names to both the local LOGIN_RESPONSE and the server. storedUser reads the
 * "user" object of LOGIN_RESPONSE each time it is called, so it reflects whatever was stored last.
 */
package com.calberio.enterprise.modules.profile

import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.utils.DBUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppCase() {

    /**
     * JSONObject throws if LOGIN_RESPONSE is empty or has no "user" object.
     */
    private fun storedUser() = JSONObject(DBUtils.getStringLocalSetting(app, "LOGIN_RESPONSE", "")).getJSONObject("user")

    @Test
    fun theSheetShowsTheAccountAndSavesNewNames() {
        StandInServer.start()
        val sheet = fromDrawer<ProfileFragment>(openMain(), R.id.nav_profile, "PROFILE")
        assertEquals("user@example.com", sheet.binding.emailVal.text.toString())
        assertEquals("Test", sheet.binding.firstNameEditText.text.toString())

        // A single space counts as empty and gets the required error.
        sheet.binding.firstNameEditText.setText(" ")
        sheet.binding.saveBtn.performClick()
        assertEquals(app.getString(R.string.required), sheet.binding.firstNameEditText.error)

        sheet.binding.firstNameEditText.setText("Ada")
        sheet.binding.lastNameEditText.setText("Lovelace")
        sheet.binding.saveBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.data_updated) }
        waitUntil { !sheet.isAdded }
        // The saved last name is written into the stored login response.
        assertEquals("Lovelace", storedUser().getString("last_name"))

        // The server has them too: a fresh login brings them back.
        DBUtils.updateStringLocalSetting(app, "AUTH_TOKEN", "")
        startedActivity(startSplash())
        assertEquals("Ada", storedUser().getString("first_name"))
    }
}
