/*
 * Shows a timer-settings bottom sheet whose edits live in a view model and are handed back to the
 * caller on save. timerSettingsBottomSheet opens the sheet from a coroutine scope and maps its
 * close, save, repeat and preferred-time callbacks onto the dismiss function it receives.
 * TimerSettingsBottomSheetRoot collects the view model's state, seeds it once from initialState,
 * and turns each TimerSettingsActions value into a view model call, a picker launch or a caller
 * callback. TimerSettingsBottomSheet only draws the given state and reports taps as actions, so
 * data flows view model → state → layout → action → view model.
 */
package com.dorrabex.qualaza.controls.presentation.components.timer_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutineSettings
import com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time.preferredChargingTimeBottomSheet
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.repeatTimerBottomSheet
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.format
import com.dorrabex.qualaza.controls.presentation.view_models.RemoteChargingBottomSheetsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.rememberDateTimePickerLauncher
import com.dorrabex.qualaza.core.presentation.utils.rememberTimePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The repeat and preferred-time branches pass true plus a block that opens a follow-up sheet, and
 * they give that sheet the caller's onSaveTimerClick directly. A save made there therefore reaches
 * the caller without coming back through this sheet.
 */
fun CoroutineScope.timerSettingsBottomSheet(
    initialState: BatteryRoutineSettings? = null,
    onSaveTimerClick: (RemoteBatteryTimerSettingsState) -> Unit
) {
    // Close and save both call dismiss with false and null. On save, dismiss is called before the
    // caller receives the state.
    bottomSheetDismissWithAction { dismiss ->
        TimerSettingsBottomSheetRoot(
            initialState = initialState,
            onCloseButtonClick = { dismiss(false, null) },
            onSaveTimerClick = {
                dismiss(false, null)
                onSaveTimerClick(it)
            },
            onRepeatTimerClick = {
                dismiss(true) {
                    // The follow-up sheets are seeded from the initialState passed to this
                    // function, not from edits made in this sheet. For example, a departure time
                    // changed here is not part of repeatTimerBottomSheet's initial frequency.
                    repeatTimerBottomSheet(
                        initialState = initialState?.frequency,
                        onSaveTimerClick = onSaveTimerClick
                    )
                }
            },
            onPreferredChargingTimeClick = {
                dismiss(true) {
                    preferredChargingTimeBottomSheet(
                        initialState = initialState?.preferredChargingTime,
                        onSaveTimerClick = onSaveTimerClick
                    )
                }
            }
        )
    }
}

@Composable
fun TimerSettingsBottomSheetRoot(
    initialState: BatteryRoutineSettings?,
    viewModel: RemoteChargingBottomSheetsViewModel = koinViewModel(),
    onCloseButtonClick: () -> Unit,
    onSaveTimerClick: (RemoteBatteryTimerSettingsState) -> Unit,
    onRepeatTimerClick: () -> Unit,
    onPreferredChargingTimeClick: () -> Unit
) {
    val bottomSheetState by viewModel.remoteBatteryTimerSettingsState.collectAsStateWithLifecycle()

    val datePickerLauncher = rememberDateTimePickerLauncher {
        viewModel.setDepartureTime(it)
    }
    val timePickerLauncher = rememberTimePickerLauncher {
        viewModel.setDepartureTime(it)
    }

    // The Unit key runs this once per entry into composition, so recompositions do not overwrite
    // user edits with initialState. With a null initialState the view model keeps whatever state
    // it already holds.
    LaunchedEffect(Unit) {
        if (initialState != null) {
            viewModel.updateTimerSettingsState(
                departureTime = initialState.departureDate,
                repeatTimerFrequency = initialState.frequency,
                preferredChargingTime = initialState.preferredChargingTime,
                isPreTripClimatizationEnabled = initialState.isClimaActive
            )
        }
    }

    TimerSettingsBottomSheet(
        state = bottomSheetState,
        onAction = { action ->
            when (action) {
                TimerSettingsActions.OnCloseIconClick -> {
                    viewModel.resetTimerSettings()
                    onCloseButtonClick()
                }

                is TimerSettingsActions.OnDepartureTimesClick -> {
                    if (action.isCyclic) timePickerLauncher.invoke() else datePickerLauncher.invoke()
                }

                TimerSettingsActions.OnPreferredChargingTimeClick -> {
                    onPreferredChargingTimeClick()
                }

                TimerSettingsActions.OnRepeatTimerClick -> {
                    onRepeatTimerClick()
                }

                TimerSettingsActions.OnPreTripClimatizationClick -> {
                    viewModel.togglePreTripClimatization()
                }

                TimerSettingsActions.OnSaveTimerClick -> {
                    // The analytics event is sent before the state is forwarded. Nothing here
                    // validates the state first.
                    AnalyticsHelper.sendEvent(AnalyticsValues.RemoteCharging.Event.SaveTimerSettings)
                    onSaveTimerClick(bottomSheetState)
                }

                is TimerSettingsActions.OnPreferredChargingTimeToggleClick -> {
                    // currentStatus is true when a preferred charging time is set. Turning it off
                    // clears the time in place, while turning it on takes the same path as tapping
                    // the row and leaves this sheet to pick a time.
                    if (action.currentStatus) {
                        viewModel.disablePreferredChargingTime()
                    } else {
                        onPreferredChargingTimeClick()
                    }
                }
            }
        }
    )
}

