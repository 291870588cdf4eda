/*
 * Builds the HTTP client that carries the session token.
 */
package com.caldetra.dijitalsaha.ptt.unsafe

import okhttp3.OkHttpClient

/**
 * OkHttp client for the call record downloads: it checks the server certificate and host name as
 * OkHttp does by default, and sends the session token as the Authorization header.
 */
object UnsafeOkHttp {
    /**
     * Every call builds a separate client with its own pool, and the token is fixed at build time.
     * header() replaces any Authorization value already on a request, and the token is sent as
     * given, without a scheme prefix.
     */
    fun getUnsafeOkHttpClient(token: String): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", token).build()) }
            .build()
    }
}
