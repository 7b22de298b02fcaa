package com.calberio.enterprise.modules.resetPassword

/**
 * One caller per sheet; the fragment cancels its call on destroy.
 */
class ChangePasswordPresenter(val changePasswordFragment: ChangePasswordFragment) {
    val changePasswordCaller = ChangePasswordCaller()
}
