/*
 * Provides one preview lambda that renders HomePageScreen with fixed inputs. Every service state
 * is default-constructed except pre-trip climate. Pre-trip climate uses INTERNATIONAL temperature
 * units, matching the measurement system in the page state, so the units shown in the preview
 * agree.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState

internal object ComposableSingletonsHomePageScreen {

    /**
     * Sets isPreview to true. Both the navigation and the interaction callbacks are empty lambdas,
     * so taps and navigation requests in the preview are dropped.
     */
    val previewLambda: @Composable () -> Unit = {
        HomePageScreen(
            pageState = HomePageScreenState(
                measurementSystem = MeasurementSystem.INTERNATIONAL,
            ),
            isPreview = true,
            vsrServiceState = VsrServiceState(),
            honkAndFlashState = HonkAndFlashServiceState(),
            carFinderState = CarFinderServiceState(),
            rtsServiceState = RtsServiceState(),
            pretripCabinClimateState = RemotePreTripClimaServiceState(
                temperatureMeasurementSystem = MeasurementSystem.INTERNATIONAL,
            ),
            lockUnlockServiceState = LockUnlockServiceState(),
            remoteBatteryServiceState = RemoteBatteryServiceState(),
            remoteHeatingServiceState = RemoteHeatingServiceState(),
            vtsServiceState = VtsServiceState(),
            onNavigationEvent = {},
            onInteractionEvent = {},
        )
    }
}
