/*
 * Declares suspend calls that fetch, add, update and delete SDP routes for one vehicle. Every call
 * takes the vin and a token and returns a Result that fails with DataError.Network.
 */
package com.dorrabex.qualaza.car_finder.domain.remote

import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface CarFinderSdpDataSource {

    /**
     * count defaults to null, so callers may leave it out and pass only vin, tags and token.
     */
    suspend fun getRoutes(
        vin: String,
        tags: List<String>,
        count: Int? = null,
        token: String
    ): Result<List<SDPE2EResponseRouteBody>, DataError.Network>

    suspend fun addNewRoute(
        vin: String,
        requestBody: SdpE2EAddNewLocationRequestBody,
        token: String
    ): Result<Unit, DataError.Network>

    /**
     * Only the id and the new tags are sent here, unlike addNewRoute, which takes a full request
     * body.
     */
    suspend fun updateRoute(
        vin: String,
        id: String,
        tags: List<String>,
        token: String
    ): Result<Unit, DataError.Network>

    suspend fun deleteSdpLocation(
        vin : String,
        id : String,
        token: String
    ): Result<Unit, DataError.Network>
}
