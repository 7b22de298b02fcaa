/*
 * Finds the yes and no buttons of a disconnect dialog and stores them on the dialog. It also
 * checks five ad-related views. Each lookup throws if its id is missing or the view has the wrong
 * type, so the constructor returns only when all seven views are present.
 */
package com.calberio.enterprise.modules.disconnect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class DisconnectDialog_ViewBinding implements Unbinder
{
    public DisconnectDialog_ViewBinding(DisconnectDialog dialog, View view)
    {
        dialog.yesBtn = Utils.castView(Utils.findRequiredView(view, R.id.dis_dialog_yes_btn, "field 'yesBtn'"),
            R.id.dis_dialog_yes_btn, "field 'yesBtn'", Button.class);
        dialog.noBtn = Utils.castView(Utils.findRequiredView(view, R.id.dis_dialog_no_btn, "field 'noBtn'"),
            R.id.dis_dialog_no_btn, "field 'noBtn'", Button.class);
        // The five ad views are held only in locals that are discarded. Their sole effect is to
        // make the constructor fail when the layout lacks any of them or gives one a different
        // type.
        ImageView adImage = Utils.castView(Utils.findRequiredView(view, R.id.ad_image, "field 'adImage'"),
            R.id.ad_image, "field 'adImage'", ImageView.class);
        TextView adTitle = Utils.castView(Utils.findRequiredView(view, R.id.ad_title, "field 'adTitle'"),
            R.id.ad_title, "field 'adTitle'", TextView.class);
        TextView adBody = Utils.castView(Utils.findRequiredView(view, R.id.ad_body, "field 'adBody'"),
            R.id.ad_body, "field 'adBody'", TextView.class);
        Button adButton = Utils.castView(Utils.findRequiredView(view, R.id.ad_button, "field 'adButton'"),
            R.id.ad_button, "field 'adButton'", Button.class);
        ConstraintLayout adLayout = Utils.castView(Utils.findRequiredView(view, R.id.ad_layout, "field 'adLayout'"),
            R.id.ad_layout, "field 'adLayout'", ConstraintLayout.class);
    }

    /**
     * unbind clears nothing, so the dialog keeps its button references after this call.
     */
    @Override
    public void unbind()
    {
    }
}
