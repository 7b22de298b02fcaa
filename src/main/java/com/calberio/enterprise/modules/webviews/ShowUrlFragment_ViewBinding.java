/*
 * Assigns the fragment's WebView, title TextView and back ImageView from the given view. It uses
 * the ids web_view, show_url_title and show_url_back, which FragmentShowUrlBindingImpl also maps.
 * Each lookup throws if the id is absent or the view has another type.
 */
package com.calberio.enterprise.modules.webviews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class ShowUrlFragment_ViewBinding implements Unbinder
{
    public ShowUrlFragment_ViewBinding(ShowUrlFragment fragment, View view)
    {
        fragment.mWebView = Utils.castView(Utils.findRequiredView(view, R.id.web_view, "field 'mWebView'"),
            R.id.web_view, "field 'mWebView'", WebView.class);
        fragment.titleTv = Utils.castView(Utils.findRequiredView(view, R.id.show_url_title, "field 'titleTv'"),
            R.id.show_url_title, "field 'titleTv'", TextView.class);
        fragment.backBtn = Utils.castView(Utils.findRequiredView(view, R.id.show_url_back, "field 'backBtn'"),
            R.id.show_url_back, "field 'backBtn'", ImageView.class);
    }

    @Override
    public void unbind()
    {
    }
}
