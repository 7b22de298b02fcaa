/*
 * Binds the change-password layout to a ChangePasswordPresenter. Construction maps the root's
 * views into slot indices, passes the typed views to the base binding and creates three click
 * callbacks. A dirty-flag word, guarded by synchronized(this), is shared by invalidateAll,
 * setPresenter and executeBindings: the first two set bits and request a rebind, and
 * executeBindings clears the word and attaches the listeners only when the invalidate bit is set.
 * Clicks come back through _internalCallbackOnClick, which reads mPresenter at click time, so a
 * presenter set after the first pass still receives them.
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
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.resetPassword.ChangePasswordPresenter

import com.wang.avi.AVLoadingIndicatorView

class FragmentChangePasswordBindingImpl : FragmentChangePasswordBinding, OnClickListener.Listener {

    
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Assigns slots 4 to 9 by view id. Slots 0 to 3 hold the root and views found by tag,
         * giving the 10 slots passed to mapBindings.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()
        
        init {
            sViewsWithIds.put(R.id.tool_bar_layout, 4)
            sViewsWithIds.put(R.id.old_pass_edit_text, 5)
            sViewsWithIds.put(R.id.new_pass_edit_text, 6)
            sViewsWithIds.put(R.id.confirm_pass_edit_text, 7)
            sViewsWithIds.put(R.id.disable_lyt, 8)
            sViewsWithIds.put(R.id.av_loader, 9)
        }
    }

    /**
     * Bit 0x1 marks a presenter change and 0x2 a full invalidate. Starting at -1 sets every bit,
     * so hasPendingBindings reports work before the first pass.
     */
    private var mDirtyFlags: Long = -1L
    private val mboundView0: FrameLayout
    private val mboundView1: View
    private val mCallback23: OnClickListener?
    private val mCallback24: OnClickListener?
    private val mCallback22: OnClickListener?

    @JvmOverloads constructor(
        bindingComponent: DataBindingComponent?, root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds)
    )

    /**
     * The casts follow the base binding's parameter order, not slot order, so each index must
     * match its slot in sViewsWithIds. For example, av_loader is slot 9 and is passed first after
     * the flag count. A wrong index throws ClassCastException when the layout is inflated.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 0, bindings[9] as AVLoadingIndicatorView, bindings[7] as AppCompatEditText, bindings[8] as View,
        bindings[6] as AppCompatEditText, bindings[5] as AppCompatEditText,
        bindings[3] as TextView, bindings[2] as ImageView, bindings[4] as FrameLayout
    ) {
        this.mboundView0 = bindings[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.mboundView1 = bindings[1] as View
        this.mboundView1.setTag(null)
        this.saveBtn.setTag(null)
        this.showUrlBack.setTag(null)
        setRootTag(root)
        // listeners
        mCallback23 = OnClickListener(this, 2)
        mCallback24 = OnClickListener(this, 3)
        mCallback22 = OnClickListener(this, 1)
        // The callbacks are created before invalidateAll, so the first executeBindings has
        // non-null listeners to attach.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. After construction the word is 2. A later setPresenter
            // makes it 2 or 1 = 3, and 3 and 2 = 2, so executeBindings still attaches the
            // listeners.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            1 -> {
                // Variable id 1 is the presenter. A value of another type throws instead of
                // returning false.
                setPresenter(variable as ChangePasswordPresenter?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setPresenter(Presenter: ChangePasswordPresenter?) {
        this.mPresenter = Presenter
        synchronized (this) {
            // Only the presenter bit is set. After the first pass this gives 1, and 1 and 2 = 0,
            // so nothing is reattached; clicks find the new presenter through mPresenter instead.
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * sourceId is the id given to each OnClickListener in the constructor: 1 for mboundView1, 2
     * for showUrlBack and 3 for saveBtn, as wired in executeBindings. If no presenter is set, the
     * click does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when(sourceId) {
            1 -> {
                val presenterBack = mPresenter
                if (presenterBack != null) presenterBack.changePasswordFragment.dismiss()
            }
            2 -> {
                val presenterBack = mPresenter
                if (presenterBack != null)
                    presenterBack.changePasswordFragment.dismiss()
            }
            3 -> {
                val presenterSaveBtn = mPresenter
                if (presenterSaveBtn != null) {
                    presenterSaveBtn.saveBtnPressed()
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Reading and clearing under one lock means flags set while this pass runs are kept
            // for the next rebind.
            mDirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.mboundView1.setOnClickListener(mCallback22)
            this.saveBtn.setOnClickListener(mCallback24)
            this.showUrlBack.setOnClickListener(mCallback23)
        }
    }
}
