/*
 * Binds the settings screen layout. The constructor takes views out of the inflated hierarchy by
 * slot index, creates five click callbacks and schedules a rebind. The rebind runs
 * executeBindings, which attaches those callbacks once invalidateAll has set bit 0x2. Each click
 * returns through _internalCallbackOnClick with its callback id. That method uses the presenter
 * from setPresenter to dismiss the settings fragment, save the always-on switch state in the local
 * settings row, or show a page whose URL comes from the server settings row. mDirtyFlags is only
 * read or written while holding the lock on this.
 */
package com.calberio.enterprise.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.database.tables.ServerSettings
import com.calberio.enterprise.generated.callback.OnClickListener
import com.calberio.enterprise.modules.settings.SettingsPresenter
import com.calberio.enterprise.modules.webviews.ShowUrlFragment

import org.json.JSONObject

class FragmentSettingsBindingImpl : FragmentSettingsBinding, OnClickListener.Listener {
    // views
    private val mboundView0: FrameLayout
    private val mboundView1: View
    private val mboundView4: LinearLayout
    private val mboundView5: LinearLayout

    // listeners
    private val mCallback14: OnClickListener
    private val mCallback15: OnClickListener
    private val mCallback12: OnClickListener
    private val mCallback13: OnClickListener
    private val mCallback11: OnClickListener

    /**
     * Bit set of pending binding work. Starting at -1 sets every bit, so hasPendingBindings
     * reports true until the constructor's invalidateAll narrows it to 0x2.
     */
    private var mDirtyFlags: Long = -1

    /**
     * mapBindings walks root and fills an 11-slot array. Slots 6 to 10 come from the ids
     * registered in sViewsWithIds; the private constructor reads the rest and clears their tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds)
    )

    /**
     * Each slot is cast to a fixed view type, so a layout with a different view type at that index
     * throws ClassCastException here. The superclass receives slots 7, 3, 8, 9, 2, 6 and 10 in
     * that order.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View?,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 0, bindings[7] as LinearLayout,
        bindings[3] as Switch,
        bindings[8] as LinearLayout,
        bindings[9] as Spinner,
        bindings[2] as ImageView,
        bindings[6] as FrameLayout,
        bindings[10] as TextView
    ) {

        // binding
        alwaysOnSwitch.tag = null
        // The tags are only needed by mapBindings. Once the views are taken, those tags are set to
        // null.
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as View
        mboundView1.tag = null
        mboundView4 = bindings[4] as LinearLayout
        mboundView4.tag = null
        mboundView5 = bindings[5] as LinearLayout
        mboundView5.tag = null
        showUrlBack.tag = null
        // set  root
        setRootTag(root)
        // listeners
        mCallback14 = OnClickListener(this, 4)
        // The second argument is the id that _internalCallbackOnClick switches on, and it differs
        // from the field suffix: mCallback15 carries 5, mCallback11 carries 1.
        mCallback15 = OnClickListener(this, 5)
        mCallback12 = OnClickListener(this, 2)
        mCallback13 = OnClickListener(this, 3)
        mCallback11 = OnClickListener(this, 1)


        // Sets bit 0x2 and asks for a rebind, so the first binding pass attaches every click
        // listener.
        invalidateAll()
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, so this replaces any 0x1 already set by setPresenter.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Reads under the same lock the writers use; any non-zero bit counts as pending.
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
     * Only variable id 1 is accepted, and it is taken as the presenter. Other ids return false. A
     * value of another type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setPresenter(variable as SettingsPresenter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * mPresenter is written outside the lock. Click handlers read it when a click happens, so
     * every click after this call uses the new presenter. This method also sets bit 0x1, notifies
     * property 1 and asks for a rebind.
     */
    override fun setPresenter(
        presenter: SettingsPresenter?
    ) {
        mPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * No observable fields are registered, so a field change never marks this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The flags are copied and cleared inside the lock. A change that arrives during this run sets
     * a fresh bit for the next pass and is not lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Listeners are attached only when 0x2 is set. A pass with only 0x1 from setPresenter
        // changes nothing here, because the callbacks read mPresenter when clicked.
        if (dirtyFlags and 0x2L != 0L) {
            alwaysOnSwitch.setOnClickListener(mCallback13)
            mboundView1.setOnClickListener(mCallback11)
            mboundView4.setOnClickListener(mCallback14)
            mboundView5.setOnClickListener(mCallback15)
            showUrlBack.setOnClickListener(mCallback12)
        }
    }

