/*
 * Interceptor on the health-check client that rebuilds each request with its own method and body
 * and forwards it through OkHttp's RealInterceptorChain.
 */
package com.calberio.enterprise.modules.settings

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http.RealInterceptorChain

object HealthCheckCallerGetHttpOkClientInterceptor : Interceptor {
    // Passes on an unchanged copy of the request over the chain's current stream
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if the chain is not a RealInterceptorChain; the
        // four-argument proceed and the stream accessors used below belong to that class, not to
        // Interceptor.Chain.
        val realInterceptorChain = chain as RealInterceptorChain
        return realInterceptorChain.proceed(
            realInterceptorChain.request().newBuilder().method(
                realInterceptorChain.request().method(),
                realInterceptorChain.request().body(),
            ).build(),
            realInterceptorChain.streamAllocation(),
            realInterceptorChain.httpStream(),
            realInterceptorChain.connection() as RealConnection?,
        )
    }
}
