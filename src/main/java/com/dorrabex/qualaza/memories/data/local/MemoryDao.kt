/*
 * Declares stored-memory operations: an observed list stream, plus suspend upsert, delete by id
 * and clear.
 */
package com.dorrabex.qualaza.memories.data.local

import kotlinx.coroutines.flow.Flow

interface MemoryDao {
    fun getStoredMemories(): Flow<List<MemoryEntity>>

    suspend fun upsertMemory(memoryEntity: MemoryEntity)

    suspend fun deleteMemoryById(id: String)

    suspend fun clearMemories()
}
