/*
 * Bottom sheet that lists countries and reports the user's pick. onCreateView binds the views,
 * parses a JSON country array from the fragment arguments and sends it through the presenter's
 * contract. That contract is this dialog, which then installs the list. A tap closes the sheet and
 * posts a CountryPickedEvent on the default EventBus.
 */
package com.calberio.enterprise.modules.countries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.database.tables.Country
import com.calberio.enterprise.databinding.FragmentCountriesDilaogBinding
import com.calberio.enterprise.events.CountryPickedEvent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class CountriesDialog : BottomSheetDialogFragment(), CountriesAdapter.OnCountriesRecyclerViewClickListener, CountriesContract {

    lateinit var binding: FragmentCountriesDilaogBinding
    lateinit var gson: Gson
    lateinit var presenter: CountriesPresenter

    @BindView(R.id.countries_recycler_view)
    lateinit var countryRecyclerView: RecyclerView

    /**
     * Each call creates a new vertical layout manager and adapter, replacing any list shown
     * before.
     */
    override fun onCountriesLoaded(countriesModel: ArrayList<Country>) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        countryRecyclerView.layoutManager = layoutManager
        val countriesAdapter = CountriesAdapter(countriesModel, this)
        countryRecyclerView.adapter = countriesAdapter
    }

    override fun onCountryItemClicked(countryModel: Country) {
        // Dismissing comes first, so subscribers get the event after the sheet has been asked to
        // close.
        dismiss()
        EventBus.getDefault().post(CountryPickedEvent(countryModel))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_countries_dilaog, container, false)
        // ButterKnife binding must come before onCountriesLoaded, which uses countryRecyclerView.
        ButterKnife.bind(this, view)
        // The dialog is passed as its own CountriesContract, so presenter.countriesContract leads
        // back to onCountriesLoaded here.
        presenter = CountriesPresenter(this, this)
        binding = FragmentCountriesDilaogBinding.bind(view)
        binding.presenter = presenter
        gson = Gson()
        val countryGroupListType = CountriesGroupListType().type
        // The caller must store the JSON under this exact argument key.
        val json = arguments?.getString("api/client/countries/active")
        // The TypeToken subclass supplies the full ArrayList<Country> type that Gson needs, since
        // erasure hides it at runtime.
        val countriesModel: ArrayList<Country> = gson.fromJson(json, countryGroupListType)
        presenter.countriesContract.onCountriesLoaded(countriesModel)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
