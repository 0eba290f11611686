/*
 * Shows the car's two remote charging routines and lets the user edit or toggle each.
 * RemoteBatteryScreenRoot collects the routines state from RoutinesViewModel and turns each
 * RemoteChargingActions value into a view model call or a bottom sheet. It wraps that handler in
 * an InteractionsHandler together with a mapping from actions to analytics events.
 * RemoteBatteryScreen is stateless: it draws a header and one SelectionBox per routine position,
 * FIRST and SECOND, and reports taps only as actions. Both slots follow the same rules, each
 * reading its own routine, which may be null when the slot holds none.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutineSettings
import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition
import com.dorrabex.qualaza.controls.presentation.actions.RemoteChargingActions
import com.dorrabex.qualaza.controls.presentation.components.departure_times_info.departureTimesInfoBottomSheet
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.format
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.timerSettingsBottomSheet
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import java.util.Date
import org.koin.androidx.compose.koinViewModel

/**
 * Nav bar title; it uses the same translation key as the uppercase header in the body.
 */
val remoteBatteryTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("remote_charging_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Renders the screen with a default RoutinesServiceState and a handler that drops every action.
 */
val remoteBatteryPreviewContent: @Composable () -> Unit = {
    RemoteBatteryScreen(
        routinesServiceState = RoutinesServiceState(),
        onAction = {}
    )
}

@Composable
fun RemoteBatteryScreenRoot(
    routinesViewModel: RoutinesViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onGoToContactCenter: () -> Unit,
) {
    // Scope of this composition, used as the receiver for the timer and info sheets.
    val coroutineScope = rememberCoroutineScope()
    // Kept as a State rather than delegated. Handlers read uiState.value when an action fires, so
    // they always see the latest routines. The screen reads it during composition and recomposes
    // on each emission.
    val uiState = routinesViewModel.routinesServiceState.collectAsState()

    // Keyed on Unit, so this is sent once per entry into the composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RemoteCharging.Screen.RoutinesPage)
    }

    // Back leaves through the callback, and a routine tap opens the timer sheet for that slot. The
    // help icon opens the departure times info sheet, and the toggles go straight to the view
    // model. Only the timer save and the toggles reach RoutinesViewModel.
    val onAction: (RemoteChargingActions) -> Unit = {
        when (it) {
            is RemoteChargingActions.OnGoBackClick -> {
                onGoBackClick()
            }
            is RemoteChargingActions.OnSetRoutine -> {
                // The slot's current settings, or null when it holds no routine; the timer sheet
                // starts from them. The when covers both positions, so the sheet always edits the
                // slot that was tapped.
                val routineSettings: BatteryRoutineSettings? = when (it.position) {
                    RoutinePosition.FIRST -> uiState.value.battery.firstRoutine
                    RoutinePosition.SECOND -> uiState.value.battery.secondRoutine
                }
                // On save, each field of the sheet's result goes to the view model for the
                // position carried by the action. The contact center callback is passed along
                // unchanged.
                coroutineScope.timerSettingsBottomSheet(
                    initialState = routineSettings,
                    onSaveTimerClick = { result ->
                        routinesViewModel.setBatteryRoutine(
                            position = it.position,
                            date = result.departureTime,
                            isClimaActive = result.isPreTripClimatizationEnabled,
                            preferredChargingTime = result.preferredChargingTime,
                            frequency = result.repeatTimerFrequency,
                            goToContactCenter = onGoToContactCenter,
                        )
                    }
                )
            }
            is RemoteChargingActions.OnHelpIconClick -> {
                coroutineScope.departureTimesInfoBottomSheet()
            }
            is RemoteChargingActions.OnToggleFirstRoutine -> {
                // currentlyActive carries the status before the tap, read from isActive on the row.
                // When no routine exists, departure falls back to the current time, climatisation
                // to false, and charging time and frequency to null.
                routinesViewModel.toggleBatteryRoutine(
                    position = RoutinePosition.FIRST,
                    currentlyActive = it.currentStatus,
                    date = uiState.value.battery.firstRoutine?.departureDate ?: Date(),
                    isClimaActive = uiState.value.battery.firstRoutine?.isClimaActive ?: false,
                    preferredChargingTime = uiState.value.battery.firstRoutine?.preferredChargingTime,
                    frequency = uiState.value.battery.firstRoutine?.frequency,
                    goToContactCenter = onGoToContactCenter
                )
            }
            is RemoteChargingActions.OnToggleSecondRoutine -> {
                // Same as the first slot, but for SECOND and with its own routine's fields. The
                // same fallbacks apply when that slot holds no routine.
                routinesViewModel.toggleBatteryRoutine(
                    position = RoutinePosition.SECOND,
                    currentlyActive = it.currentStatus,
                    date = uiState.value.battery.secondRoutine?.departureDate ?: Date(),
                    isClimaActive = uiState.value.battery.secondRoutine?.isClimaActive ?: false,
                    preferredChargingTime = uiState.value.battery.secondRoutine?.preferredChargingTime,
                    frequency = uiState.value.battery.secondRoutine?.frequency,
                    goToContactCenter = onGoToContactCenter
                )
            }
        }
    }

    // Maps each action to its analytics event. The help icon and both toggles are tracked, while
    // back and the routine tap map to null. The cases match those handled in onAction.
    val trackEvent = { interaction: RemoteChargingActions ->
        when (interaction) {
            is RemoteChargingActions.OnGoBackClick -> null
            is RemoteChargingActions.OnHelpIconClick -> AnalyticsValues.RemoteCharging.Event.TutorialIcon
            is RemoteChargingActions.OnToggleFirstRoutine, is RemoteChargingActions.OnToggleSecondRoutine -> AnalyticsValues.RemoteCharging.Event.ActivateRoutineToggle
            is RemoteChargingActions.OnSetRoutine -> null
        }
    }

    // Built from the action handler and the event mapping, and passed to the screen as its single
    // onAction.
    val interactionHandler = InteractionsHandler(
        onHandleInteraction = onAction,
        eventForInteraction = trackEvent
    )

    // Reading uiState.value here, during composition, is what makes the screen recompose on each
    // new routines state.
    RemoteBatteryScreen(
        routinesServiceState = uiState.value,
        onAction = interactionHandler
    )
}

