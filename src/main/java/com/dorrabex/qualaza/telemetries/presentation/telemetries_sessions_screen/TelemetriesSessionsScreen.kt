/*
 * Shows the sessions recorded for the telemetry currently selected in a shared
 * TelemetriesViewModel. The root composable collects state from that shared view model and from a
 * screen-specific one. It loads sessions whenever the selected telemetry changes, and it turns a
 * card click into an update of the shared selection plus a mark-as-seen call.
 * TelemetriesSessionsScreen itself holds no state: it draws a nav bar and a header, then either
 * shimmer rows while loading or one card per session. On a card click the interaction is sent
 * before the navigation event, so the shared selection is already set when the next screen opens.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.utils.toTimerOrNull
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesState
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetriesUserGuideBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

/**
 * Binds the two view models to the stateless screen; the shared telemetriesViewModel is passed in,
 * so the selection made here stays visible to other screens that use the same instance.
 */
@Composable
fun TelemetriesSessionsScreenRoot(
    telemetriesViewModel: TelemetriesViewModel,
    telemetriesSessionsScreenViewModel: TelemetriesSessionsScreenViewModel = koinViewModel(),
    onNavigation: (TelemetriesSessionsScreenActions.Navigation) -> Unit
){

    val state by telemetriesSessionsScreenViewModel.state.collectAsStateWithLifecycle()
    val telemetriesState by telemetriesViewModel.state.collectAsStateWithLifecycle()

    // The handler is remembered with both view models as keys, so the same lambda instance
    // survives recompositions and is rebuilt only if either view model changes.
    val onInteraction = remember(telemetriesViewModel,telemetriesSessionsScreenViewModel) {
        { interaction: TelemetriesSessionsScreenActions.Interaction ->
            when (interaction) {
                is TelemetriesSessionsScreenActions.Interaction.OnTelemetrySessionClickClick -> {
                    telemetriesViewModel.updateTelemetrySession(
                        interaction.telemetrySession,
                        interaction.currentLap
                    )
                    // A session without an id is marked using an empty string rather than being
                    // skipped.
                    telemetriesSessionsScreenViewModel.markTelemetrySessionAsSeen(interaction.telemetrySession.id ?: "")
                }

            }
        }
    }

    // Runs again each time the selected telemetry changes; while it is null nothing is fetched,
    // and the screen state keeps whatever sessions it already had.
    LaunchedEffect(telemetriesState.telemetry) {
        telemetriesState.telemetry?.let {
            telemetriesSessionsScreenViewModel.getTelemetrySessions(it)
        }
    }


    TelemetriesSessionsScreen(
        telemetriesSessionsScreenState = state,
        telemetriesState = telemetriesState,
        onNavigation = onNavigation,
        onInteraction = onInteraction,
    )

}


/**
 * Draws only from the state it is given and sends user actions through the two callbacks, which
 * lets the preview drive it with fixed state.
 */
@Composable
fun TelemetriesSessionsScreen(
    telemetriesSessionsScreenState: TelemetriesSessionsScreenState,
    telemetriesState: TelemetriesState,
    onNavigation: (TelemetriesSessionsScreenActions.Navigation) -> Unit,
    onInteraction: (TelemetriesSessionsScreenActions.Interaction) -> Unit,
) {

    // The user guide bottom sheet is opened through an extension on this scope, so it lives as
    // long as this composable stays in composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {

        LamboNavBar {
            startItems {
                backIcon(
                    onClick = {
                        onNavigation(TelemetriesSessionsScreenActions.Navigation.OnBack)
                    }
                )
                custom {
                    // Falls back to an empty title when no telemetry is selected.
                    Text(
                        text = telemetriesState.telemetry?.trackName ?: "",
                        style = Tokens.typography.body1.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                    )
                }
            }
            endItems {
                infoIcon(
                    onClick = {
                        scope.telemetriesUserGuideBottomSheet()
                    }
                )
            }
        }


        // The header is always the first list item, in both the loading and the loaded branch.
        LazyColumn {
            item {
                Spacer32()
                Text(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    text = telemetriesState.telemetry?.trackName?.uppercase(Locale.ROOT) ?: "",
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                )

                Spacer24()
                Text(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    text = TranslationProvider.translateString("telemetry_session_details_desc"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
                )
                Spacer32()
            }
            if (telemetriesSessionsScreenState.isLoading) {
                // A fixed count of three shimmer rows stands in for the list while isLoading is
                // true, whatever the real number of sessions.
                items(3) {
                    LamboShimmerMedium(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    )
                    Spacer24()
                }
            } else {
                // Index-based items: the title shows index+1, while currentLap gets the zero-based
                // index, so the first card reads as lap 1 but reports currentLap 0.
                items(telemetriesSessionsScreenState.telemetrySessions.size) { index ->
                    val session = telemetriesSessionsScreenState.telemetrySessions[index]
                    // bestLap falls back to "00:00.000" when toTimerOrNull cannot format the
                    // value, so a card never shows an empty best lap.
                    TelemetrySessionsCard(
                        modifier = Modifier.padding(
                            horizontal = Tokens.paddings.p3
                        ),
                        title = "${TranslationProvider.translateString("telemetry_details_lap_title")} ${index+1}",
                        date = session.date,
                        time = session.time,
                        averageSpeed = session.averageSpeed,
                        maxSpeed = session.maxSpeed,
                        bestLap = session.bestLap.toTimerOrNull() ?: "00:00.000",
                        lapsNumber = session.lapsNumber,
                        isNew = session.isNew,
                        lengthMeasurementSystem = telemetriesSessionsScreenState.lengthMeasurementSystem,
                        onClick = {
                            onInteraction(
                                TelemetriesSessionsScreenActions.Interaction.OnTelemetrySessionClickClick(
                                    telemetrySession = session,
                                    currentLap = index
                                )
                            )
                            onNavigation(TelemetriesSessionsScreenActions.Navigation.OnTelemetrySessionClick)
                        }
                    )
                    // The spacer sits inside each item, so the list also ends with a 24 spacer
                    // after the last card.
                    Spacer24()
                }
            }
        }


    }


}

/**
 * Previews the loading layout, with three shimmer rows under a header whose title is "TRACK NAME".
 */
@PreviewAllDevices
@Composable
private fun TelemetriesSessionsScreenPreview() {

    LamborghiniTheme(
        darkTheme = true,
        content = {
            TelemetriesSessionsScreen(
                telemetriesSessionsScreenState = TelemetriesSessionsScreenState(
                    isLoading = true
                ),
                telemetriesState = TelemetriesState(
                    telemetry = Telemetry(
                        id = "",
                        trackName = "Track Name",
                        isNew = false
                    )
                ),
                onInteraction = {},
                onNavigation = {},
            )
        })
}
