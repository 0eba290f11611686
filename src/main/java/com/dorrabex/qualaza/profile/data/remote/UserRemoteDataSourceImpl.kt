package com.dorrabex.qualaza.profile.data.remote

import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import io.ktor.client.HttpClient

/**
 * Uses the injected Ktor HttpClient and never closes it itself.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {
}
