package qualaza.lamborghini.core.networking

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object NetworkUtils {
    /** A local 502 answer for the chain's request, with msg as its status text, in place of a failure. */
    fun getNetworkErrorResponse(chain: Interceptor.Chain, msg: String): Response =
        Response.Builder()
            .code(502)
            .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
            .protocol(Protocol.HTTP_2)
            .message(msg)
            .request(chain.request())
            .build()
}
