/*
 * Shows Country rows in a RecyclerView, each with a name and a flag image found by drawable name.
 * Tapping a row hands its Country to the click listener. Counting, binding and clicks all read the
 * same countriesList. Replacing or changing that list without notifying the adapter leaves
 * positions out of step with the data.
 */
package com.calberio.enterprise.modules.countries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calberio.enterprise.R
import com.calberio.enterprise.app.I2VPN
import com.calberio.enterprise.database.tables.Country

import java.util.ArrayList

class CountriesAdapter(var countriesList: ArrayList<Country>, var clickListener: OnCountriesRecyclerViewClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return countriesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.country_name).text = countriesList[position].name
        // getIdentifier treats Country.img as a drawable name in the app package and returns 0
        // when no such drawable exists.
        var flagResourceId = I2VPN.instance.resources.getIdentifier(countriesList[position].img, "drawable", I2VPN.instance.packageName)
        // Fall back to the generic icon when no flag drawable matches the country
        if (flagResourceId == 0) flagResourceId = I2VPN.instance.resources.getIdentifier("best_servers", "drawable", I2VPN.instance.packageName)
        holder.itemView.findViewById<ImageView>(R.id.country_flag).setImageResource(flagResourceId)
    }

    /**
     * Every row inflates the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.countries_list_item, parent, false)
        return CountriesViewHolder(view)
    }

    /**
     * The holder is inner so it can reach the countriesList and clickListener of its adapter.
     */
    inner class CountriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position is read at tap time, so the Country looked up matches the row's current
            // place in the adapter.
            clickListener.onCountryItemClicked(countriesList[adapterPosition])
        }

    }

    /**
     * The host screen implements this to receive the tapped Country.
     */
    interface OnCountriesRecyclerViewClickListener {
        fun onCountryItemClicked(countryModel: Country)
    }

}
