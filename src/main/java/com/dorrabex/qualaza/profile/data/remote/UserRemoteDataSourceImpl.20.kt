package com.dorrabex.qualaza.profile.data.remote

import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.RegisterDeviceForNotificationsRequestDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient

/**
 * Remote user calls go through the injected HttpClient to the simple base URL. The bearer token is
 * read from TokenProvider on every call rather than stored here, so a token replaced between calls
 * is used by the next request.
 */
class UserRemoteDataSourceImpl(private val httpClient: HttpClient) : UserRemoteDataSource {

    // Registers the device for notifications: builds and sends the authorized request,
    // then maps the response, or any failure, to a result.
    override suspend fun registerDeviceForNotifications(
        deviceId: String,
        deviceToken: String
    ): Result<Unit, DataError.Network> =
        httpClient.post<RegisterDeviceForNotificationsRequestDTO, Unit>(
            route = UserAPIRoutes.RegisterDeviceForNotifications.path,
            baseURLVariants = BaseUrlVariants.SIMPLE_BASE_URL,
            body = RegisterDeviceForNotificationsRequestDTO(
                deviceId,
                deviceToken
            ),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        )

}
