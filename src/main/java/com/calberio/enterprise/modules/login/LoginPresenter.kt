/*
 * Holds one LoginCaller per login screen and starts a login by asking DeviceName for the device
 * model, which LoginDeviceCallback then uses to send the request.
 */
package com.calberio.enterprise.modules.login

import com.jaredrummler.android.device.DeviceName

class LoginPresenter(val loginFragment: LoginFragment) {

    val loginCaller = LoginCaller()

    fun callLoginService(email: String, password: String, osName: String, osVersion: Int, deviceType: String, appVersion: Int) {
        DeviceName.with(loginFragment.requireContext().applicationContext)
            .request(LoginDeviceCallback(this, email, password, osName, osVersion, deviceType, appVersion))
    }
}
