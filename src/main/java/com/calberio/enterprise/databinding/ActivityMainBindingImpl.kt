/*
 * Data binding implementation for the main activity layout. It wires three views to click
 * callbacks that forward to the bound MainPresenter. A dirty-flag word, guarded by synchronizing
 * on this object, records what must be rebound. invalidateAll and setPresenter set bits and
 * request a rebind, and executeBindings takes the bits and attaches the listeners. The presenter
 * is looked up when a click happens, so replacing it needs no new listeners.
 */
package com.calberio.enterprise.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.countries.CountriesDialog
import com.calberio.enterprise.modules.main.MainPresenter
import com.wang.avi.AVLoadingIndicatorView

/**
 * The bindings array comes from mapBindings with 16 slots. Slots 4 to 15 are found through
 * sViewsWithIds, and the others are filled from the layout's own tags, so each index cast here
 * must match those tables.
 */
class ActivityMainBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : ActivityMainBinding(component, view, 0, bindings[2] as ImageView?, bindings[12] as AVLoadingIndicatorView?, bindings[3] as LinearLayout?, bindings[0] as DrawerLayout?, bindings[10] as TextView?, bindings[11] as FrameLayout?, bindings[14] as TextView?, bindings[13] as ImageView?, bindings[4] as ConstraintLayout?, bindings[15] as NavigationView?, bindings[5] as ImageView?, bindings[7] as ImageView?, bindings[6] as ImageView?, bindings[1] as ImageView?, bindings[8] as TextView?, bindings[9] as TextView?),
        OnClickListener.Listener {

    /**
     * Bit 1 means the presenter changed and bit 2 means the click listeners need attaching.
     * Starting at -1 sets every bit, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private var mDirtyFlags: Long = -1L
    private val mCallback3: View.OnClickListener
    private val mCallback1: View.OnClickListener
    private val mCallback2: View.OnClickListener

    /**
     * Clearing these tags removes the binding markers that mapBindings used to locate the views.
     */
    init {
        this.accountImage.setTag(null as Any?)
        this.countryLayout.setTag(null as Any?)
        this.drawerLayout.setTag(null as Any?)
        this.vpnStatusImage.setTag(null as Any?)
        setRootTag(view)
        // Each callback carries its own source id, which _internalCallbackOnClick uses to pick the
        // action: 1 connects, 2 opens the drawer, and 3 shows the countries dialog.
        mCallback3 = OnClickListener(this, 3)
        mCallback1 = OnClickListener(this, 1)
        mCallback2 = OnClickListener(this, 2)
        // Sets the listener bit and schedules the first executeBindings.
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 16, sIncludes, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * The flags are copied and cleared under the lock, so a change made during binding sets fresh
     * bits and triggers another pass instead of being lost. Only bit 2 causes work here. For
     * example, a setPresenter alone leaves flags at 1, and nothing is rebound.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        if ((dirtyFlags and 2) != 0L) {
            this.accountImage.setOnClickListener(mCallback2)
            this.countryLayout.setOnClickListener(mCallback3)
            this.vpnStatusImage.setOnClickListener(mCallback1)
        }
    }

    /**
     * Replaces every pending bit with just the listener bit, which is the only one executeBindings
     * acts on.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Variable id 1 is the presenter. Any other id returns false, so the caller can tell that this
     * layout does not use it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            this.setPresenter(variable as MainPresenter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets bit 1 and notifies observers of property 1. The listeners read mPresenter when clicked,
     * so the new presenter takes effect at once.
     */
    override fun setPresenter(presenter: MainPresenter?) {
        this.mPresenter = presenter
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Each branch checks for a null presenter, so a click before setPresenter does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        val presenter: MainPresenter?
        when (sourceId) {
            1 -> {
                presenter = this.mPresenter
                if (presenter != null) {
                    presenter.connectBtnPressed()
                }
            }
            2 -> {
                presenter = this.mPresenter
                if (presenter != null) {
                    // Opens the navigation drawer from the left through the presenter's activity
                    // binding.
                    presenter.activity.binding.drawerLayout.openDrawer(Gravity.LEFT)
                }
            }
            3 -> {
                presenter = this.mPresenter
                if (presenter != null) {
                    // Pass the country list to the dialog as JSON
                    val gson = Gson()
                    // This overwrites the presenter's Gson instance with the new one on every
                    // click.
                    presenter.gson = gson
                    // If the activity's country list is null, Gson serialises it as the text null.
                    val countriesJson = gson.toJson(presenter.activity.countries)
                    val dialog = CountriesDialog()
                    val bundle = Bundle()
                    // The dialog must read its arguments under this same key to get the list.
                    bundle.putString("api/client/countries/active", countriesJson)
                    dialog.arguments = bundle
                    dialog.show(presenter.activity.supportFragmentManager, "Countries_Dialog")
                }
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps view ids to slots in the bindings array, so mapBindings can fill slots 4 to 15.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.main_layout, 4)
            sViewsWithIds.put(R.id.rotating_circle, 5)
            sViewsWithIds.put(R.id.vpn_shield_image, 6)
            sViewsWithIds.put(R.id.vpn_logo, 7)
            sViewsWithIds.put(R.id.vpn_status_text, 8)
            sViewsWithIds.put(R.id.vpn_status_value, 9)
            sViewsWithIds.put(R.id.explain_text, 10)
            sViewsWithIds.put(R.id.loader_layout, 11)
            sViewsWithIds.put(R.id.av_loader, 12)
            sViewsWithIds.put(R.id.main_flag_iv, 13)
            sViewsWithIds.put(R.id.main_country_tv, 14)
            sViewsWithIds.put(R.id.nav_view, 15)
        }
    }
}
