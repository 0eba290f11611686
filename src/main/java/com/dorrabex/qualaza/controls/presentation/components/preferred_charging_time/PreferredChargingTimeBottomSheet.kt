/*
 * Shows a bottom sheet where the user picks the start and end of a preferred charging window. The
 * CoroutineScope extension opens the sheet. Its root composable gets a Koin view model, seeds it
 * once from the routine's existing window, and turns each user action into view-model calls
 * followed by the caller's callbacks. The stateless sheet only renders the state and emits
 * PreferredChargingTimeActions. Both the back and confirm paths close this sheet and reopen the
 * timer settings sheet with the same save callback.
 */
package com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.RemoteBatteryTimerSettingsState
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.timerSettingsBottomSheet
import com.dorrabex.qualaza.controls.presentation.view_models.RemoteChargingBottomSheetsViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.rememberTimePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale

/**
 * A null initialState leaves the view model unseeded. onSaveTimerClick is never called here; it is
 * only passed on to the timer settings sheet that reopens after dismissal.
 */
fun CoroutineScope.preferredChargingTimeBottomSheet(initialState: BatteryRoutinePreferredChargingTime?, onSaveTimerClick: (RemoteBatteryTimerSettingsState) -> Unit) {
    bottomSheetDismissWithAction { dismiss ->
        PreferredChargingTimeBottomSheetRoot(
            initialState = initialState,
            onGoBackClick = {
                dismiss(true) {
                    // The trailing lambda is the action handed to dismiss, so the timer settings
                    // sheet is reopened as part of closing this one rather than stacked on top of
                    // it.
                    timerSettingsBottomSheet(onSaveTimerClick = onSaveTimerClick)
                }
            },
            onConfirmClick = {
                dismiss(true) {
                    // Matches the back path. The two buttons differ only in the view-model call
                    // made first: reset versus confirm.
                    timerSettingsBottomSheet(onSaveTimerClick = onSaveTimerClick)
                }
            })
    }
}

@Composable
fun PreferredChargingTimeBottomSheetRoot(
    initialState: BatteryRoutinePreferredChargingTime?,
    viewModel: RemoteChargingBottomSheetsViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state emitted by
    // the view model recomposes the sheet.
    val state by viewModel.preferredChargingTimeState.collectAsStateWithLifecycle()
    // Seed the view model with the routine's current charging window
    LaunchedEffect(Unit) {
        // A LaunchedEffect keyed on Unit runs once each time this root enters composition.
        // Recomposition therefore cannot re-seed the view model and overwrite times the user has
        // already picked.
        initialState?.let { viewModel.updatePreferredChargingTimeState(initialState.start, initialState.end) }
    }
    // Each launcher is remembered across recompositions. The picked time goes straight to the view
    // model, which updates the state collected above, so the field text changes without any local
    // state.
    val fromTimeClick = rememberTimePickerLauncher {
        viewModel.setPreferredChargingStartDate(it)
    }
    val toTimeClick = rememberTimePickerLauncher {
        viewModel.setPreferredChargingEndDate(it)
    }
    PreferredChargingTimeBottomSheet(
        state = state,
        onAction = { action ->
            when (action) {
                PreferredChargingTimeActions.OnFromTimeClick -> {
                    fromTimeClick()
                }

                PreferredChargingTimeActions.OnToTimeClick -> {
                    toTimeClick()
                }

                PreferredChargingTimeActions.OnGoBackClick -> {
                    // The reset happens before the caller's callback dismisses the sheet, so the
                    // picks are discarded by the time the timer settings sheet opens.
                    viewModel.resetPreferredChargingTimeClick()
                    onGoBackClick()
                }

                PreferredChargingTimeActions.OnConfirmClick -> {
                    // The view model receives the confirmation before dismissal starts, so the
                    // window is committed first.
                    viewModel.onConfirmPreferredChargingTimeClick()
                    onConfirmClick()
                }
            }
        }
    )
}


@Composable
fun PreferredChargingTimeBottomSheet(
    state: PreferredChargingTimeState,
    onAction: (PreferredChargingTimeActions) -> Unit
) {
    // All colours come from ComponentTheme.LIGHT tokens, so the sheet stays light whatever the
    // surrounding theme is.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5)
            .padding(bottom = Tokens.paddings.p3)
    ) {

        // Locale.ROOT makes the uppercasing independent of the device locale, so language-specific
        // casing rules do not change the title.
        Text(
            text = TranslationProvider.translateString("preferred_charging_time")
                .uppercase(Locale.ROOT),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h5
        )

        Spacer24()


        // The field acts as a button: a tap only emits OnFromTimeClick, and it displays the
        // already formatted startText from state.
        LamboTextField(
            onClick = { onAction(PreferredChargingTimeActions.OnFromTimeClick) },
            value = state.startText,
            label = TranslationProvider.translateString("From"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
        )

        Spacer8()

        LamboTextField(
            onClick = { onAction(PreferredChargingTimeActions.OnToTimeClick) },
            value = state.endText,
            label = TranslationProvider.translateString("To"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
        )

        Spacer24()

        Row(modifier = Modifier.fillMaxWidth()) {
            ButtonSecondary(
                text = TranslationProvider.translateString("back"),
                theme = ComponentTheme.LIGHT,
                onClick = { onAction(PreferredChargingTimeActions.OnGoBackClick) }
            )
            Spacer8()
            // weight(1f) lets confirm fill the width left after the back button. It stays disabled
            // until the state reports the window as confirmable.
            ButtonPrimary(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("confirm"),
                enabled = state.isConfirmButtonEnabled,
                theme = ComponentTheme.LIGHT,
                onClick = { onAction(PreferredChargingTimeActions.OnConfirmClick) }
            )
        }
    }
}

/**
 * Renders the sheet with a default PreferredChargingTimeState and a no-op handler, so taps in the
 * preview do nothing.
 */
@PreviewLightDark
@Composable
fun PreferredChargingTimeBottomSheetPreview() {
    LamborghiniTheme(true) {
        PreferredChargingTimeBottomSheet(
            state = PreferredChargingTimeState(),
            onAction = {}
        )
    }
}