    /**
     * Ids 1 and 2 both dismiss the settings fragment, 3 saves the switch state, and 4 and 5 open a
     * web page. When mPresenter is null, every id does nothing.
     */
    override fun _internalCallbackOnClick(
        sourceId: Int,
        callbackArg: View?
    ) {
        if (sourceId == 1) {
            val fragmentPresenter: SettingsPresenter? = mPresenter
            if (fragmentPresenter != null) {
                fragmentPresenter.settingsFragment
                    .dismiss()
            }
        } else if (sourceId == 2) {
            val fragmentPresenter1: SettingsPresenter? = mPresenter
            if (fragmentPresenter1 != null) {
                fragmentPresenter1.settingsFragment
                    .dismiss()
            }
        } else if (sourceId == 3) {
            // Persist the always-on switch state in the local settings JSON
            val fragmentPresenter2: SettingsPresenter? = mPresenter
            if (fragmentPresenter2 != null) {
                // getContext returns null for a fragment that is not attached, and then the click
                // is ignored.
                val context: Context? = fragmentPresenter2.settingsFragment.getContext()
                if (context != null) {
                    val binding: FragmentSettingsBinding =
                        fragmentPresenter2.settingsFragment.binding
                    // View checked or not
                    val switcher: Switch = binding.alwaysOnSwitch
                    // CompoundButton toggles itself before it calls its click listener, so this
                    // reads the state after the click.
                    val isSwitchOn: Boolean = switcher.isChecked
                    try {
                        // Only the first row is used. An empty table makes [0] throw
                        // IndexOutOfBoundsException, and the catch below then inserts a new row.
                        val localSettings = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
                        // Get JSON value
                        val localSettingsVal = localSettings.settings_val
                        // Change to JSON Object
                        val localSetting = JSONObject(localSettingsVal)
                        // Other keys in the stored JSON are kept; for example
                        // {"a":1,"ALWAYS_ON_CHECKED":false} becomes
                        // {"a":1,"ALWAYS_ON_CHECKED":true}.
                        localSetting.remove("ALWAYS_ON_CHECKED")
                        localSetting.put("ALWAYS_ON_CHECKED", isSwitchOn)
                        localSettings.settings_val = localSetting.toString()
                        AppDatabase.getInstance(context).localSettingDao().update(localSettings)
                    } catch (e: IndexOutOfBoundsException) {
                        // No local settings row yet: create one
                        val localSetting = JSONObject()
                        // The first row written holds only this one key.
                        localSetting.put("ALWAYS_ON_CHECKED", isSwitchOn)
                        AppDatabase.getInstance(context).localSettingDao().insertAll(
                            LocalSettings(
                                settings_val = localSetting.toString()
                            )
                        )
                    }
                }
            }
        } else if (sourceId == 4) {
            // Show the privacy policy page from the server settings
            val fragmentPresenter3: SettingsPresenter? = mPresenter
            if (fragmentPresenter3 != null) {
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // The id 3 branch checks getContext for null instead.
                val context: Context = fragmentPresenter3.settingsFragment.requireActivity()
                    .getApplicationContext()
                var privacyUrl = ""
                // Any failure here leaves privacyUrl empty: no server row, JSON that won't parse, or
                // a missing "privacy_policy_url" key.
                try {
                    val serverSettings: ServerSettings =
                        AppDatabase.getInstance(context).serverSettingsDao()
                            .getAll()[0]
                    val serverSettingsVal: String = serverSettings.sever_settings_val
                    // Change to JSON Object
                    val mJSONObject = JSONObject(serverSettingsVal)
                    privacyUrl = mJSONObject.getString("privacy_policy_url")
                } catch (e: Exception) {
                }
                // With an empty URL, no fragment is shown, so the click has no visible effect.
                if (privacyUrl != "") {
                    val title: String =
                        fragmentPresenter3.settingsFragment.getString(R.string.i2vpn_privacy_policy)
                    // The title is the localized privacy policy string, and the fragment is shown
                    // through the activity's fragment manager under the tag SHOW_WEB_VIEW.
                    val fragment = ShowUrlFragment(privacyUrl, title)
                    fragment.show(
                        fragmentPresenter3.settingsFragment
                            .requireActivity().getSupportFragmentManager(), "SHOW_WEB_VIEW"
                    )
                }
            }
        } else if (sourceId == 5) {
            // Show the terms of use page from the server settings
            val fragmentPresenter4: SettingsPresenter? = mPresenter
            if (fragmentPresenter4 != null) {
                val context: Context = fragmentPresenter4.settingsFragment.requireActivity()
                    .getApplicationContext()
                // This works like id 4 but reads terms_of_use_url. A missing row, JSON that will
                // not parse, or an absent key leaves termsUrl empty.
                var termsUrl = ""
                try {
                    val serverSettings: ServerSettings =
                        AppDatabase.getInstance(context).serverSettingsDao()
                            .getAll()[0]
                    val serverSettingsVal: String = serverSettings.sever_settings_val
                    // Change to JSON Object
                    val mJSONObject = JSONObject(serverSettingsVal)
                    termsUrl = mJSONObject.getString("terms_of_use_url")
                } catch (e: Exception) {
                }
                if (termsUrl != "") {
                    val title: String =
                        fragmentPresenter4.settingsFragment.getString(R.string.i2vpn_terms_of_use)
                    // This uses the same tag, SHOW_WEB_VIEW, as the privacy page.
                    val fragment = ShowUrlFragment(termsUrl, title)
                    fragment.show(
                        fragmentPresenter4.settingsFragment
                            .requireActivity().getSupportFragmentManager(), "SHOW_WEB_VIEW"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * No included layouts, so mapBindings has none to resolve.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        /**
         * Maps view ids to slots 6 to 10, matching the casts in the private constructor. For
         * example, connection_type_spinner goes to slot 9 and is cast to Spinner.
         */
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.tool_bar_layout, 6)
            sViewsWithIds.put(R.id.always_on_layout, 7)
            sViewsWithIds.put(R.id.connection_type_layout, 8)
            sViewsWithIds.put(R.id.connection_type_spinner, 9)
            sViewsWithIds.put(R.id.version_name_text, 10)
        }
    }
}
