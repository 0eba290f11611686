package qualaza.lamborghini.core.networking.interceptor

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import qualaza.lamborghini.core.networking.getCurrentEndpoint

/**
 * Debug builds only: sends requests to the base URL of the environment chosen in the debug menu,
 * whatever base URL the client was built with.
 */
class BaseURLIntercepter(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = getCurrentEndpoint(context).baseUrl.toHttpUrl()
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
