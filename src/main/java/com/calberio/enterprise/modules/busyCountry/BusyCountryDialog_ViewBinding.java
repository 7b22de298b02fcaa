/*
 * Finds the OK button in a dialog's view and stores it in the dialog's okBtn field. Butter Knife's
 * findRequiredView and castView throw if the id is missing or the view is not a Button.
 */
package com.calberio.enterprise.modules.busyCountry;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class BusyCountryDialog_ViewBinding implements Unbinder
{
    public BusyCountryDialog_ViewBinding(BusyCountryDialog dialog, View view)
    {
        dialog.okBtn = Utils.castView(Utils.findRequiredView(view, R.id.busy_country_dialog_ok_btn, "field 'okBtn'"),
            R.id.busy_country_dialog_ok_btn, "field 'okBtn'", Button.class);
    }

    @Override
    public void unbind()
    {
    }
}
