package com.calberio.enterprise.modules.confirmCode

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.calberio.enterprise.R
import com.calberio.enterprise.databinding.FragmentConfirmCodeBinding

class ConfirmCodeFragment : Fragment() {
    lateinit var binding: FragmentConfirmCodeBinding
    private var presenter: ConfirmCodePresenter? = null

    // The six digit fields, read when the code is sent.
    val firstNumber get() = binding.firstNumberEditText.text.toString()
    val secondNumber get() = binding.secondNumberEditText.text.toString()
    val thirdNumber get() = binding.thirdNumberEditText.text.toString()
    val fourthNumber get() = binding.fourthNumberEditText.text.toString()
    val fifthNumber get() = binding.fifthNumberEditText.text.toString()
    val sixthNumber get() = binding.sixthNumberEditText.text.toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingView = inflater.inflate(R.layout.fragment_confirm_code, container, false)
        presenter = ConfirmCodePresenter(this)
        binding = FragmentConfirmCodeBinding.bind(bindingView)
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
}
