/*
 * Suspending getters and setters for an access token and a reset-password token; either getter may
 * return null.
 */
package com.dorrabex.qualaza.core.domain.repository

interface AccessTokenRepository {
    suspend fun getAccessToken(): String?

    suspend fun setAccessToken(token: String)

    suspend fun getResetPasswordToken(): String?

    suspend fun setResetPasswordToken(token: String)
}
