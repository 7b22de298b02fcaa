/*
 * Updates the change-password form when the request finishes. Both outcomes first hide the loader
 * and the blocking layout. Success then shows a toast and dismisses the sheet, while failure picks
 * its message from the values that ChangePasswordCallerConnectCallback passes.
 */
package com.calberio.enterprise.modules.resetPassword

import android.view.View
import android.widget.Toast

import com.calberio.enterprise.R
import com.calberio.enterprise.network.ApiStateListener

import java.net.HttpURLConnection

class ChangePasswordPresenterSaveBtnListener(private val presenter: ChangePasswordPresenter) :
    ApiStateListener {
    // params[0]: HTTP status code, params[1]: true when the request failed without a response
    override fun onFailure(vararg params: Any?) {
        presenter.changePasswordFragment.binding.avLoader.smoothToHide()
        presenter.changePasswordFragment.binding.disableLyt.visibility = View.GONE
        // Checked before params[0], which is null for transport failures, so the Int cast below
        // runs only when a status code was passed.
        if (params[1] as Boolean) {
            Toast
                .makeText(
                    presenter.changePasswordFragment.requireContext(),
                    presenter.changePasswordFragment.getString(R.string.check_connection),
                    Toast.LENGTH_SHORT,
                ).show()
        } else if (params[0] as Int == HttpURLConnection.HTTP_FORBIDDEN) {
            // A 403 status puts the wrong_old_pass message on the old-password field instead of
            // showing a toast.
            presenter.changePasswordFragment.binding.oldPassEditText.error =
                presenter.changePasswordFragment.getString(R.string.wrong_old_pass)
        } else {
            // Any other status, such as 500, ends in the unknown_error toast.
            Toast
                .makeText(
                    presenter.changePasswordFragment.requireContext(),
                    presenter.changePasswordFragment.getString(R.string.unknown_error),
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }

    override fun onSuccess(vararg params: Any?) {
        presenter.changePasswordFragment.binding.avLoader.smoothToHide()
        presenter.changePasswordFragment.binding.disableLyt.visibility = View.GONE
        Toast
            .makeText(
                presenter.changePasswordFragment.requireContext(),
                presenter.changePasswordFragment.getString(R.string.pass_updated),
                Toast.LENGTH_SHORT,
            ).show()
        // The sheet closes only after a successful change; on failure the form stays open for
        // another try.
        presenter.changePasswordFragment.dismiss()
    }
}
