/*
 * Looks up the Button with id dis_dialog_yes_btn into a local variable. The lookup throws if the
 * id is absent or not a Button, and unbind does nothing.
 */
package com.calberio.enterprise.modules.logout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class LogoutDialog_ViewBinding implements Unbinder
{
    public LogoutDialog_ViewBinding(LogoutDialog dialog, View view)
    {
        Button yesBtn = Utils.castView(Utils.findRequiredView(view, R.id.dis_dialog_yes_btn, "field 'yesBtn'"),
            R.id.dis_dialog_yes_btn, "field 'yesBtn'", Button.class);
        throw null;
    }

    @Override
    public void unbind()
    {
    }
}
