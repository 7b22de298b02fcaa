/*
 * Binds the confirm-code layout, which holds six digit fields and a loader, to a
 * ConfirmCodePresenter. Construction maps the views into slots, passes them to the base binding
 * and creates three click callbacks. The first executeBindings, triggered by invalidateAll,
 * attaches the callbacks. A dirty-flag word, guarded by synchronized(this), records pending work
 * between setPresenter, invalidateAll and executeBindings. Each click calls
 * _internalCallbackOnClick, which reads mPresenter at that moment and either calls a presenter
 * action or removes the fragment shown in the main container.
 */
package com.calberio.enterprise.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.google.android.material.textfield.TextInputEditText
import com.calberio.enterprise.R
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.confirmCode.ConfirmCodePresenter
import com.wang.avi.AVLoadingIndicatorView

class FragmentConfirmCodeBindingImpl : FragmentConfirmCodeBinding, OnClickListener.Listener {

    
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Assigns slots 4 to 17 by view id. With slots 0 to 3 taken by the root and tagged views,
         * this matches the 18 passed to mapBindings.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()
        
        init {
            sViewsWithIds.put(R.id.tool_bar_layout, 4)
            sViewsWithIds.put(R.id.anim_layout, 5)
            sViewsWithIds.put(R.id.vpn_shield_image, 6)
            sViewsWithIds.put(R.id.loader_lyt, 7)
            sViewsWithIds.put(R.id.confirm_tv, 8)
            sViewsWithIds.put(R.id.confirm_edit_text_layout, 9)
            sViewsWithIds.put(R.id.first_number_edit_text, 10)
            sViewsWithIds.put(R.id.second_number_edit_text, 11)
            sViewsWithIds.put(R.id.third_number_edit_text, 12)
            sViewsWithIds.put(R.id.fourth_number_edit_text, 13)
            sViewsWithIds.put(R.id.fifth_number_edit_text, 14)
            sViewsWithIds.put(R.id.sixth_number_edit_text, 15)
            sViewsWithIds.put(R.id.disable_lyt, 16)
            sViewsWithIds.put(R.id.av_loader, 17)
        }
    }

    /**
     * Bit 0x1 marks a presenter change and 0x2 a full invalidate. -1 starts with every bit set.
     */
    private var mDirtyFlags: Long = -1L
    private val mboundView0: NestedScrollView
    private val mboundView1: ImageView
    private val mCallback5: OnClickListener?
    private val mCallback6: OnClickListener?
    private val mCallback4: OnClickListener?

    @JvmOverloads constructor(
        bindingComponent: DataBindingComponent?, root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds)
    )

    /**
     * The arguments follow the base binding's parameter order, not slot order. For example,
     * av_loader is slot 17 but the second view argument, and disable_lyt is slot 16 but the fifth.
     * Each index must match sViewsWithIds, or the cast throws when the layout is inflated.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 0, bindings[5] as ImageView, bindings[17] as AVLoadingIndicatorView, bindings[9] as LinearLayout,
        bindings[8] as TextView, bindings[16] as View, bindings[14] as TextInputEditText,
        bindings[10] as TextInputEditText, bindings[13] as TextInputEditText, bindings[7] as View,
        bindings[3] as TextView, bindings[11] as TextInputEditText, bindings[2] as TextView,
        bindings[15] as TextInputEditText, bindings[12] as TextInputEditText, bindings[4] as FrameLayout,
        bindings[6] as ImageView
    ) {
        this.mboundView0 = bindings[0] as NestedScrollView
        this.mboundView0.setTag(null)
        this.mboundView1 = bindings[1] as ImageView
        this.mboundView1.setTag(null)
        this.resendCodeText.setTag(null)
        this.sendCodeBtn.setTag(null)
        setRootTag(root)
        // listeners
        mCallback5 = OnClickListener(this, 2)
        mCallback6 = OnClickListener(this, 3)
        mCallback4 = OnClickListener(this, 1)
        // This runs the first pass with flags 2, which attaches mCallback4, mCallback6 and
        // mCallback5.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending presenter bit is dropped. The 0x2 bit
            // still makes the next pass reattach every listener.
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
                // A different presenter type throws rather than returning false.
                setPresenter(variable as ConfirmCodePresenter?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setPresenter(Presenter: ConfirmCodePresenter?) {
        this.mPresenter = Presenter
        synchronized (this) {
            // Only bit 0x1 is added, which executeBindings does not test. A new presenter
            // therefore takes effect through mPresenter at the next click, not by rebinding
            // listeners.
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * sourceId matches the constructor ids: 1 for mboundView1, 2 for sendCodeBtn and 3 for
     * resendCodeText. A null presenter makes every click a no-op.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when(sourceId) {
            1 -> {
                val presenterBack = mPresenter
                if (presenterBack != null) {
                    // This removes whichever fragment is in R.id.main_layout, which need not be
                    // confirmCodeFragment. If the fragment has no activity or the container is
                    // empty, the safe-call chain stops and nothing is removed. commit schedules
                    // the removal instead of running it at once.
                    val supportFragmentManager = presenterBack.confirmCodeFragment.activity?.supportFragmentManager
                    supportFragmentManager?.findFragmentById(R.id.main_layout)?.let {
                        presenterBack.confirmCodeFragment.activity?.supportFragmentManager?.beginTransaction()?.remove(
                            it
                        )?.commit()
                    }
                }
            }
            2 -> {
                val presenterSendBtnPressed = mPresenter
                if (presenterSendBtnPressed != null) {
                    presenterSendBtnPressed.sendBtnPressed()
                }
            }
            3 -> {
                val presenterResendBtnPressed = mPresenter
                if (presenterResendBtnPressed != null) {
                    presenterResendBtnPressed.resendBtnPressed()
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps any bits set during this pass
            // for the next rebind.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Listeners are set only on a full invalidate, so a presenter change alone (flags 1) skips
        // this block.
        if ((dirtyFlags and 0x2L) != 0L) {
            this.mboundView1.setOnClickListener(mCallback4)
            this.resendCodeText.setOnClickListener(mCallback6)
            this.sendCodeBtn.setOnClickListener(mCallback5)
        }
    }
}
