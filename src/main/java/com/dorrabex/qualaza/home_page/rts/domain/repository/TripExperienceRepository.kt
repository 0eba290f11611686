package com.dorrabex.qualaza.home_page.rts.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData

/**
 * Domain contract for the RTS (Trip Experience) feature.
 */
interface TripExperienceRepository {

    /**
     * Fetches the RTS trip-experience data for the given VIN.
     *
     * @param vin  vehicle identification number
     * @return a [Result] with [TripExperienceData] or a [DataError]
     */
    suspend fun getTripExperienceData(vin: String): Result<TripExperienceData, DataError>
}
