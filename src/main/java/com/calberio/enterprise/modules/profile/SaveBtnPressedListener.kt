/*
 * Handles the profile update result for the fragment reached through the presenter. Both paths
 * hide the loader and the blocking overlay. Failure shows an error toast. Success shows a toast,
 * closes the sheet and saves the edited names into the cached login response.
 */
package com.calberio.enterprise.modules.profile

import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils

class SaveBtnPressedListener(private val presenter: ProfilePresenter) : ApiStateListener {

    override fun onFailure(vararg params: Any?) {
        presenter.profileFragment.binding.avLoader.smoothToHide()
        presenter.profileFragment.binding.disableLyt.visibility = View.GONE
        // UpdateProfileCallback passes true as the second value for a transport failure and false
        // for a non-200 reply. For example, HTTP 500 arrives as (500, false) and shows the
        // unknown-error toast.
        if (params[1] as Boolean) {
            Toast.makeText(presenter.profileFragment.requireContext(), presenter.profileFragment.getString(R.string.check_connection), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(presenter.profileFragment.requireContext(), presenter.profileFragment.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(vararg params: Any?) {
        presenter.profileFragment.binding.avLoader.smoothToHide()
        presenter.profileFragment.binding.disableLyt.visibility = View.GONE
        Toast.makeText(presenter.profileFragment.requireContext(), presenter.profileFragment.getString(R.string.data_updated), Toast.LENGTH_SHORT).show()

        presenter.profileFragment.dismiss()

        // Reads back the cached response and replaces only the first and last name from the edit
        // fields. It is saved again under the same key, so the next time the sheet opens it shows
        // the new names.
        val savedSettings = DBUtils.getStringLocalSetting(presenter.profileFragment.requireContext(), "LOGIN_RESPONSE", "")
        val loginResponse = Gson().fromJson(savedSettings, LoginResponse::class.java)
        loginResponse.user.first_name = presenter.profileFragment.binding.firstNameEditText.text.toString()
        loginResponse.user.last_name = presenter.profileFragment.binding.lastNameEditText.text.toString()

        val loginResStr = Gson().toJson(loginResponse)
        DBUtils.updateStringLocalSetting(presenter.profileFragment.requireContext(), "LOGIN_RESPONSE", loginResStr)

    }
}
