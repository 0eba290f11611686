/*
 * Fetches trip experience data for a vehicle identifier by delegating to the data source's
 * getRtsData and returning its outcome unchanged in shape, with no mapping, caching or retry.
 */
package com.dorrabex.qualaza.home_page.rts.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.domain.remote.TripExperienceDataSource
import com.dorrabex.qualaza.home_page.rts.domain.repository.TripExperienceRepository

class TripExperienceRepositoryImpl(
    private val tripExperienceDataSource: TripExperienceDataSource
) : TripExperienceRepository {

    override suspend fun getTripExperienceData(vin: String): Result<TripExperienceData, DataError> {
        val tripExperienceDataResult = tripExperienceDataSource.getRtsData(vin)

        // Each branch builds a new Result that carries the same error or data, so callers see
        // exactly the data source's outcome.
        return when (tripExperienceDataResult) {
            is Result.Error -> {
                Result.Error(tripExperienceDataResult.error)
            }

            is Result.Success -> {
                Result.Success(tripExperienceDataResult.data)
            }
        }
    }
}
