package com.calberio.enterprise.modules.login

class LoginPresenter(val loginFragment: LoginFragment) {

    val loginCaller = LoginCaller()

}
