/*
 * Adds an Accept: application/json header to every outgoing OkHttp request, then rebuilds the
 * request with its original method and body and passes it down the chain.
 */
package com.calberio.enterprise.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http.RealInterceptorChain

object JsonAcceptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain

        val originalRequest = realChain.request()

        val builder = originalRequest.newBuilder();

        builder.addHeader(
            "Accept",
            "application/json"
        )

        builder.method(originalRequest.method(), originalRequest.body())
        val newRequest = builder.build()


        // Uses the four-argument proceed of RealInterceptorChain, so the chain must be that type
        // or the cast fails.
        return realChain.proceed(newRequest, realChain.streamAllocation(), realChain.httpStream(), realChain.connection() as RealConnection?)

    }

}
