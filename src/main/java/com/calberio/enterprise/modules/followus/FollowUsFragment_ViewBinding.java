/*
 * Finds the four social-media image buttons, a back button and an empty view, and assigns each to
 * a field of the fragment. Any missing id or wrong view type makes the constructor throw before
 * the later fields are assigned.
 */
package com.calberio.enterprise.modules.followus;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class FollowUsFragment_ViewBinding implements Unbinder
{
    public FollowUsFragment_ViewBinding(FollowUsFragment fragment, View view)
    {
        fragment.facebookBtn = Utils.castView(Utils.findRequiredView(view, R.id.facebook_btn, "field 'facebookBtn'"),
            R.id.facebook_btn, "field 'facebookBtn'", ImageView.class);
        fragment.instaBtn = Utils.castView(Utils.findRequiredView(view, R.id.insta_btn, "field 'instaBtn'"),
            R.id.insta_btn, "field 'instaBtn'", ImageView.class);
        fragment.twitBtn = Utils.castView(Utils.findRequiredView(view, R.id.twit_btn, "field 'twitBtn'"),
            R.id.twit_btn, "field 'twitBtn'", ImageView.class);
        fragment.youtubeBtn = Utils.castView(Utils.findRequiredView(view, R.id.youtube_btn, "field 'youtubeBtn'"),
            R.id.youtube_btn, "field 'youtubeBtn'", ImageView.class);
        // This uses the same show_url_back id that the show-URL binders use for their back button.
        fragment.backBtn = Utils.castView(Utils.findRequiredView(view, R.id.show_url_back, "field 'backBtn'"),
            R.id.show_url_back, "field 'backBtn'", ImageView.class);
        // There is no castView here, so emptyView accepts a view of any type.
        fragment.emptyView = Utils.findRequiredView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind()
    {
    }
}