@Composable
fun RemoteBatteryScreen(
    routinesServiceState: RoutinesServiceState,
    onAction: (RemoteChargingActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back arrow and title go at the start, the help icon at the end. Both icons report
        // actions rather than calling callbacks.
        LamboNavBar(
            content = {
                startItems {
                    backIcon(
                        onClick = {
                            onAction(RemoteChargingActions.OnGoBackClick)
                        }
                    )
                    custom {
                        remoteBatteryTitleSlot()
                    }
                }
                endItems {
                    // Color.Unspecified leaves the drawable's own colours untinted. The tap is
                    // handled by the opacity-effect clickable, not an IconButton.
                    custom {
                        Icon(
                            painter = painterResource(R.drawable.ic_help),
                            contentDescription = "remote charging help icon",
                            modifier = Modifier
                                .clickableOpacityEffect {
                                    onAction(RemoteChargingActions.OnHelpIconClick)
                                },
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        )
        // Only the body scrolls, under the fixed nav bar; the horizontal padding keeps the routine
        // boxes off the edges.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header: uppercase title, then the description, then the two routine boxes, separated
            // by fixed spacers.
            Spacer32()
            Text(
                text = TranslationProvider.translateString("remote_charging_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5,
            )
            Spacer40()
            Text(
                text = TranslationProvider.translateString("remote_charging_routine_desc"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.body3.regular,
            )
            Spacer24()

            // Departure dates of the two slots, null for an empty slot. Each drives the time in
            // the title and the date fallback of the subtitle. For example, with no first routine
            // the title is the translated leave_at text followed by a space and "-".
            val firstEventDate = routinesServiceState.battery.firstRoutine?.departureDate
            val secondEventDate = routinesServiceState.battery.secondRoutine?.departureDate

            // The subtitle resolves in order: formatted repeat frequency, then the translated
            // "today" if the departure is today, then the date as dd_MM_yyyy, then "-". A one-off
            // departure on a later day shows its date, for example 05/03/2025 in that pattern. The
            // toggle sends the current isActive value, or false when there is no routine. The
            // fan icon shows only when climatisation is active and is null otherwise.
            SelectionBox(
                title = TranslationProvider.translateString("leave_at") +
                        " " +
                        (firstEventDate?.let { DateUtils.format(it, DatePattern.HH_mm) } ?: "-"),
                // Repeat days take precedence over the departure day
                subtitle = routinesServiceState.battery.firstRoutine?.frequency?.let {
                    it.format()
                } ?: (if (firstEventDate?.let { DateUtils.isToday(it) } == true)
                    TranslationProvider.translateString("today")
                else
                    firstEventDate?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) }
                        ?: "-"),
                checked = routinesServiceState.battery.firstRoutine?.isActive ?: false,
                enabled = true,
                progress = routinesServiceState.battery.firstRoutine?.isPending ?: false,
                onToggleChange = {
                    onAction(RemoteChargingActions.OnToggleFirstRoutine(routinesServiceState.battery.firstRoutine?.isActive ?: false))
                },
                onClick = {
                    onAction(RemoteChargingActions.OnSetRoutine(RoutinePosition.FIRST))
                },
                icon2 = routinesServiceState.battery.firstRoutine?.isClimaActive
                    ?.let { if (it) R.drawable.ic_fan_on else null },
                icon1 = R.drawable.ic_charging,
            )
            Spacer16()
            // Mirrors the first box field by field, but reads secondRoutine and raises the SECOND
            // actions.
            SelectionBox(
                title = TranslationProvider.translateString("leave_at") +
                        " " +
                        (secondEventDate?.let { DateUtils.format(it, DatePattern.HH_mm) } ?: "-"),
                subtitle = routinesServiceState.battery.secondRoutine?.frequency?.let {
                    it.format()
                } ?: (if (secondEventDate?.let { DateUtils.isToday(it) } == true)
                    TranslationProvider.translateString("today")
                else
                    secondEventDate?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) }
                        ?: "-"),
                checked = routinesServiceState.battery.secondRoutine?.isActive ?: false,
                enabled = true,
                progress = routinesServiceState.battery.secondRoutine?.isPending ?: false,
                onToggleChange = {
                    onAction(RemoteChargingActions.OnToggleSecondRoutine(routinesServiceState.battery.secondRoutine?.isActive ?: false))
                },
                onClick = {
                    onAction(RemoteChargingActions.OnSetRoutine(RoutinePosition.SECOND))
                },
                icon2 = routinesServiceState.battery.secondRoutine?.isClimaActive
                    ?.let { if (it) R.drawable.ic_fan_on else null },
                icon1 = R.drawable.ic_charging,
            )
        }
    }
}

/**
 * Preview in the dark theme with a default routines state and no-op actions.
 */
@Composable
@PreviewAllDevices
fun RemoteBatteryScreenPreview() {
    LamborghiniTheme(
        darkTheme = true
    ) {
        RemoteBatteryScreen(
            routinesServiceState = RoutinesServiceState(),
            onAction = {}
        )
    }
}
