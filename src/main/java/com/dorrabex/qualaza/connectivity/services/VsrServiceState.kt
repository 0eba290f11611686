/*
 * Immutable snapshot of vehicle status: availability and loading flags, drive type, warnings, fuel
 * and electric ranges, service intervals, mileage, doors, windows and lights. The defaults
 * describe a state that is not yet available and is still loading. Because it is a data class,
 * changes are made by copying it.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleDoors
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleWindows
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import technology.cariad.cat.mbb.status.DriveStatus

data class VsrServiceState(
    override val isAvailable: Boolean = false,
    val isLoading: Boolean = true,
    val isWarningLoading: Boolean = true,
    val isWarningError: Boolean = false,
    val driveType: DriveStatus.Type? = null,
    val warningList: Map<String, Warning> = mapOf(),
    val totalRange: Int = 0,
    val fuelRange: Int = 0,
    val fuelPercentage: Float = 0F,
    val electricRange: Int? = null,
    val electricPercentage: Float? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val outsideTemperature: Double? = null,
    val nextServiceTime: Double? = null,
    val nextServiceDistance: Double? = null,
    val mileage: Double? = null,
    val doorStatus: VehicleDoors? = null,
    val windowStatus: VehicleWindows? = null,
    val isLightOn: Boolean = false
) : BaseServiceState
