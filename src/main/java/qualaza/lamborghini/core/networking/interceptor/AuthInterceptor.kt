package qualaza.lamborghini.core.networking.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository

/** Signs each request of the app's own backend with the stored access token and the device id. */
class AuthInterceptor(
    private val accessTokenRepository: AccessTokenRepository,
    private val context: Context,
    private val deviceId: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("X-Device-Id", deviceId)
        accessTokenRepository.getAccessToken()?.accessToken?.takeIf { it.isNotEmpty() }?.let {
            builder.header("Authorization", "Bearer $it")
        }
        return chain.proceed(builder.build())
    }
}
