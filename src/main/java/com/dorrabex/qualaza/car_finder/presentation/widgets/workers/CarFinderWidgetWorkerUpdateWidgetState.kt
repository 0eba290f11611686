/*
 * Builds the widget's next state by copying the current preferences into a mutable set and
 * overwriting every widget key with the given values. It returns that copy and does not write it
 * anywhere itself. Keys not set here keep their earlier values.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys

internal fun CarFinderWidgetWorker.updateWidgetState(
    preferences: Preferences,
    mapImagePath: String,
    carImagePath: String,
    carColor: String,
    distance: String,
    isCarPositionAvailable: Boolean,
    shouldShowLoginLayout: Boolean,
    isSearchPoiEnabled: Boolean,
    calculatedAddress: String?,
    carImageRotation: Int
): MutablePreferences {
    // Working on a copy leaves the passed preferences unchanged.
    val updatedPreferences = preferences.toMutablePreferences()

    updatedPreferences[CarFinderWidgetStateKeys.mapImagePath] = mapImagePath
    updatedPreferences[CarFinderWidgetStateKeys.carImagePath] = carImagePath
    updatedPreferences[CarFinderWidgetStateKeys.carHexColorString] = carColor
    updatedPreferences[CarFinderWidgetStateKeys.distance] = distance
    // The last-update value is not a parameter; it is computed at call time.
    updatedPreferences[CarFinderWidgetStateKeys.lastUpdate] = getFormatedLastUpdate()
    updatedPreferences[CarFinderWidgetStateKeys.isCarPositionAvailable] = isCarPositionAvailable
    updatedPreferences[CarFinderWidgetStateKeys.shouldShowLoginLayout] = shouldShowLoginLayout
    updatedPreferences[CarFinderWidgetStateKeys.isSearchPoiEnabled] = isSearchPoiEnabled
    // A null address is stored as "N/A", so this key always holds text.
    updatedPreferences[CarFinderWidgetStateKeys.address] = calculatedAddress ?: "N/A"
    updatedPreferences[CarFinderWidgetStateKeys.carImageRotation] = carImageRotation

    return updatedPreferences
}
