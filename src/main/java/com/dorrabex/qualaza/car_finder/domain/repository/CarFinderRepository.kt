/*
 * Declares a repository with two parallel groups of location data: SDP routes looked up by vin,
 * and HERE locations. Each group exposes a StateFlow of its current list alongside suspend calls
 * that fetch, change or delete entries and report success or a DataError.Network.
 */
package com.dorrabex.qualaza.car_finder.domain.repository

import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.StateFlow

interface CarFinderRepository {

    /**
     * SDP data
     * */
    val sdpLocations : StateFlow<List<SDPE2EResponseRouteBody>?>

    suspend fun getSdpLocations(vin : String) : Result<List<SDPE2EResponseRouteBody>, DataError.Network>

    /**
     * Every parameter but vin defaults to null, so one call can carry either an id with tags or a
     * whole request body.
     */
    suspend fun updateSdpRouteFavoriteStatus(
        vin: String,
        id: String? = null,
        tags: List<String>? = null,
        requestBody: SdpE2EAddNewLocationRequestBody? = null
    ) : Result<Unit, DataError.Network>

    suspend fun deleteSdpLocation(
        vin: String,
        id: String
    ) : Result<Unit, DataError.Network>

    /**
     * HERE connector data
     * */

    val hereLocations: StateFlow<List<HereLocation>?>

    suspend fun getHereLocations() : Result<List<HereLocation>,DataError.Network>

    suspend fun updateHereRouteFavoriteStatus(hereLocation: HereLocation) : Result<Unit,DataError.Network>

    suspend fun deleteHereLocation(hereLocation: HereLocation): Result<Unit,DataError.Network>
}
