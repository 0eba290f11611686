/*
 * Holds the UI state of a remote battery charging service and derives two display values from it:
 * a localized remaining-time label and whether starting a charge can be offered now.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

data class RemoteBatteryServiceState constructor(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = true,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    private val isStartChargingAllowed: Boolean = false,
    val isCharging: Boolean = false,
    val chargingComplete: Boolean = false,
    val timeLeftToCharge: Double? = null,
    val isChargerConnected: Boolean = false,
) : BaseServiceState {
    val timeLeftToChargeFormatted: String
        get() {
            // With no remaining time the label is a dash, not zero.
            val leftToCharge = this.timeLeftToCharge ?: return "-"
            // The value is truncated to a whole number and split by 60; for example 135.7 gives 2
            // hours and 15 minutes, while 45.0 takes the else branch as 45 min left.
            val hours = leftToCharge.toInt() / 60
            val minutes = leftToCharge.toInt() % 60
            return when {
                hours > 0 -> "$hours ${TranslationProvider.translateString("hour_sigla")} $minutes ${
                    TranslationProvider.translateString(
                        "min"
                    )
                } ${TranslationProvider.translateString("left")}"

                else -> "$minutes ${TranslationProvider.translateString("min")} ${
                    TranslationProvider.translateString(
                        "left"
                    )
                }"
            }
        }
    /**
     * True only when starting is allowed, the charger is connected, and no charge is running or
     * already complete.
     */
    val canStartChargingNow: Boolean
        get() = isStartChargingAllowed && !isCharging && !chargingComplete &&
                isChargerConnected
}
