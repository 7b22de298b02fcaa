/*
 * Runs the six-digit confirmation screen: it checks a locally stored 24-hour lockout, sends the
 * typed code together with the stored temporary email, and on success signs the user in with the
 * stored temporary email and password. A successful sign-in saves the token data and credentials
 * to local settings, disconnects the OpenVPN link unless it is not connected, rebuilds the
 * navigation drawer, and clears every fragment and the back stack. A failed check turns the HTTP
 * status into a toast, a new lockout or a move to the login screen. Resend requests are queued
 * with a ResendCodeCallback that reports to ResendBtnListener, which writes the same lockout
 * settings.
 */
package com.calberio.enterprise.modules.confirmCode

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.modules.login.LoginCaller
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils
import com.calberio.enterprise.utils.PassCipher
import com.jaredrummler.android.device.DeviceName
import de.blinkt.openvpn.core.ConnectionStatus
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Every UI read and write goes through confirmCodeFragment, so each async callback checks isAdded
 * before touching it.
 */
class ConfirmCodePresenter(val confirmCodeFragment: ConfirmCodeFragment) {

    /**
     * One caller per request kind, created with the presenter and reused on every button press.
     */
    val confirmCodeCaller = ConfirmCodeCaller()
    val resendCodeCaller = ResendCodeCaller()
    val loginCaller = LoginCaller()

