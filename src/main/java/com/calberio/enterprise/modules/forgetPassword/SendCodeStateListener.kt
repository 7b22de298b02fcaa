/*
 * Handles the server's answer to the request that emails a reset code, the first step of the flow.
 * Both callbacks drop answers that arrive after the fragment is detached, then hide the loader and
 * overlay. On success the email step is swapped for the code-entry step. Failures carry a network
 * flag and, when there is an HTTP answer, a status that picks between a request-limit block, an
 * inline email error and a generic toast.
 */
package com.calberio.enterprise.modules.forgetPassword

import android.view.View
import android.widget.Toast

import com.calberio.enterprise.R
import com.calberio.enterprise.network.ApiStateListener

internal class SendCodeStateListener(private val presenter: ForgetPasswordPresenter) : ApiStateListener {
    override fun onFailure(vararg params: Any?) {
        // An answer that comes after the user has left the screen is dropped.
        if (!presenter.forgetPasswordFragment.isAdded) return
        presenter.forgetPasswordFragment.binding.avLoader.smoothToHide()
        presenter.forgetPasswordFragment.binding.disableLyt.visibility = View.GONE
        // When the flag is true, params[0] is null, so the connection toast is shown without
        // reading a status.
        if (params[1] as Boolean) {
            Toast.makeText(
                presenter.forgetPasswordFragment.requireContext(),
                presenter.forgetPasswordFragment.getString(R.string.check_connection),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Each status leads to its own feedback. For example, 403 disables the send button,
            // 422 puts the error on the email field, and 500 falls through to the unknown-error
            // toast.
            when (params[0] as Int) {
                403 -> {
                    // After a 403 the send button stays disabled for this fragment instance, so
                    // the user cannot request more codes from it.
                    presenter.forgetPasswordFragment.binding.sendCodeBtn.isEnabled=false
                    Toast.makeText(
                        presenter.forgetPasswordFragment.requireContext(),
                        presenter.forgetPasswordFragment.getString(R.string.maximum_requests_reached),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                422 -> {
                    // A 422 is shown inline on the email field instead of as a toast, and the send
                    // button stays enabled so the user can correct the address.
                    presenter.forgetPasswordFragment.binding.emailEditText.error = presenter.forgetPasswordFragment.getString(R.string.email_not_found)
                }
                else -> {
                    // This step uses the unknown-error message, while the other two steps use the
                    // server-issue message for the same fallback case.
                    Toast.makeText(
                        presenter.forgetPasswordFragment.requireContext(),
                        presenter.forgetPasswordFragment.getString(R.string.unknown_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    override fun onSuccess(vararg params: Any?) {
        if (!presenter.forgetPasswordFragment.isAdded) return
        presenter.forgetPasswordFragment.binding.avLoader.smoothToHide()
        presenter.forgetPasswordFragment.binding.disableLyt.visibility = View.GONE
        Toast.makeText(
            presenter.forgetPasswordFragment.requireContext(),
            presenter.forgetPasswordFragment.getString(R.string.email_sent),
            Toast.LENGTH_SHORT
        ).show()
        // The three email-step views are hidden and the code label, field and check button are
        // shown. The password views are left hidden until CheckCodeStateListener succeeds.
        presenter.forgetPasswordFragment.binding.emailEditText.visibility = View.GONE
        presenter.forgetPasswordFragment.binding.sendCodeBtn.visibility = View.GONE
        presenter.forgetPasswordFragment.binding.emailTv.visibility = View.GONE

        presenter.forgetPasswordFragment.binding.codeTv.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.codeEditText.visibility = View.VISIBLE
        presenter.forgetPasswordFragment.binding.checkCodeBtn.visibility = View.VISIBLE
    }
}
