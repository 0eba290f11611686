package com.dorrabex.qualaza.memories.data.repositories

import android.content.Intent
import com.google.gson.Gson
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.dorrabex.qualaza.memories.domain.local.MemoryLocalDataSource
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.models.MemoryStatisticsRequest
import com.dorrabex.qualaza.memories.domain.remote.MemoriesGoogleDriveDataSource
import com.dorrabex.qualaza.memories.domain.remote.MemoriesStatisticsDataSource
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MemoryRepositoryImpl(
    private val googleDriveInitializer: GoogleDriveInitializer,
    private val memoriesGoogleDriveDataSource: MemoriesGoogleDriveDataSource,
    private val memoryLocalDataSource: MemoryLocalDataSource,
    private val memoriesStatisticsDataSource: MemoriesStatisticsDataSource,
    private val dashboardRepository: DashboardRepository,
) : MemoryRepository {

    override suspend fun upsertMemory(memory: Memory, saveOnlyLocally: Boolean): Result<Unit, DataError.Network> {

        // Only persist locally, skipping statistics and GoogleDrive
        if (saveOnlyLocally) {
            memoryLocalDataSource.upsertMemory(memory)
            return Result.Success(Unit)
        }

        val existingMemories = memoryLocalDataSource.getStoredMemories().first()
        // A stored memory matches when either its id or its driveFileId equals the incoming id.
        val existingMemory = existingMemories.find { it.id == memory.id || it.driveFileId == memory.id }

        // Keep the stored isNew status; memories not stored yet are new
        val preserveIsNewStatus = existingMemory?.isNew ?: true

        // Get dashboard data from repository
        val dashboardData = dashboardRepository.getMyDashboardData().first()
        // Construct statistics request from domain model and dashboard data
        val statisticsRequest = constructMemoryRequest(memory, dashboardData)
        // Send statistics to backend FIRST and get the statistics ID
        val statisticsResult = memoriesStatisticsDataSource.sendMemoryStatistics(statisticsRequest)

        val currentTime = System.currentTimeMillis().toDouble()
        var memoryWithStatisticsIDAndUploadedDate = if (statisticsResult is Result.Success) {
            // Update memory with the statistics ID and current upload timestamp
            memory.copy(
                herokuID = statisticsResult.data,
                lastUpdate = currentTime
            )
        } else {
            // A failed statistics call does not stop the upload. The memory goes to Drive without
            // a statistics id (herokuID) or upload date (lastUpdate).
            memory
        }

        // Upload to GoogleDrive with the statistics ID
        val upsertToGoogleDriveResult = memoriesGoogleDriveDataSource.saveMemoriesDocument(memoryWithStatisticsIDAndUploadedDate)
        // On a Drive error nothing is written locally, even though statistics may already have
        // been sent.
        return when (upsertToGoogleDriveResult) {
            is Result.Error -> Result.Error(upsertToGoogleDriveResult.error)
            is Result.Success -> {
                // Preserve isNew status for existing memories, set to true for new memories
                val memoryToSave = upsertToGoogleDriveResult.data.copy(
                    isNew = preserveIsNewStatus
                )
                // Stores the memory returned by Drive, not the one passed in, with only isNew
                // overridden.
                memoryLocalDataSource.upsertMemory(memoryToSave)
                Result.Success(Unit)
            }
        }
    }

    override fun getStoredMemories(): Flow<List<Memory>> {
        return memoryLocalDataSource.getStoredMemories()
    }

    override suspend fun deleteMemoryById(id: String, herokuId: String): Result<Unit, DataError.Network> {
        // Delete from GoogleDrive first
        val deleteFromGoogleDriveResult = memoriesGoogleDriveDataSource.deleteDocumentById(id)

        when (deleteFromGoogleDriveResult) {
            is Result.Error -> return Result.Error(deleteFromGoogleDriveResult.error)
            is Result.Success -> Unit
        }

        // Delete local and statistics after Google Drive deletion succeeds
        memoryLocalDataSource.deleteMemoryById(id)
        // Runs only after Drive deletion succeeds. Its result does not affect the returned
        // Success.
        memoriesStatisticsDataSource.deleteMemoryStatisticsById(herokuId)
        return Result.Success(Unit)
    }

    /**
     * Sign-out happens before the clear, and only the clear's result is returned.
     */
    override suspend fun clearMemoriesDataBaseAndSignOut(): Result<Unit, DataError.Local> {
        googleDriveInitializer.signOut()
        return memoryLocalDataSource.clearMemoriesDataBase()
    }

    override suspend fun initializeGoogleAuth(): Result<DriveAuthResult, DataError.Network> {
        return when (val authResult = googleDriveInitializer.initializeAuth()) {
            is Result.Error -> Result.Error(authResult.error)
            is Result.Success -> {
                if (authResult.data) {
                    // Access is already granted, so no authorization request is made.
                    Result.Success(DriveAuthResult.Granted(""))
                } else {
                    // Request authorization when it is not granted yet
                    val authRequest = googleDriveInitializer.requestAuthorization()
                    Result.Success(authRequest)
                }
            }
        }
    }

    override suspend fun completeAuthorizationFromActivityResult(data: Intent): Result<Unit, DataError.Network> {
        return if (googleDriveInitializer.completeAuthorizationFromActivityResult(data)) {
        Result.Success(Unit)
    } else {
        Result.Error(DataError.Network.Unknown)
    }
    }

    override suspend fun fetchPaginatedMemories(pageToken: String?, isFirstLoad: Boolean): Result<String?, DataError.Network> {
        val googleDrivePageResult = memoriesGoogleDriveDataSource.getMemoriesDocumentsPage(pageToken)

        return when (googleDrivePageResult) {
            is Result.Error -> Result.Error(googleDrivePageResult.error)
            is Result.Success -> {
                // Snapshot taken before the first-load clear below, so isNew can still be carried
                // over for memories that were already stored.
                val existingMemories = memoryLocalDataSource.getStoredMemories().first()

                // Clear database only on the first load
                if (isFirstLoad) {
                    // Later pages append to what earlier pages stored.
                    memoryLocalDataSource.clearMemoriesDataBase()
                }

                // For each memory, check if it exists and preserve isNew status
                googleDrivePageResult.data.memories.forEach { newMemory ->
                    val existingMemory = existingMemories.find { it.id == newMemory.id || it.driveFileId == newMemory.id }
                    // Memories seen for the first time keep the isNew value that Drive returned.
                    val memoryToSave = if (existingMemory != null) {
                        // Preserve isNew status from existing memory
                        newMemory.copy(isNew = existingMemory.isNew)
                    } else {
                        newMemory
                    }

                    memoryLocalDataSource.upsertMemory(memoryToSave)
                }

                // Token passed to the next call to continue paging.
                Result.Success(googleDrivePageResult.data.nextPageToken)
            }
        }
    }

    override suspend fun getTotalMemoriesCount(): Result<Int, DataError.Network> {
        return memoriesGoogleDriveDataSource.getMemoriesCount()
    }

    private fun constructMemoryRequest(memory: Memory, dashboardData: MyDashboard?): MemoryStatisticsRequest {

        // Missing values are sent as 0.0 or empty string; locations are sent as one JSON string
        return MemoryStatisticsRequest(
            memory.avgSpeed ?: 0.0,
            memory.maxSpeed ?: 0.0,
            memory.duration ?: 0.0,
            memory.distance ?: 0.0,
            memory.altitude ?: 0.0,
            Gson().toJson(constructFilteredLocationsListForStatistics(memory)),
            dashboardData?.modelType?.modelName ?: "",
            dashboardData?.modelType?.value ?: "",
            dashboardData?.modelYear ?: ""
        )
    }

    private fun constructFilteredLocationsListForStatistics(memory: Memory): MutableList<MemoryLocation> {

        // Create a single flat list of ALL locations from ALL steps
        val allLocations = mutableListOf<MemoryLocation>().apply {
            // steps and every step's locations must be non-null here, or this throws.
            memory.steps!!.forEach { step ->
                addAll(step.locations!!)
            }
        }

        // Sample the locations evenly so that about 5000 of them are sent to statistics
        val TOTAL_ITEMS_COUNT = allLocations.count()
        // Step between sampled indices, e.g. 12000 locations give 2.4, picking indices 0, 2, 4, 7,
        // 9, and so on, which is 5000 items in total.
        val DIVISION_FACTOR = TOTAL_ITEMS_COUNT / 5000f
        val threshold: Float = maxOf(DIVISION_FACTOR, 1F) // make sure the step will not be less than 1
        var index: Float = 0f

        val finalList = mutableListOf<MemoryLocation>()

        // Exactly 5000 or fewer locations are all kept. Above that, the fractional step is
        // truncated to an index on each pass.
        if (allLocations.count() > 5000) {
            // Filter out each item and place it into the final list
            while (index < allLocations.size) {
                finalList.add(allLocations[index.toInt()])
                index += threshold // increase the index by the step
            }
        } else {
            // if count is not greater than 5000 then no need to filter
            finalList.addAll(allLocations)
        }

        return finalList
    }
}
