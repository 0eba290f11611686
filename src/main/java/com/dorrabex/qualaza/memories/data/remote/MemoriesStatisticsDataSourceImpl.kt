package com.dorrabex.qualaza.memories.data.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.memories.domain.models.MemoryStatisticsRequest
import com.dorrabex.qualaza.memories.domain.remote.MemoriesStatisticsDataSource

import io.ktor.client.HttpClient

import kotlin.Unit

class MemoriesStatisticsDataSourceImpl(private val httpClient: HttpClient): MemoriesStatisticsDataSource {
    override suspend fun sendMemoryStatistics(
        request: MemoryStatisticsRequest,
    ): Result<String, DataError.Network> {
        return Result.Success("")
    }

    override suspend fun deleteMemoryStatisticsById(id: String): Result<Unit, DataError.Network> {
        return Result.Success(null).asEmptyResult()
    }
}
