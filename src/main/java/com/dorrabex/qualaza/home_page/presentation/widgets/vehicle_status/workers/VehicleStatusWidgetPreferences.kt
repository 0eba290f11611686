/*
 * Builds a mutable copy of stored DataStore preferences with every vehicle-status widget key
 * overwritten by the values passed in, leaving any other keys as they were.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys

/**
 * Every field is a required parameter, so a caller must supply current values for all keys;
 * changing one field means passing the old values for the rest.
 */
internal fun updateVehicleStatusWidgetPreferences(
    preferences: Preferences,
    carImagePath: String,
    carHexColorString: String,
    lastUpdate: String,
    totalRange: String,
    rangeUnit: String,
    shouldShowLoginLayout: Boolean,
    isLockUnlockServiceAvailable: Boolean,
    isFlashAndHornServiceAvailable: Boolean,
    isRemotePreTripClimaServiceAvailable: Boolean,
    isRemoteHeatingServiceAvailable: Boolean,
    isLockUnlockServiceActive: Boolean,
    isFlashAndHornServiceActive: Boolean,
    isRemotePreTripClimaServiceActive: Boolean,
    isRemoteHeatingServiceActive: Boolean
): MutablePreferences {
    // Copies so the passed snapshot stays untouched; the returned copy is saved only if the caller
    // writes it back, for example by returning it from a DataStore edit or update block.
    val updatedPrefs = preferences.toMutablePreferences()

    // Update all the values in the preferences
    updatedPrefs[VehicleStatusWidgetStateKeys.carImagePath] = carImagePath
    updatedPrefs[VehicleStatusWidgetStateKeys.carHexColorString] = carHexColorString
    updatedPrefs[VehicleStatusWidgetStateKeys.lastUpdate] = lastUpdate
    updatedPrefs[VehicleStatusWidgetStateKeys.totalRange] = totalRange
    updatedPrefs[VehicleStatusWidgetStateKeys.rangeUnit] = rangeUnit
    updatedPrefs[VehicleStatusWidgetStateKeys.shouldShowLoginLayout] = shouldShowLoginLayout

    // Availability flags and the active flags below are stored under separate keys; neither set is
    // derived from the other here.
    updatedPrefs[VehicleStatusWidgetStateKeys.isLockUnlockServiceAvailable] = isLockUnlockServiceAvailable
    updatedPrefs[VehicleStatusWidgetStateKeys.isFlashAndHornServiceAvailable] = isFlashAndHornServiceAvailable
    updatedPrefs[VehicleStatusWidgetStateKeys.isRemotePreTripClimaServiceAvailable] = isRemotePreTripClimaServiceAvailable
    updatedPrefs[VehicleStatusWidgetStateKeys.isRemoteHeatingServiceAvailable] = isRemoteHeatingServiceAvailable

    updatedPrefs[VehicleStatusWidgetStateKeys.isLockUnlockServiceActive] = isLockUnlockServiceActive
    updatedPrefs[VehicleStatusWidgetStateKeys.isFlashAndHornServiceActive] = isFlashAndHornServiceActive
    updatedPrefs[VehicleStatusWidgetStateKeys.isRemotePreTripClimaServiceActive] = isRemotePreTripClimaServiceActive
    updatedPrefs[VehicleStatusWidgetStateKeys.isRemoteHeatingServiceActive] = isRemoteHeatingServiceActive

    return updatedPrefs
}
