/*
 * Declares suspend calls to send a MemoryStatisticsRequest and to delete statistics by a String
 * id. A successful send yields a String, and failures come back as DataError.Network results.
 */
package com.dorrabex.qualaza.memories.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.domain.models.MemoryStatisticsRequest

interface MemoriesStatisticsDataSource {

    suspend fun sendMemoryStatistics(request: MemoryStatisticsRequest): Result<String, DataError.Network>

    suspend fun deleteMemoryStatisticsById(id: String): Result<Unit, DataError.Network>
}
