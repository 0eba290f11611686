/*
 * Acts as the expired-token handler of an AuthenticationManager: it logs the error description, or
 * an empty string when there is none, and answers with an ID token built from the access token
 * fixed at construction and the FAL scope.
 */
package com.dorrabex.qualaza.connectivity.domain

import technology.cariad.cat.logger.L
import technology.cariad.cat.mbbauth.AuthenticationParameters
import technology.cariad.cat.mbbauth.MBBAuthError

internal class AuthenticationManagerCallback(
    private val accessToken: String?
) : suspend (MBBAuthError?, (AuthenticationParameters?) -> Unit) -> Unit {

    override suspend operator fun invoke(error: MBBAuthError?, onResponse: (AuthenticationParameters?) -> Unit) {
        L.e { error?.description ?: "" }
        // With a null access token, onResponse is never called.
        accessToken?.let {
            onResponse(
                AuthenticationParameters.IdToken(
                    accessToken,
                    SCOPE_FAL
                )
            )
        }
    }
}
