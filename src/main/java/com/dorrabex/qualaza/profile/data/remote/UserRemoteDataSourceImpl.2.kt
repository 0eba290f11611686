package com.dorrabex.qualaza.profile.data.remote

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.profile.data.mappers.toUser
import com.dorrabex.qualaza.profile.data.models.UserDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient

class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    /**
     * The response is decoded as UserDTO and mapped to the domain User, so callers never see the
     * DTO.
     */
    override suspend fun fetchUser(): Result<User, DataError.Network> {
        // The access token is read from TokenProvider on every call, not stored, so each request
        // uses whatever token is current at that moment.
        return httpClient.get<UserDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = UserAPIRoutes.UserProfile.path,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
        ).map { it.toUser() }
    }

}
