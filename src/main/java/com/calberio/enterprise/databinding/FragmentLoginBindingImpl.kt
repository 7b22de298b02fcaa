/*
 * Binds the login layout, wiring its single button to input checks and a presenter call. The
 * public constructor maps 12 views and passes them to the superclass. The private constructor
 * creates one click wrapper and calls invalidateAll, and the resulting rebind attaches the wrapper
 * in executeBindings. A tap checks email and password, shows the loader and blocking layer, then
 * waits for an asynchronous device-name lookup before calling the presenter's login service.
 * mPresenter is read at tap time, so a tap does nothing until it has been set.
 */
package com.calberio.enterprise.databinding

import android.content.Context
import android.os.Build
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
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.login.LoginPresenter
import com.jaredrummler.android.device.DeviceName
import com.wang.avi.AVLoadingIndicatorView

class FragmentLoginBindingImpl : FragmentLoginBinding, OnClickListener.Listener {
    /**
     * Bit 0x2 means attach the listener and 0x1 marks a presenter change, both under
     * synchronized(this); -1 leaves every bit set until the first bind.
     */
    private var mDirtyFlags: Long = -1

    private var scrollView: NestedScrollView? = null

    private val loginClickListener: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            12,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * Slots 2 to 11 follow sViewsWithIds, while slots 0 and 1 have no entry there; slot 0 is kept
     * as the scroll view.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        0,
        bindings[3] as ImageView?,
        bindings[11] as AVLoadingIndicatorView?,
        bindings[5] as View?,
        bindings[10] as View?,
        bindings[7] as AppCompatEditText?,
        bindings[6] as TextView?,
        bindings[1] as TextView?,
        bindings[9] as AppCompatEditText?,
        bindings[8] as TextView?,
        bindings[2] as FrameLayout?,
        bindings[4] as ImageView?
    ) {
        loginBtn!!.tag = null
        scrollView = bindings[0] as NestedScrollView?
        scrollView!!.tag = null
        setRootTag(root)
        // listeners
        loginClickListener = OnClickListener(this, 1)
        // The wrapper must already exist here, since the rebind this triggers attaches it.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setPresenter(variable as LoginPresenter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setPresenter(presenter: LoginPresenter?) {
        this.mPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        // Only bit 0x2 reattaches the listener; a presenter change alone leaves it in place, and
        // the handler still sees the new presenter because it reads mPresenter on each tap.
        if ((dirtyFlags and 0x2L) != 0L) {
            loginBtn!!.setOnClickListener(loginClickListener)
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * sourceId is not checked because only one wrapper, id 1, is created.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        val loginPresenter: LoginPresenter? = mPresenter

        if (loginPresenter != null) {
            loginPresenter.loginFragment.hideKeyboard()
            val binding = loginPresenter.loginFragment.binding
            val email = binding.emailEditText.text.toString()
            val password = binding.passwordEditText.text.toString()
            // Both blank checks come before the format checks, so a malformed email "abc" with a
            // blank password reports the password as required, not the email as invalid.
            if (email.isBlank())
                binding.emailEditText.error =
                    loginPresenter.loginFragment.getString(R.string.required)
            else if (password.isBlank())
                binding.passwordEditText.error =
                    loginPresenter.loginFragment.getString(R.string.required)
            else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                binding.emailEditText.error =
                    loginPresenter.loginFragment.getString(R.string.email_not_valid)
            else if (password.length < 8)
                binding.passwordEditText.error =
                    loginPresenter.loginFragment.getString(R.string.password_not_valid)
            else {
                binding.avLoader.smoothToShow()
                binding.disableLyt.visibility = View.VISIBLE
                // The OS fields and device type are captured before the lookup starts and reused
                // inside its callback.
                val osName = Build.VERSION.CODENAME
                val osVersion = Build.VERSION.SDK_INT
                val deviceType =
                    "android-" + loginPresenter.loginFragment.resources.getString(
                        R.string.screen_type
                    )
                val context: Context = loginPresenter.loginFragment.requireContext()
                DeviceName.with(
                    context.applicationContext
                ).request(object : DeviceName.Callback {
                    // The login call is made from the lookup's completion callback whether the
                    // lookup succeeded or failed, since error is not examined.
                    override fun onFinished(info: DeviceName.DeviceInfo?, error: Exception?) {
                        // A lookup that ends after the user has left the screen is dropped.
                        if (!loginPresenter.loginFragment.isAdded) return
                        loginPresenter.callLoginService(
                            email, password,
                            osName,
                            osVersion,
                            deviceType,
                            101
                        )
                    }
                })
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps layout view ids to slots 2 to 11 of the bindings array that mapBindings fills.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.tool_bar_layout, 2)
            sViewsWithIds.put(R.id.anim_layout, 3)
            sViewsWithIds.put(R.id.vpn_shield_image, 4)
            sViewsWithIds.put(R.id.av_lyt, 5)
            sViewsWithIds.put(R.id.email_tv, 6)
            sViewsWithIds.put(R.id.email_edit_text, 7)
            sViewsWithIds.put(R.id.password_tv, 8)
            sViewsWithIds.put(R.id.password_edit_text, 9)
            sViewsWithIds.put(R.id.disable_lyt, 10)
            sViewsWithIds.put(R.id.av_loader, 11)
        }
    }
}
