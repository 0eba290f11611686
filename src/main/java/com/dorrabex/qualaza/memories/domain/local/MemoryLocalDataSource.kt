/*
 * Contract for local memory storage. Stored memories are observed as a Flow of lists, while
 * upsert, delete by id and clearing are one-shot suspend calls that report success or a
 * DataError.Local.
 */
package com.dorrabex.qualaza.memories.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.domain.models.Memory

import kotlin.Unit

import kotlinx.coroutines.flow.Flow

interface MemoryLocalDataSource {
    fun getStoredMemories(): Flow<List<Memory>>
    suspend fun upsertMemory(memory: Memory): Result<Unit, DataError.Local>
    suspend fun deleteMemoryById(id: String): Result<Unit, DataError.Local>
    suspend fun clearMemoriesDataBase(): Result<Unit, DataError.Local>
}
