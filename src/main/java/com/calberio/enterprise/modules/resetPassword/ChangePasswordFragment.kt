/*
 * Shows the change-password form as an expanded bottom sheet and links it to a
 * ChangePasswordPresenter through data binding. onCreateDialog inflates the layout, creates the
 * presenter and the binding and puts the presenter into the binding, so binding and presenter
 * exist only once the dialog is built. When the view goes away, the fragment hides the keyboard
 * and cancels a change-password request still held by the presenter's caller.
 */
package com.calberio.enterprise.modules.resetPassword

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.enterprise.R
import com.calberio.enterprise.databinding.FragmentChangePasswordBinding

class ChangePasswordFragment : BottomSheetDialogFragment() {
    var sheetBehavior: BottomSheetBehavior<*>? = null
    lateinit var binding: FragmentChangePasswordBinding
    var presenter: ChangePasswordPresenter? = null

    /**
     * Falls back to a new View when nothing has focus so there is still a window token to pass;
     * requireActivity throws if the fragment is detached.
     */
    fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (requireActivity().currentFocus ?: View(activity)).windowToken,
            0,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MyDialog style must be set here, before onCreateDialog builds the dialog, to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_change_password, null)
        bottomSheetDialog.setContentView(contentView)
        presenter = ChangePasswordPresenter(this)
        binding = FragmentChangePasswordBinding.bind(contentView)
        binding.presenter = presenter
        // The behavior belongs to the parent that setContentView wrapped the view in, so this must
        // come after setContentView.
        sheetBehavior = BottomSheetBehavior.from<View?>(contentView.parent as View)
        // Opening expanded shows the whole form at once instead of the peek height.
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        if (presenter != null) {
            val changePasswordCaller = presenter!!.changePasswordCaller
            // Cancels only a call that has been enqueued and is not cancelled yet; the callback
            // then ignores the failure this cancel produces.
            if (changePasswordCaller.call != null &&
                !changePasswordCaller.call!!.isCanceled &&
                changePasswordCaller.call!!.isExecuted
            ) {
                changePasswordCaller.call!!.cancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }
}
