/*
 * Handles the reply to a resend-code request and reaches the screen only through
 * presenter.confirmCodeFragment. Both callbacks return at once if the fragment is no longer added;
 * otherwise they hide the loader and the input-blocking overlay before showing a toast. A 403
 * stamps the current time into both restriction timestamps and sets both disabled flags, so the
 * presenter's 24-hour send check also blocks. A 422 sends the user to the login screen.
 */
package com.calberio.enterprise.modules.confirmCode

import android.view.View
import android.widget.Toast
import com.calberio.enterprise.R
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.network.ApiStateListener
import com.calberio.enterprise.utils.DBUtils

class ResendBtnListener(private val presenter: ConfirmCodePresenter):ApiStateListener  {
    override fun onFailure(vararg params: Any?) {
        // An answer that comes after the user has left the screen is dropped.
        if (!presenter.confirmCodeFragment.isAdded) return
        presenter.confirmCodeFragment.binding.avLoader.smoothToHide()
        presenter.confirmCodeFragment.binding.disableLyt.visibility = View.GONE
        // params[1] true means the connection toast is shown and the status code in params[0] is
        // skipped.
        if (params[1] as Boolean) {
            Toast.makeText(presenter.confirmCodeFragment.requireContext(), presenter.confirmCodeFragment.getString(R.string.check_connection),
                Toast.LENGTH_SHORT).show()
            return
        }
        when(params[0] as Int){
            // The same timestamp goes into both the send and resend lockouts, so from this moment
            // both count down the same 24 hours.
            403->{
                DBUtils.updateLongLocalSetting(presenter.confirmCodeFragment.requireContext(),"RESTRICTiON_TIME",System.currentTimeMillis())
                DBUtils.updateLongLocalSetting(presenter.confirmCodeFragment.requireContext(),"RESEND_RESTRICTION_TIME",System.currentTimeMillis())
                DBUtils.updateBoolLocalSetting(presenter.confirmCodeFragment.requireContext(),"RESEND_IS_DISABLED",true)
                DBUtils.updateBoolLocalSetting(presenter.confirmCodeFragment.requireContext(),"IS_DISABLED",true)
            }
            422->{
                Toast.makeText(presenter.confirmCodeFragment.requireContext(), presenter.confirmCodeFragment.getString(
                    R.string.email_already_verified),Toast.LENGTH_SHORT).show()
                presenter.confirmCodeFragment.binding.avLoader.smoothToHide()
                presenter.confirmCodeFragment.requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_layout,LoginFragment(),"LOGIN").addToBackStack(LoginFragment::class.java.name).commit()
            }
            else ->{
                Toast.makeText(presenter.confirmCodeFragment.requireContext(), presenter.confirmCodeFragment.getString(R.string.unknown_error),Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A success only confirms the resend; the typed digits and the lockout flags are left as they
     * are.
     */
    override fun onSuccess(vararg params: Any?) {
        if (!presenter.confirmCodeFragment.isAdded) return
        presenter.confirmCodeFragment.binding.avLoader.smoothToHide()
        presenter.confirmCodeFragment.binding.disableLyt.visibility = View.GONE
        Toast.makeText(presenter.confirmCodeFragment.requireContext(), presenter.confirmCodeFragment.getString(R.string.code_sended),
            Toast.LENGTH_SHORT).show()
    }

}
