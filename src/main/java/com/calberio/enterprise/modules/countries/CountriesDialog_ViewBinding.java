/*
 * Finds the countries RecyclerView in the dialog's view and assigns it to countryRecyclerView. The
 * constructor throws if the id is absent or the view is not a RecyclerView, and unbind leaves the
 * field set.
 */
package com.calberio.enterprise.modules.countries;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calberio.enterprise.R;

public final class CountriesDialog_ViewBinding implements Unbinder
{
    public CountriesDialog_ViewBinding(CountriesDialog dialog, View view)
    {
        dialog.countryRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.countries_recycler_view,
            "field 'countryRecyclerView'"), R.id.countries_recycler_view, "field 'countryRecyclerView'",
            RecyclerView.class);
    }

    @Override
    public void unbind()
    {
    }
}
