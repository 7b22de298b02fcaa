/*
 * Drives the password reset that starts from "Forgot password?" on the login screen: ask for a
 * code by email, enter the code, then set a new password. The @Before method leaves screen holding
 * the ForgetPasswordFragment in the splash activity's main_layout. Each test fills that fragment's
 * binding fields and clicks its buttons in flow order, waiting between steps for a field to show
 * or an error to appear. StandInServer.codeFor gives the code issued for an address, and
 * StandInServer.output holds the request lines the tests search.
 */
package com.calberio.enterprise.modules.forgetPassword

import android.view.View
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ForgetPasswordTest : AppCase() {
    private lateinit var splash: SplashActivity
    /**
     * The reset fragment found in main_layout once it has replaced the login fragment.
     */
    private lateinit var screen: ForgetPasswordFragment

    /** Opens the screen from "Forgot password?" on the login screen of a first start. */
    @Before
    fun openFromTheLoginScreen() {
        StandInServer.start()
        splash = startSplash()
        // The forgot-password view is on the login fragment, so that fragment must be in place
        // before the click can find the view.
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }
        splash.findViewById<View>(R.id.forgot_password_tv).performClick()
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is ForgetPasswordFragment }
        screen = splash.supportFragmentManager.findFragmentById(R.id.main_layout) as ForgetPasswordFragment
    }

    /**
     * Only fills and clicks; callers wait for the effect themselves, because the reply arrives
     * later.
     */
    private fun askForACode(email: String) {
        screen.binding.emailEditText.setText(email)
        screen.binding.sendCodeBtn.performClick()
    }

    @Test
    fun theEmailedCodeSetsANewPasswordThatLogsIn() {
        askForACode("user@example.com")
        // The code field turning visible is the sign that the server accepted the email.
        waitUntil { screen.binding.codeEditText.visibility == View.VISIBLE }
        screen.binding.codeEditText.setText(StandInServer.codeFor("user@example.com"))
        screen.binding.checkCodeBtn.performClick()
        waitUntil { screen.binding.passwordEditText.visibility == View.VISIBLE }
        screen.binding.passwordEditText.setText("newpassword1")
        screen.binding.confirmPasswordEditText.setText("newpassword1")
        screen.binding.saveBtnPressed.performClick()
        // After a successful save, the success toast appears and the login fragment is shown
        // again; the test waits for both.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.password_reset_successfully) }
        waitUntil { splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment }

        val login = splash.supportFragmentManager.findFragmentById(R.id.main_layout) as LoginFragment
        login.binding.emailEditText.setText("user@example.com")
        login.binding.passwordEditText.setText("newpassword1")
        login.binding.loginBtn.performClick()
        // The new password has taken effect only if the server logs this login with status 200.
        waitUntil { StandInServer.output.contains("POST api/auth/login -> 200") }
    }

    @Test
    fun anUnknownEmailAndAWrongCodeShowTheirErrors() {
        askForACode("nobody@example.com")
        // An unknown address gets its error on the email field, and the flow stays on the email
        // step.
        waitUntil { screen.binding.emailEditText.error == app.getString(R.string.email_not_found) }
        askForACode("user@example.com")
        waitUntil { screen.binding.codeEditText.visibility == View.VISIBLE }
        // Chooses a six-digit code that is sure to differ from the real one: if the issued code is
        // "000000" the test sends "111111", otherwise it sends "000000".
        screen.binding.codeEditText.setText(if (StandInServer.codeFor("user@example.com") == "000000") "111111" else "000000")
        screen.binding.checkCodeBtn.performClick()
        waitUntil { screen.binding.codeEditText.error == app.getString(R.string.code_invalid) }
    }

    @Test
    fun leavingBeforeTheAnswerDropsIt() {
        askForACode("user@example.com")
        // The back press comes right after the request is sent, before any reply.
        splash.onBackPressedDispatcher.onBackPressed()
        // After the create request is answered, the login screen must still be current, so the
        // late reply must not move the flow on.
        answered("POST api/auth/password/create")
        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.main_layout) is LoginFragment)
    }
}
