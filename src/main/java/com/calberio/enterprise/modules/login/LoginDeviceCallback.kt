/*
 * Receives the result of the device name lookup, then sends the login request and applies its
 * result to the login screen. onFinished builds a model string and calls the presenter's
 * LoginCaller, passing the SDK codename and level as OS details. The listener reads the positional
 * arguments LoginCaller passes: a status code and a connection flag on failure, the LoginResponse
 * on success. Both branches return early once the fragment is no longer added; otherwise they hide
 * the loader and the disabling overlay before acting.
 */
package com.calberio.enterprise.modules.login

import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.modules.confirmCode.ConfirmCodeFragment
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher
import com.jaredrummler.android.device.DeviceName.Callback
import com.jaredrummler.android.device.DeviceName.DeviceInfo

class LoginDeviceCallback(private val presenter: LoginPresenter,
                          private val email: String, private val pass: String,
                          osName: String, osVersion: Int,
                          private val type: String, appVersion: Int): Callback {
    override fun onFinished(deviceInfo: DeviceInfo, exception: Exception?) {
        // The model is the manufacturer and market name joined by a space, so A and B give "A B".
        // If either one is null, the placeholder NOT_DEFINED is sent instead.
        val model = if (deviceInfo.manufacturer != null && deviceInfo.marketName != null) deviceInfo.manufacturer + " " + deviceInfo.marketName else "NOT_DEFINED"

        // remember_me is always true and guest_device_id is null. The OS name comes from
        // Build.VERSION.CODENAME and the OS version is the SDK level as a decimal string.
        presenter.loginCaller.connectToLoginApi(email, pass,true, null,
                Build.VERSION.CODENAME, Build.VERSION.SDK_INT.toString(), type,
                101.toString(), model,
                object : ApiStateListener {
                    override fun onFailure(vararg params: Any?) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (!presenter.loginFragment.isAdded) return
                        presenter.loginFragment.binding.avLoader.smoothToHide()
                        presenter.loginFragment.binding.disableLyt.visibility = View.GONE
                        // params[1] is checked first because on a connection failure params[0] is
                        // null, and casting it to Int would throw. A value of true shows the
                        // connection toast.
                        if (params[1] as Boolean) {
                            Toast.makeText(presenter.loginFragment.requireContext(),
                                    presenter.loginFragment.getString(R.string.check_connection),
                                    Toast.LENGTH_SHORT).show()
                        } else {
                            // params[0] is the HTTP status here. 401 shows the wrong credentials
                            // message, 403 opens the confirmation code screen, and any other code
                            // shows a generic error.
                            when(params[0] as Int) {
                                401 -> { Toast.makeText(presenter.loginFragment.requireContext(),
                                        presenter.loginFragment.getString(R.string.email_pass_not_correct),
                                        Toast.LENGTH_SHORT).show()
                                }
                                403 -> {
                                    // The email is saved under TEMP_MAIL before login is replaced
                                    // by ConfirmCodeFragment. The LOGIN back stack entry lets Back
                                    // return to this screen.
                                    DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "TEMP_MAIL",
                                            email)

                                    presenter.loginFragment.requireActivity().supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_layout, ConfirmCodeFragment(),
                                                    "CONFIRM_CODE")
                                            .addToBackStack("LOGIN")
                                            .commit()
                                }
                                else -> {
                                    Toast.makeText(presenter.loginFragment.requireContext(),
                                            presenter.loginFragment.getString(R.string.unknown_error),
                                            Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }

                    override fun onSuccess(vararg params: Any?) {
                        if (!presenter.loginFragment.isAdded) return

                        presenter.loginFragment.binding.avLoader.smoothToHide()
                        presenter.loginFragment.binding.disableLyt.visibility = View.GONE
                        // LoginCaller passes the response body as the only argument, so it is cast
                        // straight to LoginResponse.
                        val loginResponse = params[0] as LoginResponse

                        // The code stores the token fields, the whole response as JSON, the email
                        // and the password after PassCipher.encrypt in local settings. It also
                        // clears IS_GUEST and sets ACCOUNT_EXISTS.
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "AUTH_TOKEN",
                                loginResponse.access_token)
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "TOKEN_TYPE",
                                loginResponse.token_type)
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "TOKEN_EXPIRES",
                                loginResponse.expires_at)
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "LOGIN_RESPONSE",
                                Gson().toJson(loginResponse))
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "EMAIL",
                                email)
                        DBUtils.updateStringLocalSetting(presenter.loginFragment.requireContext(), "PASS",
                                PassCipher.encrypt(pass))
                        DBUtils.updateBoolLocalSetting(presenter.loginFragment.requireContext(), "IS_GUEST",
                                false)
                        DBUtils.updateBoolLocalSetting(presenter.loginFragment.requireContext(), "ACCOUNT_EXISTS",
                                true)

                        // Every current fragment is removed, each in its own transaction, and all
                        // back stack entries are popped before the activity is recreated. As a
                        // result, none of the login screens stay stacked.
                        presenter.loginFragment.activity?.supportFragmentManager?.fragments?.forEach { fragment ->
                            presenter.loginFragment.activity?.supportFragmentManager?.beginTransaction()
                                    ?.remove(fragment)
                                    ?.commit()
                        }
                        presenter.loginFragment.activity?.supportFragmentManager
                                ?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        presenter.loginFragment.requireActivity().recreate()
                    }
                })
    }

}
