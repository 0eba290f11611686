package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils

/**
 * [VehicleStatusWidgetQuickActionTypes] contains a list of the quick actions types
 * supported in the Vehicle Status Widget.
 */
enum class VehicleStatusWidgetQuickActionTypes {
    /**
     * The lock pair and flash pair map to shared state keys; both remote modes keep separate keys.
     */
    FLASH_AND_HORN,
    LOCK,
    UNLOCK,
    REMOTE_HEATING,
    REMOTE_CLIMA
}
