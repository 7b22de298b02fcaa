/*
 * Binds the registration screen to a RegisterPresenter with two numbered click sources. The
 * private constructor casts the 14-slot array from mapBindings, and init tags three unnamed views,
 * creates two OnClickListener wrappers and calls invalidateAll. executeBindings then attaches the
 * wrappers to mboundView1 and mboundView2, and each click reaches _internalCallbackOnClick with
 * its number. Source 1 removes whatever fragment sits in main_layout. Source 2 validates email and
 * password input, then enqueues a registration call through RegisterCaller. mDirtyFlags holds the
 * pending-rebind bits and is guarded by synchronized(this).
 */
package com.calberio.enterprise.databinding

import android.util.Patterns
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.registeration.RegisterCaller
import com.calberio.enterprise.modules.registeration.RegisterPresenter
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call

class FragmentRegisterBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentRegisterBinding(bindingComponent, root, 0, bindings[4] as ImageView, bindings[13] as AVLoadingIndicatorView, bindings[11] as AppCompatEditText, bindings[10] as TextView, bindings[12] as View, bindings[7] as AppCompatEditText, bindings[6] as TextView, bindings[9] as AppCompatEditText, bindings[8] as TextView, bindings[3] as FrameLayout, bindings[5] as ImageView), OnClickListener.Listener {

    /**
     * 14 slots cover indices 0 to 13, and av_loader at 13 is the highest.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds)
    )

    /**
     * Every bit stays set until invalidateAll at the end of init resets the flags to 0x2.
     */
    private var mDirtyFlags = -1L
    /**
     * These fields are nullable, so every later use goes through ?. calls.
     */
    private var mboundView0: NestedScrollView? = null
    private var mboundView1: ImageView? = null
    private var mboundView2: TextView? = null
    /**
     * mCallback25 is attached to mboundView1 and reports source 1. mCallback26 is attached to
     * mboundView2 and reports source 2.
     */
    private val mCallback25: View.OnClickListener?
    private val mCallback26: View.OnClickListener?

    init {
        mboundView0 = bindings[0] as NestedScrollView
        mboundView0?.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1?.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2?.tag = null
        setRootTag(root)
        // listeners
        mCallback25 = OnClickListener(this, 1)
        mCallback26 = OnClickListener(this, 2)
        invalidateAll()
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        when (sourceId) {
            // With a null activity or no fragment in main_layout, the ?. chain and null check skip
            // the transaction entirely.
            1 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    // removes the fragment currently shown in main_layout
                    val fragment = presenter.registerFragment.activity?.supportFragmentManager
                        ?.findFragmentById(R.id.main_layout)
                    if (fragment != null) {
                        presenter.registerFragment.activity?.supportFragmentManager
                            ?.beginTransaction()?.remove(fragment)?.commit()
                    }
                }
            }
            2 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    // The keyboard is hidden before validation, so it closes even when a check
                    // fails.
                    presenter.registerFragment.hideKeyboard()
                    val email = presenter.registerFragment.binding.emailEditText.text.toString()
                    val password =
                        presenter.registerFragment.binding.passwordEditText.text.toString()
                    val confirmPassword =
                        presenter.registerFragment.binding.confirmPasswordEditText.text.toString()

                    // Only the first failing check sets an error. Blank fields come first, then
                    // email format, then length, then the match check. For example, email "a@b"
                    // with a blank password shows "required" on the password, and the format check
                    // is never reached.
                    if (email.isBlank()) {
                        presenter.registerFragment.binding.emailEditText.error =
                            presenter.registerFragment.getString(R.string.required)
                        return
                    } else if (password.isBlank()) {
                        presenter.registerFragment.binding.passwordEditText.error =
                            presenter.registerFragment.getString(R.string.required)
                        return
                    } else if (confirmPassword.isBlank() && presenter.registerFragment.binding.confirmPasswordEditText.visibility == View.VISIBLE) {
                        presenter.registerFragment.binding.confirmPasswordEditText.error =
                            presenter.registerFragment.getString(R.string.required)
                        return
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        presenter.registerFragment.binding.emailEditText.error =
                            presenter.registerFragment.getString(R.string.email_not_valid)
                        return
                    } else if (password.length < 8) {
                        presenter.registerFragment.binding.passwordEditText.error =
                            presenter.registerFragment.getString(R.string.password_not_valid)
                        return
                    } else if (password != confirmPassword && presenter.registerFragment.binding.confirmPasswordEditText.visibility == View.VISIBLE) {
                        presenter.registerFragment.binding.confirmPasswordEditText.error =
                            presenter.registerFragment.getString(R.string.password_not_matched)
                        return
                    }
                    presenter.registerFragment.binding.avLoader.smoothToShow()
                    presenter.registerFragment.binding.disableLyt.visibility = View.VISIBLE
                    val map = HashMap<String, String>()
                    map["email"] = email
                    map["password"] = password
                    // A visible confirmation must already equal password, so sending password
                    // gives the same value, and the key is still filled when the field is hidden.
                    map["password_confirmation"] = password
                    // This takes the first settings row and parses it. JSONObject throws on
                    // invalid JSON, and optString returns its default for a missing key.
                    val token = "Bearer ${JSONObject(AppDatabase.getInstance(presenter.registerFragment.requireContext()).localSettingDao().getAll()[0].settings_val).optString("AUTH_TOKEN", "")}"
                    // apiInterfaces!! throws if it is null. The listener receives the email and
                    // password along with the presenter, and the Call is stored on registerCaller
                    // before being enqueued.
                    val registerCaller = presenter.registerCaller
                    val apiStateListener = RegisterPresenter.RegisterApiListener(presenter, email, password)
                    val call: Call<Message> = registerCaller.apiInterfaces!!.registerUser(token, map)
                    registerCaller.call = call
                    call.enqueue(RegisterCaller.RegisterUserCallback(apiStateListener))
                }
            }
        }
    }

    /**
     * Flags are taken and cleared under the lock. Only bit 0x2 from invalidateAll re-attaches the
     * listeners, and bit 0x1 from setPresenter alone changes nothing here.
     */
    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        if (dirtyFlags and 0x2 != 0L) {
            mboundView1?.setOnClickListener(mCallback25)
            mboundView2?.setOnClickListener(mCallback26)
        }
    }

    /**
     * Overwriting with 0x2 drops any pending 0x1 bit, which is harmless because executeBindings
     * ignores bit 0x1.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * This returns true while any dirty bit is set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only id 1 (the presenter) is accepted, and other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            1 -> {
                setPresenter(variable as RegisterPresenter?)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * The presenter is read on each click, so swapping it needs no listener rebinding.
     */
    override fun setPresenter(presenter: RegisterPresenter?) {
        this.mPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * No observable fields are bound, so no field change triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        private var sIncludes: ViewDataBinding.IncludedLayouts? = null
        private var sViewsWithIds: SparseIntArray? = null

        init {
            // Each id maps to the slot cast in the private constructor. For example,
            // email_edit_text maps to slot 7, which is cast to AppCompatEditText.
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.tool_bar_layout, 3)
                put(R.id.anim_layout, 4)
                put(R.id.vpn_shield_image, 5)
                put(R.id.email_tv, 6)
                put(R.id.email_edit_text, 7)
                put(R.id.password_tv, 8)
                put(R.id.password_edit_text, 9)
                put(R.id.confirm_password_tv, 10)
                put(R.id.confirm_password_edit_text, 11)
                put(R.id.disable_lyt, 12)
                put(R.id.av_loader, 13)
            }
        }
    }

}
