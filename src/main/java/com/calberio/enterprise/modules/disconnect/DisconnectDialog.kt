/*
 * Shows a title-less confirmation dialog with yes and no buttons. The yes action comes from the
 * caller through yesOnClickListener, and no just dismisses. Since the dialog is not cancelable,
 * the back key is routed to the no button.
 */
package com.calberio.enterprise.modules.disconnect

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import com.calberio.enterprise.R

class DisconnectDialog(
        activity: Activity
) : Dialog(activity, R.style.MyDialog) {


    @BindView(R.id.dis_dialog_yes_btn)
    lateinit var yesBtn: Button

    @BindView(R.id.dis_dialog_no_btn)
    lateinit var noBtn: Button

    /**
     * Must be assigned before the dialog is first shown, because onCreate reads it.
     */
    lateinit var yesOnClickListener: View.OnClickListener

    override fun onBackPressed() {
        super.onBackPressed()
        noBtn.performClick()
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.disconnect_dialog)

        // Butter knife
        ButterKnife.bind(this, window.decorView)

        yesBtn.setOnClickListener(yesOnClickListener)

        noBtn.setOnClickListener {
            dismiss()
        }

    }


}
