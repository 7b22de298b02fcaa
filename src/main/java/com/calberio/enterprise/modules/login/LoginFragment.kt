/*
 * Shows the login form, connects it to a LoginPresenter through data binding and manages the
 * password field. onCreateView creates the presenter and binding. It also installs a touch handler
 * that toggles password visibility when the end icon is tapped, blocks selection in the password
 * field, and links the forgot password text to its screen. onDestroyView cancels a login call that
 * has started and is not yet cancelled. Both teardown hooks hide the keyboard.
 */
package com.calberio.enterprise.modules.login

import android.content.Context
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.calberio.enterprise.R
import com.calberio.enterprise.databinding.FragmentLoginBinding
import com.calberio.enterprise.modules.forgetPassword.ForgetPasswordFragment

class LoginFragment : Fragment() {

    private var presenter: LoginPresenter? = null
    lateinit var binding: FragmentLoginBinding

    /**
     * The flag starts false, and the showHidePassword call in onCreateView flips it. The field
     * therefore begins masked with the hide icon while the flag reads true, and true means the
     * next tap will reveal the text.
     */
    private var showPassword = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val loginView = inflater.inflate(R.layout.fragment_login, container, false)
        presenter = LoginPresenter(this)
        binding = FragmentLoginBinding.bind(loginView)
        binding.presenter = presenter!!

        //setup show/hide password
        binding.passwordEditText.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if(event.action == MotionEvent.ACTION_UP) {
                    // A tap counts only when it is released over the end compound drawable (index
                    // 2). For example, width 600, right padding 20 and icon width 48 require x of
                    // at least 532. Returning true consumes the event so the field does not handle
                    // it.
                    if(event.x >= (binding.passwordEditText.width
                                    - binding.passwordEditText.paddingRight
                                    - binding.passwordEditText.compoundDrawables[2].bounds.width())) {
                        showHidePassword()
                        return true
                    }

                }
                return false
            }
        })

        // Turning off long press and selection, and returning false from every action mode
        // callback, keeps the copy and paste menu from opening on the password.
        binding.passwordEditText.apply {
            isLongClickable = false
            setTextIsSelectable(false)
            customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem) = false
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu) = false
                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu) = false
                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
        }

        showHidePassword()

        loginView.findViewById<View>(R.id.forgot_password_tv).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.main_layout, ForgetPasswordFragment(), "FORGET_PASSWORD")
                .addToBackStack("LOGIN").commit()
        }

        return loginView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        hideKeyboard()
        presenter?.loginCaller?.apply {
            // cancel() runs only for a call that was enqueued and not already cancelled.
            // LoginCaller's onFailure then ignores the cancellation that follows.
            if (call != null && !call!!.isCanceled) {
                if (call!!.isExecuted)
                    call!!.cancel()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        hideKeyboard()
    }

    fun showHidePassword() {

        if(showPassword) {
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_password, 0)
            binding.passwordEditText.transformationMethod = null
        }
        else{
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_password, 0)
            binding.passwordEditText.transformationMethod = PasswordTransformationMethod()
        }

        showPassword = !showPassword;
    }

    fun hideKeyboard() {
        val imm = this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = this.requireActivity().currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
