package com.calberio.enterprise.modules.forgetPassword

import android.app.Activity
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.calberio.enterprise.R
import com.calberio.enterprise.databinding.FragmentForgetPasswordBinding

class ForgetPasswordFragment : Fragment() {
    lateinit var binding: FragmentForgetPasswordBinding
    private var presenter: ForgetPasswordPresenter? = null
    private var showPassword = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingView = inflater.inflate(R.layout.fragment_forget_password, container, false)
        presenter = ForgetPasswordPresenter(this)
        binding = FragmentForgetPasswordBinding.bind(bindingView)
        binding.presenter = presenter
        return bindingView
    }

    override fun onDestroyView() {
        hideKeyboard()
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

    fun showHidePassword() {
        if (showPassword) {
            binding.passwordEditText.transformationMethod = null
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_password, 0)
        } else {
            binding.passwordEditText.transformationMethod = PasswordTransformationMethod()
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_password, 0)
        }
        showPassword = !showPassword
    }
}
