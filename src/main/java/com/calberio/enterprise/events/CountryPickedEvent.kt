/*
 * Carries a picked Country in a mutable property.
 */
package com.calberio.enterprise.events

import com.calberio.enterprise.database.tables.Country

class CountryPickedEvent(var country: Country)
