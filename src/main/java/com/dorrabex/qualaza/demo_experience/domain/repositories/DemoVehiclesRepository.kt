/*
 * Declares the demo-vehicle repository contract, with the same two calls, signatures and error
 * type as the remote data source.
 */
package com.dorrabex.qualaza.demo_experience.domain.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails

interface DemoVehiclesRepository {
    suspend fun getDemoVehicles(): Result<List<DemoVehicle>, DataError.Network>
    /**
     * Returns a single vehicle's details for the given identifier, or a network error inside the
     * Result.
     */
    suspend fun getDemoVehicleDetails(vehicleId: String): Result<DemoVehicleDetails, DataError.Network>
}
