package com.dorrabex.qualaza.core.data.repository

import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Class that allows to hold common logic to get tokens for:
 * - Access Token
 * - Reset Password Token
 * - SDP Token.
 */
object TokenProvider : KoinComponent {
    suspend fun getAccessToken(): String? {
        // Resolved from Koin on each call rather than kept by the object.
        val accessTokenRepository: AccessTokenRepository by inject()
        return accessTokenRepository.getAccessToken()
    }

    suspend fun hasAccessToken(): Boolean {
        val accessTokenRepository: AccessTokenRepository by inject()
        // Runs the same authentication as getAccessToken, so false means either no token or a
        // failed authentication.
        return accessTokenRepository.getAccessToken() != null
    }

    suspend fun getResetPasswordToken(): String? {
        val accessTokenRepository: AccessTokenRepository by inject()
        return accessTokenRepository.getResetPasswordToken()
    }

    /**
     * Returns the SDP token.
     * @param vin the vin to get the token for.
     * @return the SDP token for a given [vin].
     */
    suspend fun getSdpToken(vin: String): String? {
        val connectivityRepository: ConnectivityRepository by inject()
        // Comes from ConnectivityRepository for the given vin, not from the biometric store.
        return connectivityRepository.getTokenForConnector(ConnectorType.SDP, vin)
    }
}