@Composable
fun TimerSettingsBottomSheet(
    state: RemoteBatteryTimerSettingsState,
    onAction: (TimerSettingsActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("timer_settings").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                modifier = Modifier.clickableNoEffect { onAction(TimerSettingsActions.OnCloseIconClick) },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            val isCyclic = state.repeatTimerFrequency.isNotEmpty()
            val preSelectedDate = if (isCyclic) state.getDepartureTimeText() else state.getDepartureDateTimeText()

            // onValueChange ignores input, so the field acts as a button; its onClick emits the
            // departure action carrying the same isCyclic used for the displayed text.
            LamboTextField(
                modifier = Modifier.fillMaxWidth(),
                value = preSelectedDate,
                label = TranslationProvider.translateString("clima_edit_text"),
                leadingIcon = R.drawable.ic_clock,
                onClick = { onAction(TimerSettingsActions.OnDepartureTimesClick(isCyclic = isCyclic)) },
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                onValueChange = {}
            )

            // The subtitle is the frequency passed through the imported format extension.
            LamboNavigationSections(
                title = TranslationProvider.translateString("repeat_timer"),
                theme = ComponentTheme.LIGHT,
                icon = R.drawable.ic_restart_timer,
                subtitle = state.repeatTimerFrequency.format(),
                onClick = { onAction(TimerSettingsActions.OnRepeatTimerClick) }
            )

            // A null preferredChargingTime means the feature is off: the switch shows unchecked
            // and the description falls back to the translated "not_available_small" text. The
            // toggle's currentStatus is recomputed from state when the click happens.
            SelectionBox(
                title = TranslationProvider.translateString("preferred_charging_time"),
                icon1 = R.drawable.ic_charging_time,
                description = state.preferredChargingTime?.formatted
                    ?: TranslationProvider.translateString("not_available_small"),
                theme = ComponentTheme.LIGHT,
                checked = state.preferredChargingTime != null,
                enabled = true,
                onToggleChange = { onAction(TimerSettingsActions.OnPreferredChargingTimeToggleClick(currentStatus = state.preferredChargingTime != null)) },
                onClick = { onAction(TimerSettingsActions.OnPreferredChargingTimeClick) }
            )

            // Tapping the row and flipping the switch emit the same action, so either one toggles
            // pre-trip climatization through the view model.
            SelectionBox(
                title = TranslationProvider.translateString("pre_trip_climatization_title"),
                description = TranslationProvider.translateString("pre_trip_climatization_desc"),
                onClick = { onAction(TimerSettingsActions.OnPreTripClimatizationClick) },
                onToggleChange = { onAction(TimerSettingsActions.OnPreTripClimatizationClick) },
                checked = state.isPreTripClimatizationEnabled,
                enabled = true,
                theme = ComponentTheme.LIGHT,
                icon1 = R.drawable.ic_fan_on
            )
        }
        // Save emits a plain action. The Root handler supplies the collected state as the payload.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("save_timer"),
            onClick = {
                onAction(TimerSettingsActions.OnSaveTimerClick)
            }
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun TimerSettingsBottomSheetPreview() {
    // Renders the layout with a default-constructed state and a no-op action handler.
    LamborghiniTheme(true) {
        TimerSettingsBottomSheet(
            state = RemoteBatteryTimerSettingsState(),
            onAction = {}
        )
    }
}
