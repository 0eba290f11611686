/*
 * Bridges the car-finder domain's location operations to a Here connector obtained from the
 * connectivity repository. Each of the four methods fetches the MBB connector afresh, converts
 * between HereLocation and the connector's location type with the mapper extensions, and calls one
 * connector operation. A connector Failure becomes Result.Error carrying DataError.Network.Custom
 * with the failure's description, and a Success becomes Result.Success. Deletion instead signals
 * failure through a non-null return and reports DataError.Network.Unknown. No state is kept
 * between calls, so they need no particular order.
 */
package com.dorrabex.qualaza.car_finder.data.remote

import com.dorrabex.qualaza.car_finder.data.mappers.toCatLocation
import com.dorrabex.qualaza.car_finder.data.mappers.toHereLocation
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderHereConnectorDataSource
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

class CarFinderHereConnectorDataSourceImpl(
    private val connectivityRepository: ConnectivityRepository
) : CarFinderHereConnectorDataSource {
    /**
     * Maps each loaded location through toHereLocation, so an empty list from the connector gives
     * an empty successful list.
     */
    override suspend fun getHereLocations(): Result<List<HereLocation>, DataError.Network> {
        val hereConnector = connectivityRepository.getHereConnector(ConnectorType.MBB)
        val result = hereConnector.loadLocations()
        return when (result) {
            is Failure -> {
                // Only the failure's description text is passed on, and the rest of the error
                // object is dropped.
                val errorDescription = result.error.description
                Result.Error(
                    DataError.Network.Custom(errorDescription)
                )
            }

            is Success -> {
                Result.Success(
                    result.result.map { it.toHereLocation() }
                )
            }
        }
    }

    override suspend fun addNewFavoriteLocation(location: HereLocation): Result<Unit, DataError.Network> {
        val hereConnector = connectivityRepository.getHereConnector(ConnectorType.MBB)
        val catLocation = location.toCatLocation()
        val resultAddLocation = hereConnector.addLocation(catLocation)
        return when (resultAddLocation) {
            is Failure -> {
                Result.Error(
                    DataError.Network.Custom(resultAddLocation.error.description)
                ).asEmptyResult()
            }
            is Success -> {
                Result.Success(Unit).asEmptyResult()
            }
        }
    }

    /**
     * Follows the same flow as addNewFavoriteLocation, but hands the converted location to the
     * connector's updateLocation.
     */
    override suspend fun updateLocation(location: HereLocation): Result<Unit, DataError.Network> {
        val hereConnector = connectivityRepository.getHereConnector(ConnectorType.MBB)
        val catLocation = location.toCatLocation()
        val resultAddLocation = hereConnector.updateLocation(catLocation)
        return when (resultAddLocation) {
            is Failure -> {
                Result.Error(
                    DataError.Network.Custom(resultAddLocation.error.description)
                ).asEmptyResult()
            }
            is Success -> {
                Result.Success(Unit).asEmptyResult()
            }
        }
    }

    override suspend fun deleteHereLocation(hereLocation: HereLocation): Result<Unit, DataError.Network> {
        val hereConnector = connectivityRepository.getHereConnector(ConnectorType.MBB)
        val catLocation = hereLocation.toCatLocation()
        // deleteLocation returns an error, or null on success
        hereConnector.deleteLocation(catLocation)?.let {
            // The returned error's contents are not inspected, so every delete failure surfaces as
            // DataError.Network.Unknown rather than as Custom with a description.
            return Result.Error(DataError.Network.Unknown)
        }
        return Result.Success(Unit).asEmptyResult()
    }

}
