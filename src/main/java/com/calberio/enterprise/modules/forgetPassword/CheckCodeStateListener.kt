/*
 * Reacts to the server's answer on the emailed reset code by updating the fragment held by the
 * presenter. Each callback stops the loader and removes the blocking overlay. On success the code
 * step is hidden and the new-password step is shown. Failures arrive as a status code plus a flag
 * that marks a network failure, the shape that ConnectResetPasswordCallback sends.
 */
package com.calberio.enterprise.modules.forgetPassword

import android.view.View
import android.widget.Toast

import com.calberio.enterprise.R
import com.calberio.enterprise.network.ApiStateListener

internal class CheckCodeStateListener(private val presenter: ForgetPasswordPresenter) : ApiStateListener {
    override fun onFailure(vararg params: Any?) {
        // An answer that comes after the user has left the screen is dropped.
        if (!presenter.forgetPasswordFragment.isAdded) return
        // The loader and overlay are cleared before branching, so every failure path leaves the
        // screen usable for another try.
        presenter.forgetPasswordFragment.binding.avLoader.smoothToHide()
        presenter.forgetPasswordFragment.binding.disableLyt.visibility = View.GONE
        // A true flag means no HTTP answer came back and params[0] is null. The Int cast below is
        // therefore reached only when a real status exists.
        if (params[1] as Boolean) {
            Toast.makeText(
                presenter.forgetPasswordFragment.requireContext(),
                presenter.forgetPasswordFragment.getString(R.string.check_connection),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // A 403 marks the entered code as wrong directly on the field. Any other status, for
            // example 500, gets the general server-issue toast instead.
            if (params[0] as Int == 403) {
                presenter.forgetPasswordFragment.binding.codeEditText.error = presenter.forgetPasswordFragment.getString(R.string.code_invalid)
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
        // This swaps the code step for the password step: the code label, field and check button
        // go away, and both password fields, their labels and the save button appear.
        presenter.forgetPasswordFragment.binding.codeTv.visibility = View.GONE
        presenter.forgetPasswordFragment.binding.codeEditText.visibility = View.GONE

        presenter.forgetPasswordFragment.binding.checkCodeBtn.visibility = View.GONE
        presenter.forgetPasswordFragment.binding.passwordTv.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.confirmPasswordTv.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.confirmPasswordEditText.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.passwordEditText.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.saveBtnPressed.visibility = View.VISIBLE
        // This runs only after the password fields are visible.
        presenter.forgetPasswordFragment.showHidePassword()
    }
}
