package com.calberio.enterprise.network

import retrofit2.Retrofit

class ApiClient {

    companion object {
        /**
         * Must be assigned before it is first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofit :Retrofit
    }
}
