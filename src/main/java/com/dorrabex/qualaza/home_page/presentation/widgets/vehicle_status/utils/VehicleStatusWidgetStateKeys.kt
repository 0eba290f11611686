package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * [VehicleStatusWidgetStateKeys] object stores the DataStore preferences keys
 * for the Vehicle Status Widget Layout.
 */
object VehicleStatusWidgetStateKeys {
    /**
     * [carImagePath] contains the path of the car image saved in the app data storage.
     */
    val carImagePath = stringPreferencesKey(name = "vehicle_status_car_image_path")

    /**
     * [carHexColorString] contains the hex color string of the vehicle.
     */
    val carHexColorString =
        stringPreferencesKey(name = "vehicle_status_car_hex_color_string")

    /**
     * [lastUpdate] contains the last update timestamp of the widget.
     */
    val lastUpdate = stringPreferencesKey(name = "vehicle_status_last_update")

    /**
     * [totalRange] contains the total range left.
     */
    val totalRange = stringPreferencesKey(name = "vehicle_status_total_range")

    /**
     * [rangeUnit] contains the range unit of measure.
     */
    val rangeUnit = stringPreferencesKey(name = "vehicle_status_range_unit")

    /**
     * [shouldShowLoginLayout] indicates if the widget should show the
     * login layout or not.
     */
    val shouldShowLoginLayout =
        booleanPreferencesKey(name = "vehicle_status_should_show_login_layout")

    /**
     * [isLockUnlockServiceAvailable] indicates if the Lock/Unlock service
     * is available or not.
     */
    val isLockUnlockServiceAvailable =
        booleanPreferencesKey(name = "vehicle_status_is_lock_unlock_service_available")

    /**
     * [isLockUnlockServiceActive] indicates if the Lock/Unlock
     * service is active or not.
     */
    val isLockUnlockServiceActive =
        booleanPreferencesKey(name = "vehicle_status_is_lock_unlock_service_active")

    /**
     * [isFlashAndHornServiceAvailable] indicates if the Flash and Horn
     * service is available or not.
     */
    val isFlashAndHornServiceAvailable =
        booleanPreferencesKey(name = "vehicle_status_is_flash_and_horn_service_available")

    /**
     * [isFlashAndHornServiceActive] indicates if the Flash and Horn
     * service is active or not.
     */
    val isFlashAndHornServiceActive =
        booleanPreferencesKey(name = "vehicle_status_is_flash_and_horn_service_active")

    /**
     * [isRemotePreTripClimaServiceAvailable] indicates if the Remote Pre-Trip
     * Clima service is available or not.
     */
    val isRemotePreTripClimaServiceAvailable =
        booleanPreferencesKey(
            name = "vehicle_status_is_remote_pre_trip_clima_service_available"
        )

    /**
     * [isRemotePreTripClimaServiceActive] indicates if the Remote Pre-Trip
     * clima service is active or not.
     */
    val isRemotePreTripClimaServiceActive =
        booleanPreferencesKey(
            name = "vehicle_status_is_remote_pre_trip_clima_service_active"
        )

    /**
     * [isRemoteHeatingServiceAvailable] indicates if the Remote Heating
     * service is available or not.
     */
    val isRemoteHeatingServiceAvailable =
        booleanPreferencesKey(name = "vehicle_status_is_remote_heating_service_available")

    /**
     * [isRemoteHeatingServiceActive] indicates if the Remote Heating
     * service is active or not.
     */
    val isRemoteHeatingServiceActive =
        booleanPreferencesKey(name = "vehicle_status_is_remote_heating_service_active")

    /**
     * [chosenVin] contains the selected vehicle VIN to present data in the widget.
     */
    val chosenVin = stringPreferencesKey(name = "vehicle_status_chosen_vin")
}
