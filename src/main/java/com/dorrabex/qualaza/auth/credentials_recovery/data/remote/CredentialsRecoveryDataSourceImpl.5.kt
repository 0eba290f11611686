package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toChangePasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ChangePasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ChangePasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.core.data.networking.postJson
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider

import io.ktor.client.HttpClient

/**
 * Posts password changes to the login API's change-password route, using the simple base URL
 * variant.
 */
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {
    /**
     * The bearer token is read from TokenProvider on every call, so each request carries the
     * access token current at that moment. The response body is not read, since the result type is
     * Unit.
     */
    override suspend fun changePassword(
        request: ChangePasswordRequest
    ) = httpClient.postJson<Unit, ChangePasswordRequestDto>(
        route = LoginApiRoutes.ChangePassword.path,
        body = toChangePasswordRequestDto(request),
        postFix = BaseUrlVariants.SIMPLE_BASE_URL,
        headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
    )
}
