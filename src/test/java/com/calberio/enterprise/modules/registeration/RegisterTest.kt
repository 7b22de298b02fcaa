/*
 * Tests the register form reached from MainActivity's drawer. The @Before method starts the
 * server, opens main and waits for RegisterFragment in main_layout. register fills the email,
 * password and confirmation fields, clicks the view labelled with the register string, and returns
 * the same fragment for checking errors. It checks the field errors, the confirm-code step for new
 * and not-yet-verified addresses, and the refusal of a verified one.
 */
package com.calberio.enterprise.modules.registeration

import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.clickText
import com.calberio.enterprise.modules.confirmCode.ConfirmCodeFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RegisterTest : AppCase() {
    private lateinit var main: MainActivity

    @Before
    fun openRegister() {
        StandInServer.start()
        main = openMain()
        main.binding.navView.menu.performIdentifierAction(R.id.nav_register, 0)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) is RegisterFragment }
    }

    /**
     * The confirmation defaults to the password, so only the mismatch case passes a third value.
     */
    private fun register(email: String, pass: String, confirm: String = pass): RegisterFragment {
        val fragment = main.supportFragmentManager.findFragmentById(R.id.main_layout) as RegisterFragment
        fragment.binding.emailEditText.setText(email)
        fragment.binding.passwordEditText.setText(pass)
        fragment.binding.confirmPasswordEditText.setText(confirm)
        // clickText finds the view by its label, so the register string must match what the form
        // shows.
        clickText(fragment.requireView(), app.getString(R.string.register))
        return fragment
    }

    private fun confirmScreenOpens() =
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_layout) is ConfirmCodeFragment }

    @Test
    fun aNewEmailSignsUpAndOpensTheConfirmCodeScreen() {
        register("new@example.com", "password000")
        confirmScreenOpens()
        assertEquals("new@example.com", DBUtils.getStringLocalSetting(app, "TEMP_MAIL", ""))
        assertStoredPass("TEMP_PASS", "password000")
        // The server logs the issued code as "CODE <email> <code>", so the prefix shows that a
        // code went to the new address.
        assertTrue(StandInServer.output.any { it.startsWith("CODE new@example.com ") })
    }

    @Test
    fun theFormChecksItsFields() {
        // Each case is checked at once after the click, because validation runs before any
        // request.
        assertEquals(app.getString(R.string.required), register("", "password000").binding.emailEditText.error)
        assertEquals(app.getString(R.string.email_not_valid), register("new-at-example", "password000").binding.emailEditText.error)
        assertEquals(app.getString(R.string.password_not_valid), register("new@example.com", "short").binding.passwordEditText.error)
        assertEquals(app.getString(R.string.password_not_matched),
            register("new@example.com", "password000", "password001").binding.confirmPasswordEditText.error)
        // None of the four cases may reach the signup endpoint.
        assertTrue(StandInServer.output.none { it.startsWith("POST api/auth/signup") })
    }

    @Test
    fun aRegisteredEmailGoesOnToItsCodeAndAVerifiedOneIsRefused() {
        val fragment = register("user@example.com", "password123")
        // An address that is already verified gets email_already_exist on its field and stays on
        // the form.
        waitUntil { fragment.binding.emailEditText.error == app.getString(R.string.email_already_exist) }
        // An address that is registered but not verified goes on to the confirm-code screen, with
        // TEMP_MAIL set to it.
        register("pending@example.com", "password789")
        confirmScreenOpens()
        assertEquals("pending@example.com", DBUtils.getStringLocalSetting(app, "TEMP_MAIL", ""))
    }
}
