/*
 * Declares the repository-level lookup of a vehicle configuration by identifier, with the same
 * signature as its remote data source.
 */
package com.dorrabex.qualaza.vehicle_information.domain.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

interface VehicleConfigurationRepository {
    suspend fun getVehicleConfigurationById(identifier: String): Result<VehicleConfiguration, DataError.Network>
}
