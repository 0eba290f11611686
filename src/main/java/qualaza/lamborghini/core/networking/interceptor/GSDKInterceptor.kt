/*
 * Adds a fixed X-address header to each outgoing request and forwards it only when the context
 * reports connectivity. Otherwise, or when the rest of the chain throws, it logs the problem and
 * returns the response from NetworkUtils.getNetworkErrorResponse with a short reason, so callers
 * receive a Response instead of an exception.
 */
package qualaza.lamborghini.core.networking.interceptor

import android.content.Context
import qualaza.lamborghini.core.networking.NetworkUtils
import qualaza.lamborghini.core.networking.isInternetAvailable
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.io.InterruptedIOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import technology.cariad.cat.logger.L

class GSDKInterceptor @Inject constructor(
    @ApplicationContext private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain
            .request()
            .newBuilder()

        // header() replaces any earlier value of the same name instead of adding a second one.
        builder.header("X-address", "LamboUnica2a")

        if (context.isInternetAvailable())
            try {
                // InterruptedIOException, the parent of SocketTimeoutException, has to be caught
                // before IOException, or a timeout would be reported as Cancelled.
                return chain.proceed(builder.build())
            } catch (e: InterruptedIOException) {
                L.e { e.localizedMessage }
                return NetworkUtils.getNetworkErrorResponse(chain, "Timeout")
            } catch (e: IOException) {
                L.e { e.localizedMessage }
                return NetworkUtils.getNetworkErrorResponse(chain, "Cancelled")
            } catch (e: Exception) {
                L.e { e.localizedMessage }
                return NetworkUtils.getNetworkErrorResponse(chain, "Exception")
            }
        else {
            L.e { "No internet connection" }
            return NetworkUtils.getNetworkErrorResponse(chain, "No internet connection")
        }
    }

}
