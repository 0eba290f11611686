package com.dorrabex.qualaza.home_page.rts.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData

/**
 * Remote data-source interface for the RTS (Trip Experience) feature.
 */
interface TripExperienceDataSource {

    /**
     * Fetches the RTS trip-experience data for the given VIN.
     *
     * @param vin  vehicle VIN
     * @return a [Result] with [TripExperienceData] or a [DataError.Network]
     */
    suspend fun getRtsData(vin: String): Result<TripExperienceData, DataError.Network>
}
