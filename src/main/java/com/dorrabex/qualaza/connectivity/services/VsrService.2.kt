package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleDoors
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleWindows
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.status.DriveStatus

/**
 * Each null argument keeps the current value. This helper can set fields but can never clear a
 * nullable one (driveType, electricRange, mileage and the like) back to null; use copy directly
 * for that.
 */
fun MutableStateFlow<VsrServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isWarningLoading: Boolean? = null,
    isWarningError: Boolean? = null,
    driveType: DriveStatus.Type? = null,
    warningList: Map<String, Warning>? = null,
    totalRange: Int? = null,
    fuelRange: Int? = null,
    electricRange: Int? = null,
    fuelPercentage: Float? = null,
    electricPercentage: Float? = null,
    measurementSystem: MeasurementSystem? = null,
    outsideTemperature: Double? = null,
    nextServiceTime: Double? = null,
    nextServiceDistance: Double? = null,
    mileage: Double? = null,
    doorStatus: VehicleDoors? = null,
    windowStatus: VehicleWindows? = null,
    isLightOn: Boolean? = null
) {
    // StateFlow.update retries the lambda when another writer changes the value first, so the
    // block must stay free of side effects.
    update { current ->
        current.copy(
            isAvailable = isAvailable ?: current.isAvailable,
            isLoading = isLoading ?: current.isLoading,
            isWarningLoading = isWarningLoading ?: current.isWarningLoading,
            isWarningError = isWarningError ?: current.isWarningError,
            driveType = driveType ?: current.driveType,
            warningList = warningList ?: current.warningList,
            totalRange = totalRange ?: current.totalRange,
            fuelRange = fuelRange ?: current.fuelRange,
            fuelPercentage = fuelPercentage ?: current.fuelPercentage,
            electricRange = electricRange ?: current.electricRange,
            electricPercentage = electricPercentage ?: current.electricPercentage,
            measurementSystem = measurementSystem ?: current.measurementSystem,
            outsideTemperature = outsideTemperature ?: current.outsideTemperature,
            nextServiceTime = nextServiceTime ?: current.nextServiceTime,
            nextServiceDistance = nextServiceDistance ?: current.nextServiceDistance,
            mileage = mileage ?: current.mileage,
            doorStatus = doorStatus ?: current.doorStatus,
            windowStatus = windowStatus ?: current.windowStatus,
            isLightOn = isLightOn ?: current.isLightOn
        )
    }
}

fun MutableStateFlow<VsrServiceState>.updateWarnings(newWarnings: Map<String, Warning>) {
    update { currentState ->
        val mergedWarnings = currentState.warningList + newWarnings
        currentState.copy(warningList = mergedWarnings)
    }
}
