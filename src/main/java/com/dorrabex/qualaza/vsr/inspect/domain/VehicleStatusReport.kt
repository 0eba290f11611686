/*
 * Gathers a vehicle's readings into one value; every field defaults to null, so a report can carry
 * only the readings at hand.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

data class VehicleStatusReport(
    val outSideTemperature: Double? = null,
    val nextServiceTime: Double? = null,
    val nextServiceDistance: Double? = null,
    val mileage: Double? = null,
    val doorStatus: VehicleDoors? = null,
    val windowStatus: VehicleWindows? = null,
    val isLightOn: Boolean? = null
)
