/*
 * Binds SettingsFragment's view fields by id and fails with the quoted field description when a
 * required view is missing or of the wrong type. It also attaches a listener that saves each
 * spinner choice to local settings. unbind removes that listener again.
 */
package com.calberio.enterprise.modules.settings

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.calberio.enterprise.R
import com.calberio.enterprise.utils.DBUtils

class SettingsFragment_ViewBinding(target: SettingsFragment, view: View) : Unbinder {

    init {
        target.alwaysOnSwitch = Utils.castView(Utils.findRequiredView(view, R.id.always_on_switch, "field 'alwaysOnSwitch'"), R.id.always_on_switch, "field 'alwaysOnSwitch'", Switch::class.java)
        target.versionNameText = Utils.castView(Utils.findRequiredView(view, R.id.version_name_text, "field 'versionNameText'"), R.id.version_name_text, "field 'versionNameText'", TextView::class.java)
        // The selected position indexes target.connectionType, so spinner entries must keep that
        // array's order. For example, position 1 stores "udp" under CONNECTION_TYPE.
        target.connectionTypeSpinner = Utils.castView(Utils.findRequiredView(view, R.id.connection_type_spinner, "field 'connectionTypeSpinner' and method 'onSpinnerItemSelected'"), R.id.connection_type_spinner, "field 'connectionTypeSpinner'", Spinner::class.java).apply {
            connectionTypeSpinnerView = this
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    val connectionTypeStr = target.connectionType[position]
                    DBUtils.updateStringLocalSetting(target.requireActivity().applicationContext, "CONNECTION_TYPE", connectionTypeStr)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }
        target.connectionTypeLayout = Utils.findRequiredView(view, R.id.connection_type_layout, "field 'connectionTypeLayout'")
    }

    /**
     * Kept only so that unbind can reach the spinner and detach its listener.
     */
    var connectionTypeSpinnerView: View? = null

    /**
     * Clearing the listener stops the spinner from holding the fragment through the anonymous
     * object.
     */
    override fun unbind() {
        (connectionTypeSpinnerView as AdapterView<*>?)?.onItemSelectedListener = null
        connectionTypeSpinnerView = null
    }

}
