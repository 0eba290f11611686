package com.dorrabex.qualaza.connectivity.domain

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Supplies HERE tokens for hereScope from authenticationManager, falling back to connector when
 * that lookup returns an error.
 */
class HereConnectorAccessTokenProvider(
    val authenticationManager: AuthenticationManager,
    val hereScope: String,
    val connector: MBBConnector
) : Here.Connector.AccessTokenProvider {

    override suspend fun loadAccessToken(): Result<AccessToken, SDKError> = suspendCancellableCoroutine { cont ->
        /**
         * There are two ways to fetch an access token:
         * 1. Via the AuthenticationManager directly
         * 2. Via the MBBConnector (fallback in case the first returns an error)
         * If the second call fails as well, the error of the first call is reported.
         */
        authenticationManager.accessToken(hereScope) { result ->
            result.resultOrNull?.let { token -> cont.resume(Success(token.accessToken)) }
            // Reached only after the first lookup fails; a connector failure is dropped and
            // firstError is resumed instead.
            result.errorOrNull?.let { firstError ->
                connector.accessToken(hereScope) { result ->
                    result.resultOrNull?.let { token -> cont.resume(Success(token.accessToken)) }
                        ?: cont.resume(Failure(firstError))
                }
            }
        }
    }

}
