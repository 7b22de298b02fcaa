package com.calberio.enterprise.modules.resetPassword

import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChangePasswordTest : AppCase() {
    private lateinit var sheet: ChangePasswordFragment

    @Before
    fun openTheSheet() {
        StandInServer.start()
        sheet = fromDrawer(openMain(), R.id.nav_change_password, "CHANGE_PASSWORD")
    }

    /**
     * confirm defaults to new, so a call with two arguments gives a matching confirmation. The
     * click comes after all three fields are filled, so the checks see every value.
     */
    private fun save(old: String, new: String, confirm: String = new) {
        sheet.binding.oldPassEditText.setText(old)
        sheet.binding.newPassEditText.setText(new)
        sheet.binding.confirmPassEditText.setText(confirm)
        sheet.binding.saveBtn.performClick()
    }

    @Test
    fun aNewPasswordIsSavedAndThenLogsIn() {
        save("password123", "password999")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pass_updated) }
        waitUntil { !sheet.isAdded }
        // Storing the new credentials and blanking AUTH_TOKEN makes startup log in again instead
        // of reusing the token. MainActivity can then be reached only if the server took
        // password999.
        storeAccount("user@example.com", "password999")
        DBUtils.updateStringLocalSetting(app, "AUTH_TOKEN", "")
        assertEquals(MainActivity::class.java.name, startedActivity(startSplash()).component!!.className)
    }

    @Test
    fun theFieldsAreCheckedAndAWrongOldPasswordIsMarked() {
        save("", "password999")
        assertEquals(app.getString(R.string.required), sheet.binding.oldPassEditText.error)
        save("password123", "short")
        assertEquals(app.getString(R.string.password_not_valid), sheet.binding.newPassEditText.error)
        save("password123", "password999", "password998")
        assertEquals(app.getString(R.string.password_not_matched), sheet.binding.confirmPassEditText.error)
        // The three saves above are turned back on the device, so no update-password request may
        // appear in the output. The wrong old password is the first save sent out, and it is
        // marked only after the server answers, hence the wait.
        assertTrue(StandInServer.output.none { it.startsWith("PUT api/client/users/update-password") })
        save("wrong-password", "password999")
        waitUntil { sheet.binding.oldPassEditText.error == app.getString(R.string.wrong_old_pass) }
    }
}
