/*
 * Three payload-free click actions; the interface isn't sealed, so when expressions over it need
 * an else branch.
 */
package com.dorrabex.qualaza.controls.presentation.actions

interface RechargeBatteryActions {
    data object OnStartChargingClick : RechargeBatteryActions
    data object OnRoutinesClick : RechargeBatteryActions
    data object OnGoBackClick : RechargeBatteryActions
}
