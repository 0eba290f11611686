/*
 * Sends the login request over the network: the domain LoginRequest becomes a DTO, is posted to
 * the login route on the simple base URL, and a successful AccessTokenDto reply is converted into
 * a domain AccessToken.
 */
package com.dorrabex.qualaza.auth.login.data.remote

import com.dorrabex.qualaza.auth.login.data.mappers.toAccessToken
import com.dorrabex.qualaza.auth.login.data.mappers.toLoginRequestDto
import com.dorrabex.qualaza.auth.login.data.models.AccessTokenDto
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.auth.login.domain.remote.LoginDataSource
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map

import io.ktor.client.HttpClient

/**
 * Holds no state beyond the injected HttpClient, so all client-wide configuration is applied
 * elsewhere.
 */
class LoginDataSourceImpl(
    private val httpClient: HttpClient
) : LoginDataSource {

    /**
     * No exceptions are caught here, so failures reach the caller only in whatever form the post
     * helper returns.
     */
    override suspend fun login(
        loginRequest: LoginRequest
    ): Result<AccessToken, DataError.Network> {
        // Login itself is sent without an auth token
        val result: Result<AccessTokenDto, DataError.Network> = httpClient.post(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = LoginApiRoutes.Login.path,
            body = loginRequest.toLoginRequestDto(),
            queryParameters = emptyMap(),
            headers = mapOf("NO_AUTH" to "true")
        )
        // Only the success value is converted; the error type stays DataError.Network.
        return result.map { dto ->
            dto.toAccessToken()
        }
    }
}
