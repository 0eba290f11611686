/*
 * Declares the network-facing lookup of one vehicle configuration by a string identifier,
 * reporting failure as a network error.
 */
package com.dorrabex.qualaza.vehicle_information.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

interface VehicleConfigurationRemoteDataSource {

    suspend fun getVehicleConfigurationById(identifier: String): Result<VehicleConfiguration, DataError.Network>
}
