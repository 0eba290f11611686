/*
 * Declares the typed Preferences DataStore keys under which car finder widget state is kept. Each
 * key's type (string, boolean or int) fixes the type of value stored under its name, so readers
 * and writers must use the same key object.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Being internal, these keys are visible only within this module.
 */
internal object CarFinderWidgetStateKeys {
    val mapImagePath = stringPreferencesKey(name = "map_image_path")
    val carImagePath = stringPreferencesKey(name = "car_image_path")
    val carHexColorString = stringPreferencesKey(name = "car_hex_color_string")
    val distance = stringPreferencesKey(name = "distance")
    val address = stringPreferencesKey(name = "address")
    val lastUpdate = stringPreferencesKey(name = "last_update")
    val isCarPositionAvailable = booleanPreferencesKey(name = "is_car_position_available")
    val shouldShowLoginLayout = booleanPreferencesKey(name = "should_show_login_layout")
    val isSearchPoiEnabled = booleanPreferencesKey(name = "is_search_poi_enabled")
    /**
     * The rotation is the only value stored as an Int.
     */
    val carImageRotation = intPreferencesKey(name = "car_image_rotation")
    val chosenVin = stringPreferencesKey(name = "chosen_vin")
}
