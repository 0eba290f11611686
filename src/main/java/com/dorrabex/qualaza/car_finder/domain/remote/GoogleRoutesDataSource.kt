/*
 * Declares one suspend call that computes a route between two UnicaLatLng points, returning a
 * GoogleRoutesResponse or a DataError.Network.
 */
package com.dorrabex.qualaza.car_finder.domain.remote

import com.dorrabex.qualaza.car_finder.domain.models.GoogleRoutesResponse
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface GoogleRoutesDataSource {

    suspend fun computeRouteBetweenLocations(
        origin : UnicaLatLng,
        destination : UnicaLatLng
    ): Result<GoogleRoutesResponse, DataError.Network>
}
