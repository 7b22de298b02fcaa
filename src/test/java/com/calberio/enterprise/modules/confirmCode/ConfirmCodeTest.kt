package com.calberio.enterprise.modules.confirmCode

import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.clickText
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.registeration.RegisterFragment
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ConfirmCodeTest : AppCase() {
    private lateinit var main: MainActivity
    private lateinit var screen: ConfirmCodeFragment

    /** Signs up new@example.com from the drawer, which opens the confirm-code screen. */
    @Before
    fun signUp() {
        StandInServer.start()
        main = openMain()
        main.binding.navView.menu.performIdentifierAction(R.id.nav_register, 0)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) is RegisterFragment }
        val register = main.supportFragmentManager.findFragmentById(R.id.main_layout) as RegisterFragment
        register.binding.emailEditText.setText("new@example.com")
        register.binding.passwordEditText.setText("password000")
        register.binding.confirmPasswordEditText.setText("password000")
        clickText(register.requireView(), app.getString(R.string.register))
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) is ConfirmCodeFragment }
        screen = main.supportFragmentManager.findFragmentById(R.id.main_layout) as ConfirmCodeFragment
    }

    private fun send(code: String) {
        with(screen.binding) {
            listOf(firstNumberEditText, secondNumberEditText, thirdNumberEditText, fourthNumberEditText,
                fifthNumberEditText, sixthNumberEditText).forEachIndexed { i, field -> field.setText(code.substring(i, i + 1)) }
            sendCodeBtn.performClick()
        }
    }

    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theRightCodeVerifiesLogsInAndRebuildsTheDrawer() {
        send(StandInServer.codeFor("new@example.com"))
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) == null }
        assertEquals("new@example.com", DBUtils.getStringLocalSetting(app, "EMAIL", ""))
        assertStoredPass("PASS", "password000")
        assertEquals("ID : 4", main.userIdTv.text)
    }

    @Test
    fun wrongCodesAreRefusedUntilTheDayLongBlock() {
        val wrong = if (StandInServer.codeFor("new@example.com") == "000000") "111111" else "000000"
        send(wrong)
        toast(app.getString(R.string.code_not_correct))
        while (!DBUtils.getBoolLocalSetting(app, "IS_DISABLED", false)) {
            check(StandInServer.output.count { it.startsWith("POST api/auth/verify") } < 5)
            send(wrong)
            waitUntil { !screen.binding.avLoader.isShown }
        }
        assertTrue(StandInServer.output.any { it == "POST api/auth/verify -> 403" })
        send(StandInServer.codeFor("new@example.com"))
        toast(app.getString(R.string.wait) + 24 + " h")
    }

    @Test
    fun resendSendsANewCodeAndBackClosesTheScreen() {
        screen.binding.resendCodeText.performClick()
        toast(app.getString(R.string.code_sended))
        assertEquals(2, StandInServer.output.count { it.startsWith("CODE new@example.com ") })
        screen.binding.toolBarLayout.getChildAt(0).performClick()
        waitUntil { !screen.isAdded }
    }

    @Test
    fun leavingBeforeTheAnswerDropsIt() {
        send(StandInServer.codeFor("new@example.com"))
        screen.binding.toolBarLayout.getChildAt(0).performClick()
        answered("POST api/auth/verify")
        assertFalse(screen.isAdded)
        assertEquals("user@example.com", DBUtils.getStringLocalSetting(app, "EMAIL", ""))
    }

    @Test
    fun anAlreadyVerifiedEmailGoesToTheLoginScreen() {
        DBUtils.updateStringLocalSetting(app, "TEMP_MAIL", "user@example.com")
        send("123456")
        toast(app.getString(R.string.email_already_verified))
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
    }
}
