/*
 * Exposes the CountriesContract that CountriesDialog calls to deliver loaded countries.
 */
package com.calberio.enterprise.modules.countries

class CountriesPresenter(countriesDialog: CountriesDialog, var countriesContract: CountriesContract)
