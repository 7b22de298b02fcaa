/*
 * Finds the main screen's VPN status image and text, country flag and name, and loading indicator,
 * and assigns them to activity fields. The lookups run in order and throw on a missing id or wrong
 * type, so a failure leaves the later fields unset.
 */
package com.calberio.enterprise.modules.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class MainActivity_ViewBinding implements Unbinder
{
    public MainActivity_ViewBinding(MainActivity activity, View view)
    {
        activity.status_btn = Utils.castView(Utils.findRequiredView(view, R.id.vpn_status_image, "field 'status_btn'"),
            R.id.vpn_status_image, "field 'status_btn'", ImageView.class);
        activity.statusTv = Utils.castView(Utils.findRequiredView(view, R.id.vpn_status_value, "field 'statusTv'"),
            R.id.vpn_status_value, "field 'statusTv'", TextView.class);
        activity.flagIv = Utils.castView(Utils.findRequiredView(view, R.id.main_flag_iv, "field 'flagIv'"),
            R.id.main_flag_iv, "field 'flagIv'", ImageView.class);
        activity.countryNameTv = Utils.castView(Utils.findRequiredView(view, R.id.main_country_tv, "field 'countryNameTv'"),
            R.id.main_country_tv, "field 'countryNameTv'", TextView.class);
        // The rotating circle is stored only in a discarded local, so its lookup serves solely as
        // a check that the view exists and is an ImageView.
        ImageView innerCircleIv = Utils.castView(Utils.findRequiredView(view, R.id.rotating_circle, "field 'innerCircleIv'"),
            R.id.rotating_circle, "field 'innerCircleIv'", ImageView.class);
        // The loader must be an AVLoadingIndicatorView from the com.wang.avi library; any other
        // view type makes castView throw.
        activity.avLoader = Utils.castView(Utils.findRequiredView(view, R.id.av_loader, "field 'avLoader'"),
            R.id.av_loader, "field 'avLoader'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind()
    {
    }
}
