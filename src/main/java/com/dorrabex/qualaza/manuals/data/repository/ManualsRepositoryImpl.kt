/*
 * Keeps manuals data in sync between a remote source and a local store, and holds smart guides
 * only in memory. fetchManualsData fetches remotely, clears the local store and then inserts, in
 * that order, while getManuals streams from the local store. So collectors of getManuals see fresh
 * data only after a successful fetch. The smart guide and section fetches pass remote results
 * straight through and store nothing; callers can keep guides with cacheSmartGuides.
 */
package com.dorrabex.qualaza.manuals.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.domain.local.ManualsLocalDataSource
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import com.dorrabex.qualaza.manuals.domain.remote.ManualsDataSource
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class ManualsRepositoryImpl(
    private val manualsDataSource: ManualsDataSource,
    private val manualsLocalDataSource: ManualsLocalDataSource,
) : ManualsRepository {

    /**
     * Starts empty and is replaced wholesale on each cacheSmartGuides call, with no merging. It
     * lives only as long as this instance.
     */
    private var cachedSmartGuides: List<SmartGuide> = emptyList()

    override fun cacheSmartGuides(guides: List<SmartGuide>) {
        cachedSmartGuides = guides
    }

    override fun getCachedSmartGuides(): List<SmartGuide> = cachedSmartGuides

    /**
     * filterNotNull drops null emissions while nothing is stored, so collectors wait until a save
     * lands.
     */
    override fun getManuals(): Flow<VirtualManuals> =
        manualsLocalDataSource.getVirtualManuals().filterNotNull()


    override suspend fun fetchManualsData(identifier: String): Result<VirtualManuals, DataError> {
        return when (val result = manualsDataSource.getManuals(identifier)) {
            is Result.Error -> {
                Result.Error(result.error)
            }

            is Result.Success -> {
                // If clearing fails, the insert is skipped and the old data remains. If the insert
                // fails after a successful clear, the store is left empty and the insert error is
                // returned.
                when (val clearManuals = manualsLocalDataSource.clearVirtualManuals()) {
                    is Result.Error -> Result.Error(clearManuals.error)
                    is Result.Success -> {
                        when (val saveManuals = manualsLocalDataSource.insertVirtualManuals(result.data)) {
                            is Result.Error -> Result.Error(saveManuals.error)
                            is Result.Success -> {
                                // Returns the remote data itself rather than re-reading it from
                                // the store.
                                Result.Success(result.data)
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun fetchSmartGuide(
        identifier: String,
        section: String
    ): Result<SmartGuide, DataError> {
        return when (val result = manualsDataSource.getSmartGuide(identifier, section)) {
            is Result.Error -> {
                Result.Error(result.error)
            }

            is Result.Success -> {
                Result.Success(result.data)
            }
        }
    }

    override suspend fun clearManuals(): Result<Unit, DataError.Local> =
        manualsLocalDataSource.clearVirtualManuals()

    override suspend fun fetchSmartGuideSection(identifier: String): Result<List<String>, DataError> {
        return when (val result = manualsDataSource.getSmartGuideSection(identifier)) {
            is Result.Error -> {
                Result.Error(result.error)
            }

            is Result.Success -> {
                Result.Success(result.data)
            }
        }
    }

}
