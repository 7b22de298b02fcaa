/*
 * Keeps the generic type ArrayList<Country?> so Gson can deserialize country lists.
 */
package com.calberio.enterprise.modules.countries

import com.google.gson.reflect.TypeToken
import com.calberio.enterprise.database.tables.Country

import java.util.ArrayList

class CountriesGroupListType : TypeToken<ArrayList<Country?>?>()
