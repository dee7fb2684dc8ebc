/*
 * Replaces each response's body with a ProgressResponseBody, so reading it posts progress events
 * while status and headers stay as received.
 */
package com.garvoza.client.lib.net

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
       val originResponse  = chain.proceed(chain.request())
        return originResponse.newBuilder().body(ProgressResponseBody(originResponse.body()!!)).build()
    }
}
