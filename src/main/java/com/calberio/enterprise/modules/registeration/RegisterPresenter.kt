/*
 * Turns the outcome of a register request into screen changes on RegisterFragment.
 * RegisterApiListener carries the submitted email and password. On success it stores the email and
 * the PassCipher-encrypted password under TEMP_MAIL and TEMP_PASS, then opens ConfirmCodeFragment.
 * On failure it shows a connection toast, an inline email error with navigation, an inline error
 * alone, or a generic toast. Both paths first hide the loader and the disableLyt overlay.
 */
package com.calberio.enterprise.modules.registeration

import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.calberio.enterprise.R
import com.calberio.enterprise.modules.confirmCode.ConfirmCodeFragment
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher

class RegisterPresenter(var registerFragment: RegisterFragment) {

    /**
     * One caller per presenter; RegisterFragment.onDestroyView cancels the request through this
     * field.
     */
    var registerCaller = RegisterCaller()

    class RegisterApiListener(
        private val presenter: RegisterPresenter,
        private val email: String,
        private val password: String
    ) : ApiStateListener {

        // The response body passed in params is not read; only the captured email and password are
        // used.
        override fun onSuccess(vararg params: Any?) {
            presenter.registerFragment.binding.avLoader.smoothToHide()
            presenter.registerFragment.binding.disableLyt.visibility = View.GONE
            DBUtils.updateStringLocalSetting(
                presenter.registerFragment.requireContext(),
                "TEMP_MAIL", email
            )

            DBUtils.updateStringLocalSetting(
                presenter.registerFragment.requireContext(),
                "TEMP_PASS", PassCipher.encrypt(password)
            )

            val fragmentTransaction: FragmentTransaction =
                presenter.registerFragment.requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.main_layout, ConfirmCodeFragment(), "CONFIRM_CODE")
            fragmentTransaction.addToBackStack(
                LoginFragment::class.java.name
            )
            fragmentTransaction.commit()
        }

        override fun onFailure(vararg params: Any?) {
            presenter.registerFragment.binding.avLoader.smoothToHide()
            presenter.registerFragment.binding.disableLyt.visibility = View.GONE
            // True whenever RegisterUserCallback got no HTTP response at all, since it passes
            // (null, true), so this covers any transport error and not only timeouts.
            val isTimeout = params[1] as Boolean
            if (isTimeout) {
                Toast.makeText(
                    presenter.registerFragment.requireContext(),
                    presenter.registerFragment.getString(R.string.check_connection),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Reached only with the status code RegisterUserCallback passes alongside false.
                // For example, onFailure(422, false) marks the email field with
                // email_already_exist and stays on this screen.
                when (params[0] as Int) {
                    400 -> {
                        presenter.registerFragment.binding.emailEditText.error = presenter.registerFragment.getString(R.string.already_registered)
                        val fragmentTransaction: FragmentTransaction =
                            presenter.registerFragment.requireActivity().supportFragmentManager.beginTransaction()
                        // Unlike the success path, only the email is stored here, and TEMP_PASS is
                        // left unchanged.
                        DBUtils.updateStringLocalSetting(
                            presenter.registerFragment.requireContext(),
                            "TEMP_MAIL", email
                        )
                        fragmentTransaction.replace(
                            R.id.main_layout,
                            ConfirmCodeFragment(),
                            "CONFIRM_CODE"
                        )
                        fragmentTransaction.addToBackStack(
                            LoginFragment::class.java.name
                        )
                        fragmentTransaction.commit()
                    }

                    422 -> {
                        presenter.registerFragment.binding.emailEditText.error = presenter.registerFragment.getString(
                            R.string.email_already_exist
                        )

                    }
                    else -> {
                        Toast.makeText(
                            presenter.registerFragment.requireContext(),
                            presenter.registerFragment.getString(R.string.unknown_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
