/*
 * Binds the profile screen's views to a ProfilePresenter and sends three click sources through one
 * numbered dispatcher. The private constructor casts the array that mapBindings fills, and slots 4
 * to 14 of that array come from the sViewsWithIds table. The init block creates the
 * OnClickListener wrappers and marks the binding dirty, and executeBindings later attaches them to
 * their views. Sources 1 and 2 dismiss the profile fragment, and source 3 validates the name
 * fields and sends an update request. mDirtyFlags is read and written only under
 * synchronized(this).
 */
package com.calberio.enterprise.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.data.Message
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.profile.ProfilePresenter
import com.calberio.enterprise.modules.profile.SaveBtnPressedListener
import com.calberio.enterprise.modules.profile.UpdateProfileCallback
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call

class FragmentProfileBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentProfileBinding(bindingComponent, root, 0, bindings[14] as AVLoadingIndicatorView, bindings[13] as View, bindings[11] as TextView, bindings[12] as TextView, bindings[7] as View, bindings[6] as AppCompatEditText, bindings[5] as TextView, bindings[9] as AppCompatEditText, bindings[8] as TextView, bindings[3] as TextView, bindings[10] as View, bindings[2] as ImageView, bindings[4] as FrameLayout), OnClickListener.Listener {

    /**
     * mapBindings fills 15 slots (indices 0 to 14), so the count must stay one above the highest
     * slot in sViewsWithIds and in the casts.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds)
    )

    /**
     * -1L sets every bit until the end of init, where invalidateAll replaces it with 2L.
     */
    private var mDirtyFlags = -1L
    private lateinit var mboundView0: FrameLayout
    private lateinit var mboundView1: View
    /**
     * mCallback7 reports source 1, mCallback8 source 2 and mCallback9 source 3. Each is built once
     * here and reused by every executeBindings.
     */
    private val mCallback9: View.OnClickListener
    private val mCallback7: View.OnClickListener
    private val mCallback8: View.OnClickListener

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as View
        mboundView1.setTag(null)
        saveBtn.setTag(null)
        showUrlBack.setTag(null)
        setRootTag(root)
        // listeners
        mCallback9 = OnClickListener(this, 3)
        mCallback7 = OnClickListener(this, 1)
        mCallback8 = OnClickListener(this, 2)
        // This sets bit 2 and requests a rebind, so the listeners are attached on the first pass
        // even before a presenter is set.
        invalidateAll()
    }

    /**
     * The presenter is read at click time, so a click made before setPresenter does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        when (sourceId) {
            1 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.profileFragment.dismiss()
                }
            }
            2 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    presenter.profileFragment.dismiss()
                }
            }
            // Checks stop at the first blank field. With both names blank, only firstNameEditText
            // shows the error, and whitespace-only text counts as blank.
            3 -> {
                val presenter = mPresenter
                if (presenter != null) {
                    val firstName =
                        presenter.profileFragment.binding.firstNameEditText.text.toString()
                    val lastName =
                        presenter.profileFragment.binding.lastNameEditText.text.toString()
                    if (firstName.isBlank()) {
                        presenter.profileFragment.binding.firstNameEditText.error =
                            presenter.profileFragment.getString(R.string.required)
                        return
                    }
                    if (lastName.isBlank()) {
                        presenter.profileFragment.binding.lastNameEditText.error =
                            presenter.profileFragment.getString(R.string.required)
                        return
                    }
                    presenter.profileFragment.binding.avLoader.smoothToShow()
                    presenter.profileFragment.binding.disableLyt.visibility = View.VISIBLE
                    // In the token below, getAll()[0] throws when the settings table is empty. A
                    // missing AUTH_TOKEN key yields "Bearer " with nothing after it.
                    val map = HashMap<String, String>()
                    map["first_name"] = firstName
                    map["last_name"] = lastName
                    // auth token stored in the local settings JSON
                    val token = "Bearer ${
                        JSONObject(
                            AppDatabase.getInstance(presenter.profileFragment.requireContext())
                                .localSettingDao().getAll()[0].settings_val
                        ).optString("AUTH_TOKEN", "")
                    }"
                    presenter.profileFragment.hideKeyboard()
                    val updateProfileCaller = presenter.updateProfileCaller
                    val apiStateListener = SaveBtnPressedListener(presenter)
                    // apiInterfaces!! throws if it is null. The Call is stored on
                    // updateProfileCaller before enqueue, and its result goes asynchronously to
                    // UpdateProfileCallback, which wraps a SaveBtnPressedListener.
                    val call: Call<Message> =
                        updateProfileCaller.apiInterfaces!!.updateProfile(token, map)
                    updateProfileCaller.call = call
                    call.enqueue(UpdateProfileCallback(apiStateListener))
                }
            }
        }
    }

    /**
     * Flags are copied and cleared in one locked step. Only bit 2 attaches listeners, so a value
     * of 1 from setPresenter alone gives 1 and 2 = 0 and rebinds nothing.
     */
    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        if ((dirtyFlags and 2.toLong()) != 0L) {
            this.mboundView1.setOnClickListener(this.mCallback7)
            this.saveBtn.setOnClickListener(this.mCallback9)
            this.showUrlBack.setOnClickListener(this.mCallback8)
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L }
        requestRebind()
    }

    /**
     * This returns true after setPresenter or invalidateAll until executeBindings clears the
     * flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0.toLong()) {
                return true
            }
        }
        return false
    }

    /**
     * Variable id 1 is the presenter. Any other id returns false to report that the variable was
     * not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when {
            1 == variableId -> setPresenter(value as ProfilePresenter?)
            else -> return false
        }
        return true
    }

    /**
     * This ORs in bit 1, notifies property 1 and requests a rebind.
     */
    override fun setPresenter(Presenter: ProfilePresenter?) {
        this.mPresenter = Presenter
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1.toLong() }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        private var sIncludes: ViewDataBinding.IncludedLayouts? = null
        private var sViewsWithIds: SparseIntArray? = null

        init {
            // Each id maps to its slot in the bindings array, and the slot must match the cast in
            // the constructor. For example, av_loader maps to slot 14, which is cast to
            // AVLoadingIndicatorView.
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.tool_bar_layout, 4)
                put(R.id.first_name_text, 5)
                put(R.id.first_name_edit_text, 6)
                put(R.id.first_line, 7)
                put(R.id.last_name_text, 8)
                put(R.id.last_name_edit_text, 9)
                put(R.id.second_line, 10)
                put(R.id.email_text, 11)
                put(R.id.email_val, 12)
                put(R.id.disable_lyt, 13)
                put(R.id.av_loader, 14)
            }
        }
    }
}
