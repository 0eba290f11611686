/*
 * Builds a fabricated 502 response that an OkHttp interceptor can return in place of a real
 * network call.
 */
package com.dorrabex.qualaza.connectivity.domain

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object NetworkUtils {
    fun getNetworkErrorResponse(chain: Interceptor.Chain, msg: String): Response {
        // The body is empty HTML and the caller's msg becomes the status message.
        return Response.Builder()
            .code(502)
            .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
            .protocol(Protocol.HTTP_2)
            .message(msg)
            .request(chain.request())
            .build()
    }
}
