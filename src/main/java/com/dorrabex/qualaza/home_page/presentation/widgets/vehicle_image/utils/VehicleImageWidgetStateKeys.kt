/*
 * Holds the DataStore Preferences keys for the vehicle image widget state: three strings for the
 * logo path, image path and hex colour, a flag that picks the login layout, and the chosen VIN.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object VehicleImageWidgetStateKeys {
    val carLogoPath = stringPreferencesKey("vehicle_image_car_logo_path")
    val carImagePath = stringPreferencesKey("vehicle_image_car_image_path")
    val carHexColorString = stringPreferencesKey("vehicle_image_car_hex_color_string")

    val shouldShowLoginLayout = booleanPreferencesKey("vehicle_image_should_show_login_layout")

    /**
     * Unlike the other keys, this key's name has no "vehicle_image_" prefix.
     */
    val chosenVin = stringPreferencesKey("chosen_vin")
}
