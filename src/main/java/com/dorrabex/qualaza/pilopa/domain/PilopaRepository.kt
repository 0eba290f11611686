/*
 * Defines the data source for vehicle BLE setup: a shared flow of BLE information, an optional
 * signing key pair, suspend calls to download and reload data, and lookups by VIN.
 */
package com.dorrabex.qualaza.pilopa.domain

import com.dorrabex.qualaza.pilopa.data.VehicleBleInformation
import java.util.HashMap
import kotlinx.coroutines.flow.SharedFlow
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.crypto.EdDSASigning

interface PilopaRepository {
    /**
     * Map values are nullable, so a key can be present without any information.
     */
    val vehiclesBleInformation: SharedFlow<HashMap<String, VehicleBleInformation?>>
    val vehicleManagerKeyPair: EdDSASigning.KeyPair?

    suspend fun downloadDdaData()
    suspend fun reloadAgreement()

    fun logout()

    fun isThere500Error(): Boolean

    fun getVehicleBleInformation(vin: String): VehicleBleInformation?

    fun getAntennaInformation(vin: String): Vehicle.AntennaInformation?

}
