/*
 * Looks up a vehicle configuration by identifier by passing the call straight to the remote data
 * source, with no caching or change to the result, so any network error reaches the caller
 * unchanged.
 */
package com.dorrabex.qualaza.vehicle_information.data.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleConfigurationRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository

class VehicleConfigurationRepositoryImpl(
    private val vehicleConfigurationRemoteDataSource: VehicleConfigurationRemoteDataSource,
) : VehicleConfigurationRepository {

    override suspend fun getVehicleConfigurationById(
        identifier: String
    ): Result<VehicleConfiguration, DataError.Network> {
        // The identifier is forwarded unchecked, so an empty or malformed value is left to the
        // remote source.
        return vehicleConfigurationRemoteDataSource.getVehicleConfigurationById(identifier)
    }
}
