/*
 * Shows a bottom sheet of settings read from the first LocalSettings row, whose settings_val holds
 * a JSON object. onCreateDialog inflates the layout, creates the presenter, binds views through
 * data binding and ButterKnife, then fills the always-on switch and the connection type spinner
 * from that JSON. It also adds a long-press handler on the version text. Spinner changes are saved
 * by the listener that the generated view binding installs, and the sheet opens fully expanded.
 */
package com.calberio.enterprise.modules.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.databinding.FragmentSettingsBinding
import com.calberio.enterprise.utils.PassCipher

import org.json.JSONException
import org.json.JSONObject

class SettingsFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog from the inflated view, and it hands the presenter to the layout.
     */
    lateinit var binding: FragmentSettingsBinding

    /**
     * Taken from the content view's parent, so it only exists once the view has been attached to
     * the dialog.
     */
    var sheetBehavior: BottomSheetBehavior<*>? = null

    @BindView(R.id.always_on_switch)
    lateinit var alwaysOnSwitch: Switch

    @BindView(R.id.version_name_text)
    lateinit var versionNameText: TextView

    @BindView(R.id.connection_type_spinner)
    lateinit var connectionTypeSpinner: Spinner

    @BindView(R.id.connection_type_layout)
    lateinit var connectionTypeLayout: View

    /**
     * Order matches spinner positions: "auto" is 0, "udp" is 1, "tcp" is 2. The binding listener
     * maps a selected position back through this array.
     */
    var connectionType = arrayOf("auto", "udp", "tcp")

    lateinit var presenter: SettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The root is null because the dialog, not a parent view, receives the layout through
        // setContentView.
        @SuppressLint("InflateParams") val view = View.inflate(context, R.layout.fragment_settings, null)
        bottomSheetDialog.setContentView(view)
        presenter = SettingsPresenter(this)
        // Initialize the binding variable
        binding = FragmentSettingsBinding.bind(view)
        // Fills the @BindView fields, so it must run before any of them is read below; reading a
        // lateinit field earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        //Version Name
        versionNameText.text = getString(R.string.version) + " 2.3.6"
        // Long press copies the stored e-mail and password to the clipboard, marked as sensitive
        // so that the system shows no preview of it
        versionNameText.setOnLongClickListener {
            activity?.let {
                // Reads index 0, so the settings table must already hold at least one row or this
                // throws.
                val settings: LocalSettings =
                    AppDatabase.getInstance(it.applicationContext).localSettingDao().getAll()[0]
                // A missing EMAIL key yields an empty string, so the clip then starts with the
                // newline.
                val email = JSONObject(settings.settings_val).optString("EMAIL", "")
                val pass = PassCipher.decrypt(JSONObject(settings.settings_val).optString("PASS", ""))
                val credentials = email + "\n" + pass
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", credentials)
                // ClipDescription extras can only be set from API 24, so older devices copy the
                // text without the sensitive flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    clip.description.extras = PersistableBundle().apply {
                        putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                    }
                }
                clipboard.setPrimaryClip(clip)
            }
            Toast.makeText(activity, "Copied to your clipboard successfully", Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }

        // alwaysOn falls back to true, so the switch starts checked unless the stored JSON says
        // false.
        alwaysOnSwitch.isChecked = context?.let { alwaysOn(it) }!!

        binding.presenter = presenter

        val adapter = ArrayAdapter(requireActivity().applicationContext, R.layout.spinner_item, connectionType)
        // Apply the adapter to the spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        connectionTypeSpinner.adapter = adapter

        // A missing CONNECTION_TYPE key reads as "auto".
        val connectionTypePref = JSONObject(
            AppDatabase.getInstance(requireActivity().applicationContext).localSettingDao().getAll()[0].settings_val
        ).optString("CONNECTION_TYPE", "auto")

        // Any value other than "auto" or "udp" selects position 2. For example, "tcp" or an
        // unknown string both land on "tcp".
        if (connectionTypePref == "auto")
            connectionTypeSpinner.setSelection(0)
        else if (connectionTypePref == "udp")
            connectionTypeSpinner.setSelection(1)
        else
            connectionTypeSpinner.setSelection(2)

        // The parent of the content view is the sheet container that the behavior is attached to.
        sheetBehavior = BottomSheetBehavior.from(view.parent as View)
        // Expanding at once shows the whole sheet instead of its peek height.
        sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        return bottomSheetDialog
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A missing or non-boolean key gives true, and malformed JSON is caught and also gives true.
     * The row lookup sits outside the try, so an empty table still throws.
     */
    private fun alwaysOn(context: Context): Boolean {
        val settings: LocalSettings = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
        return try {
            JSONObject(settings.settings_val).optBoolean("ALWAYS_ON_CHECKED", true)
        } catch (e: JSONException) {
            true
        }
    }

}
