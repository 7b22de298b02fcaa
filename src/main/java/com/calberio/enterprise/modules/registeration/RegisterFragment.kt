/*
 * Shows the registration form, binds its layout to a new RegisterPresenter and adds password
 * handling. Tapping the password field's end icon switches between masked and plain text, and both
 * password fields block long-press selection and the copy/paste menu. The presenter's callbacks
 * reach back into the public binding, so onCreateView must set it before any request returns. When
 * the view is destroyed, the presenter's pending request is cancelled and the keyboard is hidden.
 */
package com.calberio.enterprise.modules.registeration

import android.app.Activity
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
import com.calberio.enterprise.databinding.FragmentRegisterBinding

class RegisterFragment : Fragment() {
    lateinit var binding: FragmentRegisterBinding
    private var presenter: RegisterPresenter? = null
    /**
     * Read and flipped by showHidePassword; after the first call from onCreateView it is true
     * while the password is masked and false while it shows as plain text.
     */
    private var showPassword = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingView = inflater.inflate(R.layout.fragment_register, container, false)
        presenter = RegisterPresenter(this)
        binding = FragmentRegisterBinding.bind(bindingView)
        with(binding) {
            this.presenter = this@RegisterFragment.presenter
        }


        binding.passwordEditText.setOnTouchListener(
            PasswordIconTouchListener(
                this
            )
        )


        with(binding.passwordEditText) {
            isLongClickable = false
            setTextIsSelectable(false)

            customSelectionActionModeCallback = DisableCopyPasteCallback()

        }

        with(binding.confirmPasswordEditText) {
            isLongClickable = false
            setTextIsSelectable(false)

            customSelectionActionModeCallback = DisableCopyPasteCallback()
        }
        // The first call masks the password, shows the confirm field and sets the right-hand icon.
        // PasswordIconTouchListener measures that icon, so compoundDrawables[2] exists before any
        // touch arrives.
        showHidePassword()

        return bindingView
    }




    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting, so no
     * cut, copy or paste menu appears.
     */
    private class DisableCopyPasteCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}
    }


    override fun onDestroyView() {
        hideKeyboard()
        // Cancelling here stops the request callback from updating this binding after the view is
        // destroyed.
        val registerCaller = presenter?.registerCaller
        registerCaller?.cancelCall()
        super.onDestroyView()
    }

    fun hideKeyboard() {
        val imm = requireActivity().getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        var view: View? = requireActivity().currentFocus
        if (view == null) {
            view =
                View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private class PasswordIconTouchListener(private val fragment: RegisterFragment) :
        View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // Counts the touch as on the icon when it lands within the drawable's width of the
                // right edge, padding included. For example, width 600, paddingRight 20 and a
                // 48-pixel icon give x + 20 >= 552, so x >= 532.
                if (event.x + fragment.binding.passwordEditText.paddingRight >= fragment.binding.passwordEditText.width - fragment.binding.passwordEditText.compoundDrawables[2].bounds.width()) {
                    // Toggle password visibility
                    fragment.showHidePassword()
                    return true
                }
            }
            // Other touches return false so the field still handles them normally.
            return false
        }
    }

    fun showHidePassword() {
        if (showPassword) {
            // Reveal branch: the confirm field and its label become INVISIBLE, keeping their
            // layout space, and removing the transformation shows the text.
            binding.confirmPasswordEditText.visibility =
                View.INVISIBLE
            binding.confirmPasswordTv.visibility = View.INVISIBLE
            binding.passwordEditText.transformationMethod = null
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_eye_password,
                0
            )
        } else {
            binding.confirmPasswordEditText.visibility =
                View.VISIBLE
            binding.confirmPasswordTv.visibility = View.VISIBLE
            binding.passwordEditText.transformationMethod = PasswordTransformationMethod()
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_hide_password,
                0
            )
        }
        showPassword = !showPassword
    }
}
