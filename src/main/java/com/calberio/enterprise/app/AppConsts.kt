/*
 * Holds the API base URL, built from the first configured host.
 */
package com.calberio.enterprise.app

import com.calberio.enterprise.BuildConfig

object AppConsts {
    var BASE_URL= "https://${BuildConfig.URL_ARRAY[0]}/2.4/"
}
