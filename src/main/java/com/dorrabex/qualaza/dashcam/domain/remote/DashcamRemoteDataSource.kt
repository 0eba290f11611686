/*
 * Fetches and deletes a vehicle's dashcam records, keyed by vin, reporting failures as
 * DataError.Network inside Result.
 */
package com.dorrabex.qualaza.dashcam.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dashcam.domain.models.DashcamRecord

interface DashcamRemoteDataSource {
    /**
     * Both date bounds default to null, and vin comes after them, so callers that skip the dates
     * must pass vin by name.
     */
    suspend fun getDashcamRecords(
        startDate: String? = null,
        endDate: String? = null,
        vin: String
    ): Result<List<DashcamRecord>, DataError.Network>

    suspend fun deleteDashcamRecord(id: Int, vin: String): Result<Unit, DataError.Network>
}
