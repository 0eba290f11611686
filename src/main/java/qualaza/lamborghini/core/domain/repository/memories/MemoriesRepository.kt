/*
 * Declares storage of completed memories: saving with model details, observing them as Flows per
 * VIN or all together, single lookup, update and deletion. It also declares an authentication
 * check and a setter that takes an Intent. A separate statistics deletion is keyed by the backend
 * id.
 */
package qualaza.lamborghini.core.domain.repository.memories

import android.content.Intent
import qualaza.lamborghini.core.domain.entities.memories.Memory
import kotlinx.coroutines.flow.Flow

interface MemoriesRepository {
     suspend fun saveMemory(
        memory: Memory,
        genericModel:String,
        modelType:String,
        productionYear:String
    )

    suspend fun getMemoriesCompletedByVin(vin: String): Flow<List<Memory>>?
    suspend fun getAllMemoriesCompleted(): Flow<List<Memory>>?
    suspend fun getMemory(id: Int, vin: String): Memory?
    suspend fun deleteMemory(vin: String, memoryID: Int, deleteFromBackend: Boolean = true)
    fun needAuthentication(): Boolean
    suspend fun setAuthorized(gDriveResultIntent: Intent)
    // For statistics
    suspend fun deleteMemoryStatistic(memoryBackendID: String)
    suspend fun updateMemory(memory: Memory)
}
