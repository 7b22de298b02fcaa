package com.calberio.enterprise.modules.busyCountry

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import com.calberio.enterprise.R

/**
 * Tells the user that the picked country has no free server; OK closes it.
 */
class BusyCountryDialog(
        activity: Activity
) : Dialog(activity, R.style.MyDialog) {

    @BindView(R.id.busy_country_dialog_ok_btn)
    lateinit var okBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.busy_country_dialog)

        // Butter knife
        ButterKnife.bind(this, window.decorView)

        okBtn.setOnClickListener {
            dismiss()
        }
    }
}
