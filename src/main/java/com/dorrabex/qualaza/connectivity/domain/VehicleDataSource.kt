/*
 * Declares a suspending lookup of a vehicle's users, returning either VehicleUsers or a network
 * DataError.
 */
package com.dorrabex.qualaza.connectivity.domain

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface VehicleDataSource {
    suspend fun getVehicleUsers(
        url: String,
        token: String,
        primaryUserId: String
    ): Result<VehicleUsers, DataError.Network>
}
