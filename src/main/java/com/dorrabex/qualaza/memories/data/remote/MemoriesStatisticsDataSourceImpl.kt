/*
 * Sends and deletes memory statistics records through the shared Ktor client helpers. Both calls
 * use the simple base URL and a bearer token, which is read from TokenProvider on every call
 * rather than cached. Sending converts the domain request to its DTO and keeps only one field of
 * the decoded response. Deleting fills the id into the route template and keeps only whether the
 * call succeeded or which network error occurred.
 */
package com.dorrabex.qualaza.memories.data.remote

import com.dorrabex.qualaza.core.data.networking.delete
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.memories.data.mappers.toMemoryStatisticsRequestDto
import com.dorrabex.qualaza.memories.data.models.MemoryStatisticsRequestDto
import com.dorrabex.qualaza.memories.data.models.SendMemoryStatisticsResponse
import com.dorrabex.qualaza.memories.data.utils.MemoryStatisticsAPIRoutes
import com.dorrabex.qualaza.memories.domain.models.MemoryStatisticsRequest
import com.dorrabex.qualaza.memories.domain.remote.MemoriesStatisticsDataSource

import io.ktor.client.HttpClient

import kotlin.Unit

class MemoriesStatisticsDataSourceImpl(private val httpClient: HttpClient): MemoriesStatisticsDataSource {
    override suspend fun sendMemoryStatistics(
        request: MemoryStatisticsRequest,
    ): Result<String, DataError.Network> {
        // Success carries the id the gateway gave the statistics record.
        return httpClient.post<SendMemoryStatisticsResponse, MemoryStatisticsRequestDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = MemoryStatisticsAPIRoutes.SendMemoryStatistics.path,
            body = request.toMemoryStatisticsRequestDto(),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        ).map { it.id }
    }

    /**
     * The id replaces the {id} placeholder as plain text, and this method does no encoding. For
     * example, id "42" gives "/unica/memories/42".
     */
    override suspend fun deleteMemoryStatisticsById(id: String): Result<Unit, DataError.Network> {
        // asEmptyResult drops the decoded Unit body, so callers get only success or the
        // DataError.Network.
        return httpClient.delete<Unit>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = MemoryStatisticsAPIRoutes.DeleteMemoryStatisticsById.path.replace("{id}", id),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        ).asEmptyResult()
    }
}
