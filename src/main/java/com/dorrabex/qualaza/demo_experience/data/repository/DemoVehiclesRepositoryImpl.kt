/*
 * Implements the demo vehicle repository by passing each call straight to the injected remote data
 * source. Results and DataError.Network failures come back unchanged, with no caching or mapping
 * in between.
 */
package com.dorrabex.qualaza.demo_experience.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails
import com.dorrabex.qualaza.demo_experience.domain.remote.DemoVehiclesRemoteDataSource
import com.dorrabex.qualaza.demo_experience.domain.repositories.DemoVehiclesRepository

class DemoVehiclesRepositoryImpl(private val demoVehiclesRemoteDataSource: DemoVehiclesRemoteDataSource) :
    DemoVehiclesRepository {

    override suspend fun getDemoVehicles(): Result<List<DemoVehicle>, DataError.Network> {
        return demoVehiclesRemoteDataSource.getDemoVehicles()
    }

    /**
     * Passes vehicleId through unchanged, so any checking of it is left to the data source.
     */
    override suspend fun getDemoVehicleDetails(vehicleId: String): Result<DemoVehicleDetails, DataError.Network> {
        return demoVehiclesRemoteDataSource.getDemoVehicleDetails(vehicleId)
    }

}
