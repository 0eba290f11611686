/*
 * Decides whether the vehicle status widget may show vehicle data and, for the big widget only,
 * which quick actions are available, and writes the results into the shared boolean references.
 * Every result depends on a stored per-VIN flag that records whether the user accepted that
 * vehicle's terms and conditions.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState

import kotlin.jvm.internal.Ref

internal suspend fun VehicleStatusWidgetWorker.termsAndConditionsCheckJob(
    vin: String,
    areWidgetDataAvailable: Ref.BooleanRef,
    isConnectible: Boolean,
    isBigWidget: Boolean,
    isLockUnlockServiceAvailable: Ref.BooleanRef,
    lockUnlockServiceState: LockUnlockServiceState?,
    isCurrentVehicleInPrivacyMode: Boolean,
    isFlashAndHornServiceAvailable: Ref.BooleanRef,
    honkAndFlashServiceState: HonkAndFlashServiceState?,
    isRemotePreTripClimaServiceAvailable: Ref.BooleanRef,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState?,
    isRemoteHeatingServiceAvailable: Ref.BooleanRef,
    remoteHeatingServiceState: RemoteHeatingServiceState?
) {
    // Builds the preference key for this vehicle. For example, the VIN ABC123 gives the key
    // accept_vehicle_terms_and_conditions/ABC123.
    val vinSubPath = "accept_vehicle_terms_and_conditions/{identifier}".replace("{identifier}", vin)
    val hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle = preferencesManager.getBooleanOnce(vinSubPath)
    // Widget data is shown only when the terms are accepted and the vehicle is connectible.
    areWidgetDataAvailable.element = hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle && isConnectible

    // For the small widget the four availability references are left as the caller set them.
    if (isBigWidget) {
        // Each quick action needs a non-null state that reports itself available, a vehicle that
        // is not in privacy mode, and accepted terms. A null state makes the action unavailable.
        isLockUnlockServiceAvailable.element = lockUnlockServiceState != null
                && lockUnlockServiceState.isAvailable
                && !isCurrentVehicleInPrivacyMode
                && hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle

        isFlashAndHornServiceAvailable.element = honkAndFlashServiceState != null
                && honkAndFlashServiceState.isAvailable
                && !isCurrentVehicleInPrivacyMode
                && hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle

        isRemotePreTripClimaServiceAvailable.element = remotePreTripClimaServiceState != null
                && remotePreTripClimaServiceState.isAvailable
                && !isCurrentVehicleInPrivacyMode
                && hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle

        isRemoteHeatingServiceAvailable.element = remoteHeatingServiceState != null
                && remoteHeatingServiceState.isAvailable
                && !isCurrentVehicleInPrivacyMode
                && hasUserAcceptedTermsAndConditionsForCurrentConnectedVehicle
    }
}
