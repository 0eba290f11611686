/*
 * Unwraps an authentication-token result into its access token string. The deferred completes with
 * null when no token came back, so callers awaiting it get null rather than an exception from
 * here.
 */
package qualaza.lamborghini.core.data.connected_car

import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.AuthenticationToken
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

internal class GetHereTokenCallback(
    private val res: CompletableDeferred<String?>,
) : Function1<Result<AuthenticationToken, MBBError>, Unit> {

    override fun invoke(result: Result<AuthenticationToken, MBBError>) {
        val resultOrNull: AuthenticationToken? = result.resultOrNull
        when (resultOrNull) {
            null -> {
                Timber.e("getHereToken : null")
                // Completing with null is the only failure signal, so awaiting code must treat
                // null as no token.
                res.complete(null)
            }
            else -> {
                Timber.i("getHereToken : token received")
                res.complete(resultOrNull.accessToken.token)
            }
        }
    }
}
