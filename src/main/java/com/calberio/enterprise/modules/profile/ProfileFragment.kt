/*
 * Shows the signed-in user's profile in a fully expanded bottom sheet. The sheet is prefilled from
 * the login response cached in the local settings table, and a ProfilePresenter is bound to the
 * layout. The presenter owns an UpdateProfileCaller, and its pending request is cancelled when the
 * view is destroyed. The keyboard is hidden on both view and fragment teardown.
 */
package com.calberio.enterprise.modules.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.databinding.FragmentProfileBinding
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import org.json.JSONObject

class ProfileFragment : BottomSheetDialogFragment() {
    /**
     * Bound in onCreateDialog. SaveBtnPressedListener reads it through the presenter, so it must
     * be set before any save result arrives.
     */
    lateinit var binding: FragmentProfileBinding

    var sheetBehavior: BottomSheetBehavior<*>? = null
    var presenter: ProfilePresenter? = null

    /**
     * Uses requireActivity, so it must run while the fragment is attached. Both onDestroyView and
     * onDestroy call it.
     */
    fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = requireActivity().currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, so it is applied here.
        setStyle(STYLE_NORMAL, R.style.MyDialog)  //**** set custom style
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_profile, null)
        dialog.setContentView(contentView)

        // Created before binding so the layout receives a non-null presenter.
        presenter = ProfilePresenter(this)

        binding = FragmentProfileBinding.bind(contentView)
        binding.presenter = presenter

        // The sheet behavior lives on the parent that setContentView wraps the inflated view in.
        // Setting the state to expanded skips the collapsed peek height.
        sheetBehavior = BottomSheetBehavior.from(contentView.parent as View)
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        // Takes the first settings row, which must exist. Its settings_val is a JSON object whose
        // LOGIN_RESPONSE entry is itself a JSON string, parsed here into LoginResponse.
        val localSetting: LocalSettings = AppDatabase.getInstance(requireContext()).localSettingDao().getAll()[0]
        val savedSettings = JSONObject(localSetting.settings_val)
        val userResponse: String = savedSettings.optString("LOGIN_RESPONSE", "")
        val loginResponse = Gson().fromJson(userResponse, LoginResponse::class.java)

        binding.emailVal.text = loginResponse.user.email
        binding.firstNameEditText.setText(loginResponse.user.first_name)
        binding.lastNameEditText.setText(loginResponse.user.last_name)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        hideKeyboard()

        // Cancels the update request only if one was made, has started and is not already
        // cancelled. UpdateProfileCallback then ignores the result instead of reaching this
        // destroyed view.
        if (presenter != null) {
            val updateProfileCaller = presenter!!.updateProfileCaller
            if (updateProfileCaller.call != null) {
                if (!updateProfileCaller.call!!.isCanceled) {
                    if (updateProfileCaller.call!!.isExecuted) {
                        updateProfileCaller.call!!.cancel()
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }
}
