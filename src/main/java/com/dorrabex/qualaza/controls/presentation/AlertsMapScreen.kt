/*
 * Shows a full-screen map with a marker and an alert-radius circle, and starts the
 * alert-completion flow as soon as the screen appears. It reads three state flows from
 * ControlsViewModel as Compose state, so the map recomposes whenever the radius centre, radius,
 * car image or vehicle rotation changes. Two one-time effects run on entry. One asks for the
 * distance from the vehicle to the radius centre. The other marks the radius bottom sheet as
 * showing and then runs the flow, which ends by calling onBack.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.controls.presentation.handlers.startCompleteAlertsFlow
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AlertsMapScreen(
    controlsViewModel: ControlsViewModel = koinViewModel(),
    goToContactCenter: () -> Unit,
    onBack: () -> Unit
) {
    // This scope is cancelled when the screen leaves composition, and the alerts flow started with
    // it is cancelled too.
    val scope = rememberCoroutineScope()
    val alertsState by controlsViewModel.alertsState.collectAsState()
    val controlsScreenState by controlsViewModel.controlsScreenState.collectAsState()
    val carFinderServiceState by controlsViewModel.carFinderServiceState.collectAsState()
    // With a Unit key the effect runs only once, so it uses the vehicle position from the first
    // composition and ignores later updates.
    LaunchedEffect(Unit) {
        controlsViewModel.getDistanceFromRadiusCenter(carFinderServiceState.vehiclePosition)
    }
    LaunchedEffect(Unit) {
        // This is set before the flow starts, so the flag reads true until the flow changes it.
        controlsViewModel.updateIsCurrentlyShowingRadiusBottomSheet(true)
        scope.startCompleteAlertsFlow(
            controlsViewModel = controlsViewModel,
            goToContactCenter = goToContactCenter,
            onTerminateFlow = {
                if (alertsState.isCurrentlyShowingRadiusBottomSheet) {
                    // The delegated alertsState is read when the flow terminates, so this event
                    // fires only if the radius sheet is still showing at that moment.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetRadiusBack)
                }
                onBack()
            }
        )
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeSystem.onSurface.base11,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 500 dp bottom padding keeps that band of the map clear of the marker and circle
            // layout. If the radius centre is null, the marker falls back to defaultMapPosition.
            LamboMap(
                mapConfiguration = MapConfiguration(
                    paddingValues = PaddingValues(
                        top = 0.dp,
                        bottom = 500.dp,
                    ),
                    offset = Offset(
                        x = -0.03f,
                        y = 0f,
                    )
                ),
                markerConfiguration = MarkerConfiguration(
                    position = alertsState.radiusCenterPosition
                        ?: defaultMapPosition,
                    iconUrl = controlsScreenState.carMiniatureImage,
                    rotation = carFinderServiceState.vehicleRotation
                ),
                mainCircleRadius = alertsState.alerts.radius
            )
        }
    }
}

@Composable
private fun PreviewAlertsMap() {
    // The view model is left to its default, so rendering this needs a running Koin context.
    AlertsMapScreen(
        goToContactCenter = {},
        onBack = {},
    )
}
