/*
 * Declares suspending calls that read and write a configuration for a vehicle identified by vin
 * and registrationCountry, each returning a Result that fails with DataError.Network.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface VTSServiceDataSource {

    /**
     * Success carries the configuration as raw bytes.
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
     * Sends payload as a string; success carries no value.
     */
    suspend fun setVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        payload: String,
    ): Result<Unit, DataError.Network>

}
