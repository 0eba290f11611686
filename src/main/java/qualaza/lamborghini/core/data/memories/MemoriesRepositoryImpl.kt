/*
 * Keeps recorded memories in a local database, sends each saved memory's statistics to a backend
 * and, when a Google account is signed in, syncs memories with cloud storage and pulls them from
 * Google Drive. Reads go through one flow built on the DAO that maps entities to domain objects,
 * attaches ownership by VIN and keeps only stopped memories. Writes go to the database first and
 * then remotely. Delete and the cloud part of update run on GlobalScope, so they return before the
 * remote work ends. A flag records whether a Drive fetch has succeeded, and later reads retry it
 * until one does.
 */
package qualaza.lamborghini.core.data.memories

import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import qualaza.lamborghini.core.db.memories.MemoriesDao
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.networking.services.MemoriesService
import qualaza.lamborghini.core.networking.services.MemoryStatisticsService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class MemoriesRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val memoriesDao: MemoriesDao,
    private val memoryMapper: MemoryMapper,
    private val memoriesService: MemoriesService,
    private val ownershipRepository: OwnershipRepository,
    private val memoriesStatisticsService : MemoryStatisticsService,
) : MemoriesRepository {

    /**
     * Set true only after Drive memories are inserted. A failed insert or a null result sets it
     * false, so the next getAllMemoriesCompleted or setAuthorized call fetches again.
     */
    private var alreadyFetchedFromGDrive = false

    /**
     * Each DAO emission is mapped entity by entity, with an ownership lookup by VIN for every
     * entity, before keeping only STOPPED memories.
     */
    private val allCompletedMemories = memoriesDao.getMemories().map {
        it.map { memoryEntity ->
            memoryMapper.mapTo(memoryEntity)
                .copy(memoryOwnership = ownershipRepository.getOwnershipByVin(memoryEntity.vin))
        }.filter { memory -> memory.memoryState == MemoryState.STOPPED }
    }

    /**
     * True means no Google account is signed in, and every cloud sync below is skipped.
     */
    override fun needAuthentication() = GoogleSignIn.getLastSignedInAccount(context) == null

    /**
     * Returns the backend ID, or an empty string when the response is unsuccessful or its body has
     * no ID.
     */
    private suspend fun sendMemoryStatistics(memory : Memory, genericModel : String, modelType: String, productionYear : String) : String {
        val percentage = 5000
        val size = memory.steps.flatMap { step -> step.locations }
        var ratio = 1f
        // The ratio stays 1 up to 5,000 locations, so every point is sent. For 12,000 locations
        // the ratio is 2.4.
        if (size.size/percentage.toFloat() > 1f) {
            ratio = size.size/percentage.toFloat()
        }
        val list = arrayListOf<MemoryLocation>()
        list.addAll(size)
        // Traces longer than the limit are sampled evenly down to about the limit
        if (size.size > percentage) {
            list.clear()
            var i = 0f
            // Continuing the 12,000-location example, i runs 0, 2.4, 4.8, 7.2 and so on, which
            // picks indices 0, 2, 4, 7 and gives about 5,000 points in order.
            while (i < size.size) {
                list.add(size[i.toInt()])
                i += ratio
            }
        }
        val memoryBe = MemoryToBE(memory.getAverageSpeed(),
            memory.getMaximumSpeed(),
            memory.getTraveledDistance(),
            memory.getElapsedTime(),
            memory.getAverageAltitude(),
            modelType,
            genericModel,
            productionYear,
           map = Gson().toJson(list) )
        val response = memoriesStatisticsService.sendMemory(memoryBe)
        var id = ""
        if (response.isSuccessful) {
            response.body()?.id?.let {
                id = it
            }
        } else {
            Timber.e(response.errorBody().toString())
        }

        return id
    }

    override suspend fun saveMemory(memory: Memory, genericModel : String, modelType: String, productionYear : String) {
        val memoryEntity = memoryMapper.mapFrom(memory)
        // Only IOException is caught. A network failure still saves the memory locally with an
        // empty backend ID, but any other exception stops the save.
        val memoryID = try {
            sendMemoryStatistics(memory, genericModel, modelType, productionYear)
        } catch (e: IOException) {
            Timber.e("Failed sending memory statistics : ${e.localizedMessage}")
            ""
        }
        memoryEntity.memoryBackendID = memoryID
        memoriesDao.addMemory(memoryEntity)
        if (needAuthentication()) return
        // Sends the full list of stopped memories, read after the insert, so it includes this
        // memory when it is stopped.
        memoriesService.updateMemoryOnCloud(
            memoryEntity,
            memoriesDao.getMemories().first()
                .filter { it.memoryState == MemoryState.STOPPED.getState() })
    }

    override suspend fun setAuthorized(gDriveResultIntent: Intent) {
        // The credential is taken from the sign-in result before the first Drive fetch uses it.
        memoriesService.getAccountCredential(gDriveResultIntent)
        if (alreadyFetchedFromGDrive.not()) {
            fetchMemoriesFromGDrive()
        }
    }

    override suspend fun getMemory(id: Int, vin: String): Memory? {
        return memoriesDao.getMemoryByID(vin, id)?.let { memoryMapper.mapTo(it) }
    }

    override suspend fun getMemoriesCompletedByVin(vin: String): Flow<List<Memory>> {
        return allCompletedMemories
            .map { memories ->
                memories.filter { it.vin == vin }
            }
    }

    override suspend fun deleteMemory(vin: String, memoryID: Int, deleteFromBackend : Boolean) {
        // Because of the launch, the caller cannot see failures, and only the backend calls are
        // wrapped in try.
        GlobalScope.launch(Dispatchers.IO) {
            memoriesDao.getMemoryByID(vin, memoryID)?.apply {
                memoriesDao.deleteMemory(vin, memoryID)
                // The cloud and statistics deletes share one try, so a cloud failure also skips
                // the statistics delete. The statistics delete runs even without a signed-in
                // account.
                if (deleteFromBackend) try {
                    if (!needAuthentication()) {
                        memoriesService.deleteMemoryFromCloud(
                            this,
                            memoriesDao.getMemories().first()
                                .filter { it.memoryState == MemoryState.STOPPED.getState() })
                    }
                    memoriesStatisticsService.deleteMemory(this.memoryBackendID)
                } catch (e: Exception) {
                    Timber.e("Failed deleting memory from backend : ${e.localizedMessage}")
                }
            }
        }
    }

    override suspend fun updateMemory(memory: Memory) {
        val memoryEntity = memoryMapper.mapFrom(memory)
        // An update is a delete followed by an add, which replaces the stored row before the cloud
        // sync starts.
        memoriesDao.deleteMemory(memory.vin, memory.id)
        memoriesDao.addMemory(memoryEntity)
        if (!needAuthentication()) {
            GlobalScope.launch(Dispatchers.IO) {
                memoriesService.updateMemoryOnCloud(
                    memoryEntity,
                    memoriesDao.getMemories().first()
                        .filter { it.memoryState == MemoryState.STOPPED.getState() })
            }
        }
    }

    override suspend fun deleteMemoryStatistic(memoryBackendID: String) {

    }

    private suspend fun getLastUpdateMemoryUpdate(): Long {
        // A null result from the DAO becomes 0.
        return memoriesDao.getLastUpdateMemoryUpdate() ?: 0L
    }

    private suspend fun fetchMemoriesFromGDrive() {
        memoriesService.getMemoriesFromGoogleDrive(
            getLastUpdateMemoryUpdate()
        )?.also { memories ->
            try {
                memoriesDao.addMemories(memories)
                alreadyFetchedFromGDrive = true
            } catch (e: Exception) {
                Timber.e("Failed inserting memories : ${e.localizedMessage}")
                alreadyFetchedFromGDrive = false
            }
        } ?: run {
            alreadyFetchedFromGDrive = false
        }
    }

    override suspend fun getAllMemoriesCompleted(): Flow<List<Memory>> {
        // The fetch finishes before the flow is returned, so its first emission can already hold
        // memories inserted from Drive.
        if (alreadyFetchedFromGDrive.not()) {
            fetchMemoriesFromGDrive()
        }
        return allCompletedMemories
    }
}
