package com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time

/**
 * Represents the possible actions that can be performed on the Preferred Charging Time Bottom Sheet.
 */
sealed interface PreferredChargingTimeActions {
    /**
     * All four actions are payload-free singletons, so a chosen time never travels with them.
     */
    data object OnGoBackClick : PreferredChargingTimeActions
    data object OnFromTimeClick : PreferredChargingTimeActions
    data object OnToTimeClick : PreferredChargingTimeActions
    data object OnConfirmClick : PreferredChargingTimeActions
}
