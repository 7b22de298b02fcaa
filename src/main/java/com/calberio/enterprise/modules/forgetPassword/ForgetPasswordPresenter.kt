/*
 * Holds the fragment the state listeners update, along with one caller per reset step.
 */
package com.calberio.enterprise.modules.forgetPassword

class ForgetPasswordPresenter(val forgetPasswordFragment: ForgetPasswordFragment) {
    val forgetPasswordCaller = ForgetPasswordCaller()
    val checkCodeCaller = CheckCodeCaller()
    internal val resetPasswordCaller = ResetPasswordCaller()

}
