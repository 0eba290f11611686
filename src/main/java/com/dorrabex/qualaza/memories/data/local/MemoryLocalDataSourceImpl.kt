/*
 * Wraps the DAO as the domain's memory store: each write runs on the IO dispatcher and turns any
 * exception into a Result.Error instead of throwing, while reads stream DAO entities converted to
 * domain Memory objects. Every catch block prints the error and calls ensureActive first, so that
 * a cancelled coroutine rethrows its cancellation rather than having it reported as a storage
 * failure.
 */
package com.dorrabex.qualaza.memories.data.local

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.mappers.toMemory
import com.dorrabex.qualaza.memories.data.mappers.toMemoryEntity
import com.dorrabex.qualaza.memories.domain.local.MemoryLocalDataSource
import com.dorrabex.qualaza.memories.domain.models.Memory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class MemoryLocalDataSourceImpl(private val memoryDao: MemoryDao) : MemoryLocalDataSource {

    override suspend fun upsertMemory(memory: Memory): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO) {
            try {
                memoryDao.upsertMemory(memory.toMemoryEntity())
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                // CancellationException is itself an Exception, so the catch would swallow it;
                // ensureActive rethrows when the coroutine was cancelled.
                ensureActive()
                // Only upsert tells a full disk apart; every other failure here becomes Unknown.
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }


    /**
     * Not moved to IO: the mapping runs on the collector's context, once per DAO emission, and
     * flow errors pass through uncaught.
     */
    override fun getStoredMemories(): Flow<List<Memory>> =
        memoryDao.getStoredMemories().map { entities -> entities.map { it.toMemory() } }

    override suspend fun deleteMemoryById(id: String): Result<Unit, DataError.Local> =
        withContext(Dispatchers.IO) {
            try {
                memoryDao.deleteMemoryById(id)
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                ensureActive()
                // Delete and clear report Unknown for every failure, including a full disk.
                Result.Error(DataError.Local.Unknown)
            }
        }


    override suspend fun clearMemoriesDataBase(): Result<Unit, DataError.Local> =
        withContext(Dispatchers.IO) {
            try {
                memoryDao.clearMemories()
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                ensureActive()
                Result.Error(DataError.Local.Unknown)
            }
        }
}
