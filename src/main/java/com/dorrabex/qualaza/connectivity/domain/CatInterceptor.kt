package com.dorrabex.qualaza.connectivity.domain

import android.content.Context
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver.Companion.isInternetAvailable
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Response
import technology.cariad.cat.logger.L

/**
 * Sits in front of every request of the vehicle SDK's HTTP client: the request goes out only when
 * the device reports connectivity, and a transport failure comes back as a local error response
 * (NetworkUtils) instead of an exception.
 */
class CatInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!context.isInternetAvailable()) {
            L.e { "No internet connection" }
            return NetworkUtils.getNetworkErrorResponse(chain, "No internet connection")
        }
        // InterruptedIOException (timeouts included) extends IOException, so it is caught first.
        return try {
            chain.proceed(chain.request())
        } catch (e: InterruptedIOException) {
            L.e { e.localizedMessage }
            NetworkUtils.getNetworkErrorResponse(chain, "Timeout")
        } catch (e: IOException) {
            L.e { e.localizedMessage }
            NetworkUtils.getNetworkErrorResponse(chain, "Cancelled")
        }
    }
}
