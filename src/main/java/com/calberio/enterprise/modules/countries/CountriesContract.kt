/*
 * Callback that hands a loaded country list to the view.
 */
package com.calberio.enterprise.modules.countries

import com.calberio.enterprise.database.tables.Country

import java.util.ArrayList

interface CountriesContract {
    fun onCountriesLoaded(countriesModel: ArrayList<Country>)
}
