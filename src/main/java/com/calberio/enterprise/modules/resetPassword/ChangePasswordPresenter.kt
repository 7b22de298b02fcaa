/*
 * Validates the three password fields of the change-password form and, when they pass, sends the
 * change-password request. saveBtnPressed reads the fields through the fragment's binding, shows
 * the loader and a blocking layout, and builds the form params and a Bearer token from the stored
 * AUTH_TOKEN setting. It stores the call on changePasswordCaller and enqueues it with a callback
 * that reports to ChangePasswordPresenterSaveBtnListener.
 */
package com.calberio.enterprise.modules.resetPassword

import android.view.View

import com.calberio.enterprise.R
import com.calberio.enterprise.utils.DBUtils

class ChangePasswordPresenter(val changePasswordFragment: ChangePasswordFragment) {
    /**
     * Created together with the presenter, so the Retrofit service is ready before the first save;
     * the fragment reads its call to cancel it.
     */
    val changePasswordCaller = ChangePasswordCaller()

    fun saveBtnPressed() {
        changePasswordFragment.hideKeyboard()
        val binding = changePasswordFragment.binding
        val oldPassword = binding.oldPassEditText.text.toString()
        val newPassword = binding.newPassEditText.text.toString()
        val confirmPassword = binding.confirmPassEditText.text.toString()
        // Blank checks come first, then the minimum of 8 characters, then the match.
        if (oldPassword.isBlank())
            binding.oldPassEditText.error = changePasswordFragment.getString(R.string.required)
        else if (newPassword.isBlank())
            binding.newPassEditText.error = changePasswordFragment.getString(R.string.required)
        else if (confirmPassword.isBlank())
            binding.confirmPassEditText.error = changePasswordFragment.getString(R.string.required)
        else if (newPassword.length < 8)
            binding.newPassEditText.error = changePasswordFragment.getString(R.string.password_not_valid)
        else if (newPassword != confirmPassword)
            binding.confirmPassEditText.error = changePasswordFragment.getString(R.string.password_not_matched)
        else {
            binding.avLoader.smoothToShow()
            // The blocking layout stays visible until the listener hides it on success or failure.
            binding.disableLyt.visibility = View.VISIBLE
            val params = HashMap<String, String>()
            params["old_password"] = oldPassword
            params["password"] = newPassword
            params["password_confirmation"] = confirmPassword
            // The header value is "Bearer " followed by the stored AUTH_TOKEN setting.
            val token = "Bearer " + DBUtils.getStringLocalSetting(changePasswordFragment.requireContext(), "AUTH_TOKEN", "")
            // Storing the call before enqueueing it lets onDestroyView find and cancel it.
            changePasswordCaller.call = changePasswordCaller.apiInterfaces.changePassword(token, params)
            changePasswordCaller.call!!.enqueue(ChangePasswordCallerConnectCallback(ChangePasswordPresenterSaveBtnListener(this)))
        }
    }
}
