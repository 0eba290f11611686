/*
 * Single contract over manuals data: observe VirtualManuals as a Flow, fetch or clear them, fetch
 * smart guide sections and guides, and read or write a SmartGuide cache.
 */
package com.dorrabex.qualaza.manuals.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import kotlinx.coroutines.flow.Flow

interface ManualsRepository {
    fun getManuals(): Flow<VirtualManuals>
    /**
     * Not suspending, so the cache can be read or written outside a coroutine.
     */
    fun getCachedSmartGuides(): List<SmartGuide>
    fun cacheSmartGuides(guides: List<SmartGuide>)
    /**
     * Errors are typed as the general DataError, so failures of any DataError kind can come back,
     * not only network ones.
     */
    suspend fun fetchManualsData(identifier: String): Result<VirtualManuals, DataError>
    suspend fun clearManuals(): Result<Unit, DataError.Local>
    suspend fun fetchSmartGuideSection(identifier: String): Result<List<String>, DataError>
    suspend fun fetchSmartGuide(identifier: String, section: String): Result<SmartGuide, DataError>
}
