package com.calberio.enterprise.network

import retrofit2.Retrofit

class ApiClient {

    companion object {
        /**
         * Null until the first caller builds the shared client.
         */
        var retrofit :Retrofit? = null
    }
}
