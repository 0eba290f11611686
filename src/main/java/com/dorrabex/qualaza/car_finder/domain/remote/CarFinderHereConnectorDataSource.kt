/*
 * Declares the suspend operations for reading, adding, updating and deleting HERE locations; each
 * returns a Result holding either the data or a DataError.Network.
 */
package com.dorrabex.qualaza.car_finder.domain.remote

import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface CarFinderHereConnectorDataSource {

    suspend fun getHereLocations() : Result<List<HereLocation>, DataError.Network>

    /**
     * Success carries Unit, so callers learn only whether the add succeeded, not the stored entry.
     */
    suspend fun addNewFavoriteLocation(location: HereLocation) : Result<Unit,DataError.Network>

    suspend fun updateLocation(location: HereLocation) : Result<Unit,DataError.Network>

    suspend fun deleteHereLocation(hereLocation: HereLocation) : Result<Unit,DataError.Network>
}
