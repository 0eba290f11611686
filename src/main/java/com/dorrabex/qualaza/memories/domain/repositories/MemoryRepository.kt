/*
 * Contract for memory storage and sync: a Flow of stored memories plus suspend calls for Google
 * authorization, upsert, counting, paginated fetching and deletion. Every suspend call reports
 * failures through Result with DataError.Network, except the combined clear-and-sign-out, which
 * uses DataError.Local.
 */
package com.dorrabex.qualaza.memories.domain.repositories

import android.content.Intent
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.dorrabex.qualaza.memories.domain.models.Memory
import kotlinx.coroutines.flow.Flow

interface MemoryRepository {
    fun getStoredMemories(): Flow<List<Memory>>
    suspend fun initializeGoogleAuth(): Result<DriveAuthResult, DataError.Network>
    suspend fun completeAuthorizationFromActivityResult(data: Intent): Result<Unit, DataError.Network>
    suspend fun upsertMemory(memory: Memory, saveOnlyLocally: Boolean = false): Result<Unit, DataError.Network>
    suspend fun getTotalMemoriesCount(): Result<Int, DataError.Network>
    /**
     * Takes a nullable page token and returns a nullable String on success, so callers can pass
     * null when they have no token.
     */
    suspend fun fetchPaginatedMemories(pageToken: String?, isFirstLoad: Boolean): Result<String?, DataError.Network>
    suspend fun deleteMemoryById(id: String, herokuId: String): Result<Unit, DataError.Network>
    suspend fun clearMemoriesDataBaseAndSignOut(): Result<Unit, DataError.Local>
}
