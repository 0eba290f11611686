/*
 * Declares the remote fetches for demo vehicles; each one suspends and returns a Result holding
 * either the data or a DataError.Network.
 */
package com.dorrabex.qualaza.demo_experience.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails

interface DemoVehiclesRemoteDataSource {

    suspend fun getDemoVehicles(): Result<List<DemoVehicle>, DataError.Network>
    /**
     * Fetches one vehicle's details, selected by the given identifier.
     */
    suspend fun getDemoVehicleDetails(vehicleId: String): Result<DemoVehicleDetails, DataError.Network>

}
