/*
 * Mirrors VTSServiceDataSource method for method, with identical parameters and Result types.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface VTSServiceRepository {

    /**
     * Returns configuration bytes on success or a DataError.Network on failure.
     */
    suspend fun getVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        appVersion: String,
        assertedIdentity: String,
        address: String,
    ): Result<ByteArray, DataError.Network>

    /**
     * Success yields Unit, so callers check only for the error case.
     */
    suspend fun setVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        payload: String,
    ): Result<Unit, DataError.Network>

}
