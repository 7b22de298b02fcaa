/*
 * Tests the login form in two places: the splash's first-start screen and the drawer's login item
 * in MainActivity. The loginFragment helper waits for LoginFragment in main_layout of any
 * FragmentActivity, and logIn only fills the fields and clicks. Outcomes are checked through field
 * errors, toasts, StandInServer.output, values saved with DBUtils, and the opened list of
 * activities, which shows whether the activity was recreated. The last test checks that a reply
 * arriving after a back press changes neither the stored account nor the activities.
 */
package com.calberio.enterprise.modules.login

import androidx.fragment.app.FragmentActivity
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.confirmCode.ConfirmCodeFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppCase() {

    /**
     * The receiver is FragmentActivity, so the same helper serves SplashActivity and MainActivity.
     */
    private fun FragmentActivity.loginFragment(): LoginFragment {
        waitUntil { supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
        return supportFragmentManager.findFragmentById(R.id.main_layout) as LoginFragment
    }

    private fun LoginFragment.logIn(email: String, pass: String) {
        binding.emailEditText.setText(email)
        binding.passwordEditText.setText(pass)
        binding.loginBtn.performClick()
    }

    @Test
    fun theFormChecksItsFieldsBeforeAnyCall() {
        StandInServer.start()
        val login = startSplash().loginFragment()
        // Each call fixes the previous fault and brings in the next one. An empty email, an empty
        // password, a malformed email and a too-short password each put their error on the field
        // at fault.
        login.logIn("", "password123")
        assertEquals(app.getString(R.string.required), login.binding.emailEditText.error)
        login.logIn("user@example.com", "")
        assertEquals(app.getString(R.string.required), login.binding.passwordEditText.error)
        login.logIn("user-at-example", "password123")
        assertEquals(app.getString(R.string.email_not_valid), login.binding.emailEditText.error)
        login.logIn("user@example.com", "short")
        assertEquals(app.getString(R.string.password_not_valid), login.binding.passwordEditText.error)
        // Every case above is stopped on the device, so the server must log no login request.
        assertTrue(StandInServer.output.none { it.startsWith("POST api/auth/login") })
    }

    @Test
    fun aWrongPasswordShowsItsToast() {
        StandInServer.start()
        startSplash().loginFragment().logIn("user@example.com", "wrong-password")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.email_pass_not_correct) }
    }

    @Test
    fun anUnverifiedAccountOpensTheConfirmCodeScreen() {
        StandInServer.start()
        val splash = startSplash()
        splash.loginFragment().logIn("pending@example.com", "password789")
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is ConfirmCodeFragment }
        // TEMP_MAIL keeps the address that the confirm-code step works on.
        assertEquals("pending@example.com", DBUtils.getStringLocalSetting(app, "TEMP_MAIL", ""))
    }

    @Test
    fun aLoginStoresTheAccountAndTheRecreatedSplashSyncsAndOpensMain() {
        StandInServer.start()
        val splash = startSplash()
        splash.loginFragment().logIn("user@example.com", "password123")
        // The wait ends once an activity beyond the first splash has been opened.
        waitUntil { opened.size > 1 }
        // The key name is passed as the assertion message, so a failure names the setting that was
        // empty.
        for (key in listOf("AUTH_TOKEN", "TOKEN_TYPE", "TOKEN_EXPIRES", "LOGIN_RESPONSE"))
            assertTrue(key, DBUtils.getStringLocalSetting(app, key, "").isNotEmpty())
        assertEquals("user@example.com", DBUtils.getStringLocalSetting(app, "EMAIL", ""))
        // The password is checked through assertStoredPass under the key "PASS"; it is not
        // compared as plain text here.
        assertStoredPass("PASS", "password123")
        assertTrue(DBUtils.getBoolLocalSetting(app, "ACCOUNT_EXISTS", false))
        // The newest opened activity must be a fresh SplashActivity, and that splash in turn
        // starts MainActivity.
        val recreated = opened.last() as SplashActivity
        assertNotSame(splash, recreated)
        assertEquals(MainActivity::class.java.name, startedActivity(recreated).component!!.className)
    }

    @Test
    fun theDrawersLoginItemLogsInInsideMain() {
        StandInServer.start()
        val main = openMain()
        main.binding.navView.menu.performIdentifierAction(R.id.nav_login, 0)
        // The count taken before logging in lets the wait below spot the recreated MainActivity.
        val before = opened.size
        main.loginFragment().logIn("premium@example.com", "password456")
        waitUntil { opened.size > before }
        val recreated = opened.last() as MainActivity
        assertEquals("premium@example.com", DBUtils.getStringLocalSetting(app, "EMAIL", ""))
        // The recreated screen's header shows the new account's id ("ID : 2"), not the first
        // account's.
        assertEquals("ID : 2", recreated.userIdTv.text)
        assertNotSame(main, recreated)
    }

    @Test
    fun leavingBeforeTheAnswerDropsIt() {
        StandInServer.start()
        val main = openMain()
        main.binding.navView.menu.performIdentifierAction(R.id.nav_login, 0)
        val before = opened.size
        main.loginFragment().logIn("premium@example.com", "password456")
        // The back press comes before the login reply, so the reply must be dropped.
        main.onBackPressed()
        answered("POST api/auth/login")
        // No activity was opened, and EMAIL still holds the account that was signed in before.
        assertEquals(before, opened.size)
        assertEquals("user@example.com", DBUtils.getStringLocalSetting(app, "EMAIL", ""))
    }
}
