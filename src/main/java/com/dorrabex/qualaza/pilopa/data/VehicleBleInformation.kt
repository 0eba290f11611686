package com.dorrabex.qualaza.pilopa.data

/**
 * The BLE beacon identity of a paired car (its major and minor), kept per VIN by the pilopa
 * repository.
 */
data class VehicleBleInformation(
    val vin: String,
    val major: Int,
    val minor: Int
)
