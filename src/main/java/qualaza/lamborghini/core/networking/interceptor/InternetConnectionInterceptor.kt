/*
 * Passes the request on unchanged when the context reports connectivity, and turns failures into
 * the response from NetworkUtils.getNetworkErrorResponse tagged No internet connection, Timeout,
 * Cancelled or Exception. Callers therefore get a Response instead of an exception.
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
import timber.log.Timber

class InternetConnectionInterceptor @Inject constructor(
    @ApplicationContext private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        if (context.isInternetAvailable())
            try {
                // A read or connect timeout arrives as InterruptedIOException and maps to Timeout.
                // Any other IOException maps to Cancelled, and any other Exception maps to
                // Exception; this order of catches decides which tag applies.
                return chain.proceed(chain.request())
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
            Timber.e("No internet connection")
            return NetworkUtils.getNetworkErrorResponse(chain, "No internet connection")
        }
    }

}
