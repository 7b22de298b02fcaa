/*
 * Handles the server's answer to saving the new password. Stale answers are dropped, and both
 * paths clear the loader and overlay. Success shows a toast and replaces the current fragment in
 * main_layout with a new LoginFragment. A failure's network flag selects the connection toast;
 * otherwise the status decides the message, and a 403 also blocks further saves.
 */
package com.calberio.enterprise.modules.forgetPassword

import android.view.View
import android.widget.Toast

import com.calberio.enterprise.R
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.network.ApiStateListener

internal class SavePressedStateListener(private val presenter: ForgetPasswordPresenter) : ApiStateListener {
    override fun onFailure(vararg params: Any?) {
        // An answer that comes after the user has left the screen is dropped.
        if (!presenter.forgetPasswordFragment.isAdded) return
        presenter.forgetPasswordFragment.binding.avLoader.smoothToHide()
        presenter.forgetPasswordFragment.binding.disableLyt.visibility = View.GONE
        // The flag is true for transport failures, where params[0] is null. The Int cast runs only
        // in the else branch, where a status is present.
        if (params[1] as Boolean) {
            Toast.makeText(
                presenter.forgetPasswordFragment.requireContext(),
                presenter.forgetPasswordFragment.getString(R.string.check_connection),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (params[0] as Int == 403) {
                // Disabling save after a 403 stops this screen from sending more attempts. No
                // shown code enables the button again.
                presenter.forgetPasswordFragment.binding.saveBtnPressed.isEnabled=false
                Toast.makeText(
                    presenter.forgetPasswordFragment.requireContext(),
                    presenter.forgetPasswordFragment.getString(R.string.maximum_requests_reached),
                    Toast.LENGTH_SHORT
                ).show()
            } else
                Toast.makeText(
                    presenter.forgetPasswordFragment.requireContext(),
                    presenter.forgetPasswordFragment.getString(R.string.i2vpn_server_issues),
                    Toast.LENGTH_SHORT
                ).show()
        }
    }


    override fun onSuccess(vararg params: Any?) {
        if (!presenter.forgetPasswordFragment.isAdded) return
        presenter.forgetPasswordFragment.binding.avLoader.smoothToHide()
        presenter.forgetPasswordFragment.binding.disableLyt.visibility = View.GONE
        Toast.makeText(
            presenter.forgetPasswordFragment.requireContext(),
            presenter.forgetPasswordFragment.getString(R.string.password_reset_successfully),
            Toast.LENGTH_SHORT
        ).show()
        // The transaction is added to the back stack under HOME, so pressing Back on the login
        // screen pops it and returns here.
        val loginFragment = LoginFragment()
        presenter.forgetPasswordFragment.requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_layout, loginFragment, "LOGIN")
            .addToBackStack("HOME").commit()
    }
}
