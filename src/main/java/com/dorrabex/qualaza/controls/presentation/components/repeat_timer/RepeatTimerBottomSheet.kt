/*
 * Shows a bottom sheet for choosing the days a battery timer repeats on. The CoroutineScope entry
 * point opens the sheet and wires both exits back to the timer settings sheet. The root composable
 * connects the sheet to the shared view model: it seeds the selection once and routes each user
 * action to a view model call before the sheet closes. The stateless sheet only draws the chips
 * and buttons from a RepeatTimerState and reports taps as RepeatTimerActions.
 */
package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.dorrabex.qualaza.controls.presentation.components.timer_settings.RemoteBatteryTimerSettingsState
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.timerSettingsBottomSheet
import com.dorrabex.qualaza.controls.presentation.view_models.RemoteChargingBottomSheetsViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

/**
 * Back and Confirm both end by reopening the timer settings sheet with the same onSaveTimerClick
 * callback, so the saved result is delivered from there, not from this sheet.
 */
fun CoroutineScope.repeatTimerBottomSheet(initialState: List<RepeatTimerDaysFrequency>?, onSaveTimerClick: (RemoteBatteryTimerSettingsState) -> Unit){
    bottomSheetDismissWithAction { dismiss ->
       RepeatTimerBottomSheetRoot(
           initialState = initialState,
           onGoBackClick = { dismiss(true) {
               // Runs inside the dismiss lambda with the outer CoroutineScope as receiver, so the
               // settings sheet is opened from the same scope that opened this one.
               timerSettingsBottomSheet(onSaveTimerClick = onSaveTimerClick )
           } },
           onConfirmClick = { dismiss(true) {
               timerSettingsBottomSheet(onSaveTimerClick = onSaveTimerClick )
           }}
       )
    }
}

/**
 * The view model defaults to the Koin-provided instance, so the selection lives there and the
 * timer settings sheet can read the days this sheet confirms.
 */
@Composable
fun RepeatTimerBottomSheetRoot(
    initialState : List<RepeatTimerDaysFrequency>?,
    viewModel: RemoteChargingBottomSheetsViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {

    // Lifecycle-aware collection stops reading the state while the host is below STARTED.
    val state by viewModel.repeatTimerState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the effect runs once, on first composition; a later initialState is
    // ignored. A null initialState leaves the view model's current selection as it is.
    LaunchedEffect(Unit) {
        if (initialState != null) {
            viewModel.updateRepeatTimerState(initialState)
        }
    }

    RepeatTimerBottomSheet(
        state = state,
        onAction = {
            when (it) {
                is RepeatTimerActions.OnChipClick -> viewModel.onRepeatTimerChipClick(it.chip)
                // The view model is updated before the dismiss callback runs, so the settings
                // sheet sees the reset or confirmed frequency when it reopens.
                RepeatTimerActions.OnBackClick -> {
                    viewModel.resetRepeatTimerFrequency()
                    onGoBackClick()
                }
                RepeatTimerActions.OnConfirmClick -> {
                    viewModel.onConfirmRepeatTimerClick()
                    onConfirmClick()
                }
                RepeatTimerActions.OnDailyChipClick -> viewModel.onRepeatTimerDailyChipClick()
            }
        }
    )

}

/**
 * Stateless, so previews can pass any RepeatTimerState; every colour uses the LIGHT component
 * scheme whatever the app theme is.
 */
@Composable
fun RepeatTimerBottomSheet(
    state: RepeatTimerState,
    onAction: (RepeatTimerActions) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = TranslationProvider.translateString("repeat_timer").uppercase(Locale.ROOT),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h5
        )

        Spacer16()
        Text(
            text = TranslationProvider.translateString("repeat_timer_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body2.regular
        )

        Spacer16()

        // "Daily" counts as selected when all seven days are selected
        LamboChip(
            text = TranslationProvider.translateString("daily"),
            selected = state.selectedDays.size == 7,
            onClick = {
                onAction(RepeatTimerActions.OnDailyChipClick)
            }
        )

        Spacer8()

        // At most three chips go in a row. The rest wrap in enum declaration order, and the last
        // row holds any remainder.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            maxItemsInEachRow = 3
        ) {

            // Selection is checked with contains, so the order of selectedDays does not matter;
            // chips always follow the enum's entry order.
            RepeatTimerDaysFrequency.entries.forEach { repeatChip ->
                LamboChip(
                    text = repeatChip.translatedLabel,
                    selected = state.selectedDays.contains(repeatChip),
                    onClick = {
                        onAction(RepeatTimerActions.OnChipClick(repeatChip))
                    }
                )
            }
        }

        Spacer24()
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ButtonSecondary(text = TranslationProvider.translateString("back"), theme = ComponentTheme.LIGHT, onClick = {
                onAction(RepeatTimerActions.OnBackClick)
            })

            Spacer8()
            // The weight lets Confirm fill the width left after the Back button, which keeps its
            // own content width.
            ButtonPrimary(modifier = Modifier.weight(1f), text = TranslationProvider.translateString("confirm"), theme = ComponentTheme.LIGHT, onClick = {
                onAction(RepeatTimerActions.OnConfirmClick)
            })
        }

    }
}

@PreviewLightDark
@Composable
fun RepeatTimerBottomSheetPreview() {
    LamborghiniTheme(true) {
        // Four days are selected, so the Daily chip shows unselected (4 is not 7). Only Monday,
        // Tuesday, Wednesday and Saturday are highlighted, in entry order, even though the list is
        // unordered.
        RepeatTimerBottomSheet(
            state = RepeatTimerState(
               selectedDays = listOf(RepeatTimerDaysFrequency.TUESDAY, RepeatTimerDaysFrequency.MONDAY, RepeatTimerDaysFrequency.SATURDAY, RepeatTimerDaysFrequency.WEDNESDAY),
            ),
            onAction = {}
        )
    }
}