    fun sendBtnPressed() {
        // The keys "IS_DISABLED" and "RESTRICTiON_TIME" must match, spelling included, the keys
        // written in the 403 branches here and in ResendBtnListener.
        val disabled = DBUtils.getBoolLocalSetting(confirmCodeFragment.requireContext(),"IS_DISABLED",false)
        val restrictionTime = DBUtils.getLongLocalSetting(confirmCodeFragment.requireContext(),"RESTRICTiON_TIME",0L)
        var canSend = false
        if(disabled){
            // Example: a lockout that began 4.5 h ago gives 16,200,000 ms, which toHours truncates
            // to 4, so the toast reads 20 h while 19.5 h actually remain.
            val duration = System.currentTimeMillis() - restrictionTime
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            // The flag stays true after the 24 hours pass, so every later press works out the
            // elapsed time again.
            if(hours>=24){
                canSend = true
            }else{
                val timeLeft = 24 - hours
                Toast.makeText(confirmCodeFragment.requireContext(), confirmCodeFragment.getString(R.string.wait) + timeLeft + " h",Toast.LENGTH_SHORT).show()
            }
        }else{
            canSend = true
        }

        if(canSend) {
            // The code is sent only when all six digit fields hold text; otherwise the press does
            // nothing and shows no message.
            if (confirmCodeFragment.firstNumber != "" && confirmCodeFragment.secondNumber != "" && confirmCodeFragment.thirdNumber != "" && confirmCodeFragment.fourthNumber != "" && confirmCodeFragment.fifthNumber != "" && confirmCodeFragment.sixthNumber != "") {
                // The loader and the disableLyt overlay block input until one of the callbacks
                // hides them.
                confirmCodeFragment.binding.avLoader.smoothToShow()
                confirmCodeFragment.binding.disableLyt.visibility = View.VISIBLE
                val params = HashMap<String, String>()
                params["email"] = DBUtils.getStringLocalSetting(confirmCodeFragment.requireContext(),"TEMP_MAIL","")
                // The digits are joined in field order, so "1","2","3","4","5","6" becomes the
                // token "123456".
                params["token"] = confirmCodeFragment.firstNumber + confirmCodeFragment.secondNumber + confirmCodeFragment.thirdNumber + confirmCodeFragment.fourthNumber + confirmCodeFragment.fifthNumber + confirmCodeFragment.sixthNumber
                val listener = object : ApiStateListener {
                    override fun onSuccess(vararg params: Any?) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (!confirmCodeFragment.isAdded) return
                        confirmCodeFragment.hideKeyboard()
                        // This needs at least one row in local settings, and that row's
                        // settings_val must be a valid JSON object, or the call throws.
                        val userDetailsArr = AppDatabase.getInstance(confirmCodeFragment.requireContext()).localSettingDao().getAll()
                        val emailObject = JSONObject(userDetailsArr[0].settings_val)
                        val email = emailObject.optString("TEMP_MAIL","")
                        val passObject = JSONObject(userDetailsArr[0].settings_val)
                        // TEMP_PASS is stored encrypted; it is decrypted here for sign-in and
                        // encrypted again when saved under "PASS".
                        val pass = PassCipher.decrypt(passObject.optString("TEMP_PASS",""))
                        // If either temporary credential is blank, the user is sent to
                        // LoginFragment to sign in by hand.
                        if(email.isNotBlank() && pass.isNotBlank()){
                            // set the data and log in user
                            val customType = "android-" + confirmCodeFragment.resources.getString(R.string.screen_type)
                            // The device name is looked up asynchronously, and sign-in starts only
                            // inside its callback.
                            DeviceName.with(confirmCodeFragment.requireContext()).request(object : DeviceName.Callback {
                                override fun onFinished(info: DeviceName.DeviceInfo, error: Exception?) {
                                    // The manufacturer and market name are joined with one space;
                                    // if either is null, "NOT_DEFINED" is sent.
                                    val deviceName = if (info.manufacturer != null && info.marketName != null) info.manufacturer + " " + info.marketName else "NOT_DEFINED"
                                    loginCaller.connectToLoginApi(
                                        email,
                                        pass,
                                        true,
                                        null,
                                        Build.VERSION.CODENAME,
                                        Build.VERSION.SDK_INT.toString(),
                                        customType,
                                        101.toString(),deviceName,
                                        object :
                                            ApiStateListener {
                                            // A failed sign-in hides the loader and opens
                                            // LoginFragment; if the activity is already gone,
                                            // nothing else happens.
                                            override fun onFailure(vararg params: Any?) {
                                                confirmCodeFragment.binding.avLoader.smoothToHide()
                                                confirmCodeFragment.binding.disableLyt.visibility = View.GONE
                                                confirmCodeFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                                                    fragmentManager.beginTransaction().replace(
                                                        R.id.main_layout, LoginFragment(),
                                                        "CONFIRM_CODE"
                                                    ).addToBackStack(LoginFragment::class.java.name).commit()
                                                }
                                            }

                                            override fun onSuccess(vararg params: Any?) {
                                                if (!confirmCodeFragment.isAdded) return
                                                confirmCodeFragment.binding.avLoader.smoothToHide()
                                                confirmCodeFragment.binding.disableLyt.visibility = View.GONE
                                                // The first parameter must be a LoginResponse, or
                                                // this cast throws.
                                                val loginResponse = params[0] as LoginResponse
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"AUTH_TOKEN",loginResponse.access_token)
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"TOKEN_TYPE",loginResponse.token_type)
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"TOKEN_EXPIRES",loginResponse.expires_at)

                                                // The whole response is also kept as JSON, in
                                                // addition to the three token fields saved above.
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"LOGIN_RESPONSE",Gson().toJson(loginResponse))

                                                // The temporary credentials become the saved account
                                                // credentials, and the guest and account flags are
                                                // set to match.
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"EMAIL", email)
                                                DBUtils.updateStringLocalSetting(confirmCodeFragment.requireContext(),"PASS", PassCipher.encrypt(pass))
                                                DBUtils.updateBoolLocalSetting(confirmCodeFragment.requireContext(),"IS_GUEST",false)
                                                DBUtils.updateBoolLocalSetting(confirmCodeFragment.requireContext(),"ACCOUNT_EXISTS",true)
                                                // The host activity must be MainActivity, or this
                                                // cast throws.
                                                val hostActivity = confirmCodeFragment.activity as MainActivity
                                                // The status is compared as a string with the name
                                                // of LEVEL_NOTCONNECTED, so any other state leads to
                                                // disconnect(false).
                                                if (hostActivity.status != ConnectionStatus.LEVEL_NOTCONNECTED.toString()) {
                                                    hostActivity.presenter.disconnect(false)
                                                }
                                                // Runs only after all the sign-in settings above
                                                // have been written.
                                                hostActivity.setUpNavigationDrawer()
                                                // Each fragment is removed in its own transaction,
                                                // and then passing null with
                                                // POP_BACK_STACK_INCLUSIVE pops every back-stack
                                                // entry.
                                                confirmCodeFragment.activity?.supportFragmentManager?.fragments?.forEach {
                                                    confirmCodeFragment.activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commit()
                                                }


                                                confirmCodeFragment.activity?.supportFragmentManager?.popBackStack(
                                                    null,
                                                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                                                )
                                            }
                                        }
                                    )
                                }
                            })
                        } else {
                            confirmCodeFragment.requireActivity().supportFragmentManager.beginTransaction().replace(
                                R.id.main_layout, LoginFragment(),
                                "LOGIN"
                            ).addToBackStack(LoginFragment::class.java.name).commit()
                        }

                    }

                    override fun onFailure(vararg params: Any?) {
                        if (!confirmCodeFragment.isAdded) return
                        confirmCodeFragment.binding.avLoader.smoothToHide()
                        confirmCodeFragment.binding.disableLyt.visibility = View.GONE
                        // params[1] is a Boolean flag; when it is true the check_connection toast
                        // is shown and the status in params[0] is never read.
                        if (params[1] as Boolean) {
                            Toast.makeText(confirmCodeFragment.requireContext(), confirmCodeFragment.getString(R.string.check_connection),Toast.LENGTH_SHORT).show()
                            return
                        }
                        when(params[0] as Int){
                            // A 401 means the code was wrong; the digits stay in place so the user
                            // can correct them.
                            401 -> {
                                Toast.makeText(confirmCodeFragment.requireContext(), confirmCodeFragment.getString(R.string.code_not_correct),Toast.LENGTH_SHORT).show()
                            }
                            // A 403 starts the 24-hour lockout from now. No toast is shown; the
                            // next press shows the wait message.
                            403-> {
                                DBUtils.updateLongLocalSetting(confirmCodeFragment.requireContext(),"RESTRICTiON_TIME",System.currentTimeMillis())
                                DBUtils.updateBoolLocalSetting(confirmCodeFragment.requireContext(),"IS_DISABLED",true)
                            }
                            // A 422 means the email is already verified, so the user is sent to
                            // the login screen.
                            422->{
                                Toast.makeText(confirmCodeFragment.requireContext(), confirmCodeFragment.getString(R.string.email_already_verified),Toast.LENGTH_SHORT).show()
                                confirmCodeFragment.binding.avLoader.smoothToHide()
                                confirmCodeFragment.requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_layout,LoginFragment(),"LOGIN").addToBackStack(LoginFragment::class.java.name).commit()
                            }
                            else ->{
                                Toast.makeText(confirmCodeFragment.requireContext(), confirmCodeFragment.getString(R.string.unknown_error),Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                }
                // The request starts here, and all further UI changes come from the listener.
                confirmCodeCaller.connectToConfirmCodeApi(params, listener)

            }
        }
    }

    /**
     * Shows the loader and queues a resend for the stored TEMP_MAIL; this path does not read
     * IS_DISABLED or RESEND_IS_DISABLED.
     */
    fun resendBtnPressed() {
        confirmCodeFragment.binding.avLoader.smoothToShow()
        confirmCodeFragment.binding.disableLyt.visibility = View.VISIBLE
        val params = HashMap<String, String>()
        params["email"] = DBUtils.getStringLocalSetting(confirmCodeFragment.requireContext(),"TEMP_MAIL","")
        resendCodeCaller.call = resendCodeCaller.apiInterfaces.resendCode(params)
        // The !! relies on the call being assigned on the line above.
        resendCodeCaller.call!!.enqueue(ResendCodeCallback(ResendBtnListener(this)))
    }
}
