/*
 * Binds the forgot-password layout and turns its four button taps into checks on the input and
 * network calls. The public constructor maps 20 views from the root, using the companion's
 * id-to-slot table, and passes them to the superclass. The private constructor clears view tags,
 * creates one click wrapper per button with ids 1 to 4, and calls invalidateAll. The rebind that
 * follows runs executeBindings, which attaches those wrappers, so each tap comes back through
 * _internalCallbackOnClick with its id. Every branch reaches the fragment's binding and the
 * presenter's callers through mPresenter and does nothing while it is null.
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
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.forgetPassword.CheckCodeCallback
import com.calberio.enterprise.modules.forgetPassword.CheckCodeStateListener
import com.calberio.enterprise.modules.forgetPassword.ConnectResetPasswordCallback
import com.calberio.enterprise.modules.forgetPassword.ForgetPasswordCallback
import com.calberio.enterprise.modules.forgetPassword.ForgetPasswordPresenter
import com.calberio.enterprise.modules.forgetPassword.SavePressedStateListener
import com.calberio.enterprise.modules.forgetPassword.SendCodeStateListener
import com.wang.avi.AVLoadingIndicatorView

import java.util.HashMap

class FragmentForgetPasswordBindingImpl : FragmentForgetPasswordBinding, OnClickListener.Listener {
    /**
     * Bit 0x2 means the listeners must be attached and bit 0x1 marks a presenter change; every
     * read and write after construction is made under synchronized(this). Starting at -1 leaves
     * every bit set until the first executeBindings clears them.
     */
    private var mDirtyFlags: Long = -1

    private var scrollView: NestedScrollView? = null
    private var backButton: ImageView? = null

    /**
     * Each wrapper carries the id that _internalCallbackOnClick switches on: 1 is back, 2 sends
     * the code, 3 checks the code and 4 saves the new password.
     */
    private val backClickListener: View.OnClickListener
    private val sendCodeClickListener: View.OnClickListener
    private val checkCodeClickListener: View.OnClickListener
    private val saveClickListener: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        mapBindings(
            bindingComponent,
            root,
            20,
            FragmentForgetPasswordBindingImpl.sIncludes,
            FragmentForgetPasswordBindingImpl.sViewsWithIds
        )
    )

    /**
     * Slots 5 to 19 of bindings follow sViewsWithIds, while slots 0 to 4 have no entry there; the
     * superclass receives the named views and this class keeps the scroll view and back button
     * itself.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        0,
        bindings[7] as ImageView?,
        bindings[19] as AVLoadingIndicatorView?,
        bindings[3] as TextView?,
        bindings[13] as AppCompatEditText?,
        bindings[12] as TextView?,
        bindings[17] as AppCompatEditText?,
        bindings[16] as TextView?,
        bindings[18] as View?,
        bindings[11] as AppCompatEditText?,
        bindings[10] as TextView?,
        bindings[9] as View?,
        bindings[15] as AppCompatEditText?,
        bindings[14] as TextView?,
        bindings[4] as TextView?,
        bindings[2] as TextView?,
        bindings[6] as TextView?,
        bindings[5] as FrameLayout?,
        bindings[8] as ImageView?
    ) {
        // Once the views are found their layout tags are cleared, and setRootTag then ties the
        // root view to this binding.
        checkCodeBtn!!.tag = null
        scrollView = bindings[0] as NestedScrollView?
        scrollView!!.tag = null
        backButton = bindings[1] as ImageView?
        backButton!!.tag = null
        saveBtnPressed!!.tag = null
        sendCodeBtn!!.tag = null
        setRootTag(root)
        // listeners
        backClickListener = OnClickListener(this, 1)
        sendCodeClickListener = OnClickListener(this, 2)
        checkCodeClickListener = OnClickListener(this, 3)
        saveClickListener = OnClickListener(this, 4)
        // The wrappers must exist before this call, because the rebind it leads to attaches them
        // in executeBindings.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped and 0x2 alone drives the
            // next executeBindings.
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any bit is set, which includes the -1 state before the first bind.
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable id 1 is the presenter; any other id is left unset and reported back as false.
        if (1 == variableId) {
            setPresenter(variable as ForgetPasswordPresenter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Stores the presenter, flags 0x1 and asks for a rebind. executeBindings acts only on 0x2, so
     * the click handlers read mPresenter at tap time instead of capturing it when it is set.
     */
    override fun setPresenter(presenter: ForgetPasswordPresenter?) {
        this.mPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun executeBindings() {
        // Flags are copied and cleared in one locked step, so a setter that runs during binding
        // sets bits that the next pass will see.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            checkCodeBtn!!.setOnClickListener(checkCodeClickListener)

            backButton!!.setOnClickListener(backClickListener)

            saveBtnPressed!!.setOnClickListener(saveClickListener)

            sendCodeBtn!!.setOnClickListener(sendCodeClickListener)
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * sourceId is the id given to the OnClickListener wrapper in the constructor; an id outside 1
     * to 4 matches no branch and does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            // Only the code field is checked here; the email is sent as it stands, so a blank
            // email with code "1234" still produces a request.
            3 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.forgetPasswordFragment.hideKeyboard()
                    val binding = presenter.forgetPasswordFragment.binding
                    val token = binding.codeEditText.text.toString()
                    val email = binding.emailEditText.text.toString()

                    val params = HashMap<String, String>()
                    params["token"] = token
                    params["email"] = email

                    if (token.isBlank()) {
                        binding.codeEditText.error = presenter.forgetPasswordFragment.getString(R.string.required)
                    } else {
                        // The loader and the blocking layer go up before the request, and
                        // the state listener takes them down.
                        binding.avLoader.smoothToShow()
                        binding.disableLyt.visibility = View.VISIBLE
                        val checkCodeCaller = presenter.checkCodeCaller
                        // The new call replaces the one held by the caller and is then enqueued;
                        // CheckCodeCallback reports the result to CheckCodeStateListener.
                        checkCodeCaller.call = checkCodeCaller.apiInterfaces!!.checkCode(params)
                        checkCodeCaller.call!!.enqueue(CheckCodeCallback(CheckCodeStateListener(presenter)))
                    }
                }
            }
            // Back is handed to the host activity; with the fragment detached, activity is null
            // and nothing happens.
            1 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.forgetPasswordFragment.activity?.onBackPressed()
                }
            }
            2 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.forgetPasswordFragment.hideKeyboard()
                    val binding = presenter.forgetPasswordFragment.binding
                    val email = binding.emailEditText.text.toString()

                    // Blank is tested before format, so "" shows the required message while "a@b"
                    // fails the pattern for lack of a dotted domain and shows the invalid-email
                    // message.
                    if (email.isBlank()) {
                        binding.emailEditText.error = presenter.forgetPasswordFragment.getString(R.string.required)
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        binding.emailEditText.error = presenter.forgetPasswordFragment.getString(R.string.email_not_valid)
                    } else {
                        binding.avLoader.smoothToShow()
                        binding.disableLyt.visibility = View.VISIBLE
                        val params = HashMap<String, String>()
                        params["email"] = email
                        val forgetPasswordCaller = presenter.forgetPasswordCaller
                        // Only the email goes in this request, and its outcome reaches
                        // SendCodeStateListener through ForgetPasswordCallback.
                        forgetPasswordCaller.call = forgetPasswordCaller.apiInterfaces!!.createPassword(params)
                        forgetPasswordCaller.call!!.enqueue(ForgetPasswordCallback(SendCodeStateListener(presenter)))
                    }
                }
            }
            4 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.forgetPasswordFragment.hideKeyboard()
                    val binding = presenter.forgetPasswordFragment.binding
                    val password = binding.passwordEditText.text.toString()
                    val confirmPassword = binding.confirmPasswordEditText.text.toString()
                    val token = binding.codeEditText.text.toString()
                    val email = binding.emailEditText.text.toString()

                    // Checks run in order and stop at the first failure. Both confirm-field checks
                    // apply only while that field is VISIBLE, so with it hidden any non-blank
                    // password of 8 or more characters passes. For example, "abc12345" with a
                    // visible confirm of "abc1234" passes the length check and then fails on the
                    // mismatch.
                    if (password.isBlank()) {
                        binding.passwordEditText.error = presenter.forgetPasswordFragment.getString(R.string.required)
                    } else if (confirmPassword.isBlank() && binding.confirmPasswordEditText.visibility == View.VISIBLE) {
                        binding.confirmPasswordEditText.error = presenter.forgetPasswordFragment.getString(R.string.required)
                    } else if (password.length < 8) {
                        binding.passwordEditText.error = presenter.forgetPasswordFragment.getString(R.string.password_not_valid)
                    } else if (password != confirmPassword && binding.confirmPasswordEditText.visibility == View.VISIBLE) {
                        binding.confirmPasswordEditText.error = presenter.forgetPasswordFragment.getString(R.string.password_not_matched)
                    } else {
                        // Token and email are read from the fields filled in earlier steps and are
                        // not rechecked here, so they are sent even when blank.
                        val params = HashMap<String, String>()
                        params["token"] = token
                        params["email"] = email
                        params["password"] = password
                        params["password_confirmation"] = password

                        binding.avLoader.smoothToShow()
                        binding.disableLyt.visibility = View.VISIBLE
                        val resetPasswordCaller = presenter.resetPasswordCaller
                        resetPasswordCaller.call = resetPasswordCaller.apiInterfaces!!.resetPassword(params)
                        resetPasswordCaller.call!!.enqueue(ConnectResetPasswordCallback(SavePressedStateListener(presenter)))
                    }
                }
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps layout view ids to slots in the bindings array that mapBindings fills; slots 0 to 4
         * are not listed here.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.tool_bar_layout, 5)
            sViewsWithIds.put(R.id.title, 6)
            sViewsWithIds.put(R.id.anim_layout, 7)
            sViewsWithIds.put(R.id.vpn_shield_image, 8)
            sViewsWithIds.put(R.id.loader_lyt, 9)
            sViewsWithIds.put(R.id.email_tv, 10)
            sViewsWithIds.put(R.id.email_edit_text, 11)
            sViewsWithIds.put(R.id.code_tv, 12)
            sViewsWithIds.put(R.id.code_edit_text, 13)
            sViewsWithIds.put(R.id.password_tv, 14)
            sViewsWithIds.put(R.id.password_edit_text, 15)
            sViewsWithIds.put(R.id.confirm_password_tv, 16)
            sViewsWithIds.put(R.id.confirm_password_edit_text, 17)
            sViewsWithIds.put(R.id.disable_lyt, 18)
            sViewsWithIds.put(R.id.av_loader, 19)
        }
    }
}
