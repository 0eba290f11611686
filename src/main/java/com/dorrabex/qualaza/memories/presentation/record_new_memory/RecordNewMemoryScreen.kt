/*
 * Shows the screen for recording a new memory and connects it to its view model.
 * RecordNewMemoryScreenRoot collects the view model's state and reacts to its one-off save events
 * with bottom sheets. It turns each RecordNewMemoryScreenActions value from the stateless
 * RecordNewMemoryScreen into analytics events, navigation callbacks or view model calls. Starting
 * or stopping a recording first needs the location permission, and the root reads the current
 * state at click and permission time to choose which analytics event and which sheet apply. The
 * private screen only draws the state and reports taps.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

import com.dorrabex.qualaza.home_page.presentation.LamboNavBarLogo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_started_bottom_sheet.recordingStartedBottomSheet
import com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_successfully_saved_bottom_sheet.recordingSuccessfullySavedBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Wires the stateful view model to the stateless screen; the three callbacks leave navigation to
 * the caller, and the view model defaults to the instance Koin provides.
 */
@Composable
fun RecordNewMemoryScreenRoot(
    viewModel: RecordNewMemoryViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onGoToEditMemory: (String) -> Unit,
    onGoToCustomerCare: () -> Unit
) {
    // Collected with lifecycle awareness, so the flow is only collected while the lifecycle is at
    // least STARTED; `state` is a delegate, so each read gets the latest value.
    val state by viewModel.recordNewMemoryState.collectAsStateWithLifecycle()
    // Tied to this composition; the bottom sheets and the permission check are launched from it.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is sent once each time this composable enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Memories.Screen.NewMemory
        )
    }

    // One-off events from the view model map to sheets here rather than to state, so a save result
    // is handled once and not replayed on recomposition.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.events) {
        when (it) {
            RecordNewMemoryEvents.OnFailedMemorySave -> {
                scope.genericErrorBottomSheet()
            }
            is RecordNewMemoryEvents.OnSuccessfulMemorySave -> {
                // Navigation to the edit screen happens from the sheet's callback, using the drive
                // id carried by the success event.
                scope.recordingSuccessfullySavedBottomSheet {
                    onGoToEditMemory(it.driveId)
                }
            }
        }
    }

    RecordNewMemoryScreen(state = state) {
        when (it) {
            RecordNewMemoryScreenActions.OnCustomerCareClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.ContactCustomerCare)
                onGoToCustomerCare()
            }
            RecordNewMemoryScreenActions.OnGoBackClick -> onGoBackClick()
            RecordNewMemoryScreenActions.OnPauseRecordingClick -> {
                // The state is read before the view model toggles it, so a not-yet-paused state
                // means this tap pauses; resume taps send no analytics event.
                if (!state.isPaused) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.PauseRecording)
                }

                viewModel.onPauseRecordingClick()
            }
            RecordNewMemoryScreenActions.OnStartRecordingClick -> {
                // The same button starts and stops, so isRecording being true means this tap is a
                // stop. The stop event is logged before the permission check and does not depend
                // on its result.
                if (state.isRecording) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.StopRecording)
                }

                // Both starting and stopping need the location permission; if the result is not
                // GRANTED, the view model is never called and the recording state stays as it was.
                scope.verifyPermission(AppPermission.LOCATION) { result ->
                    if (result == PermissionStatus.GRANTED) {
                        // Checked before the toggle below, so the started sheet appears only on
                        // the transition from idle to recording.
                        if (!state.isRecording) {
                            scope.recordingStartedBottomSheet()
                        }
                        viewModel.onStartStopToggleClick()
                    }
                }
            }
        }
    }
}

/**
 * Stateless layout that renders RecordNewMemoryScreenState and reports every tap through onAction,
 * which is why the preview can pass a default state and an empty handler.
 */
@Composable
private fun RecordNewMemoryScreen(
    state: RecordNewMemoryScreenState,
    onAction: (action: RecordNewMemoryScreenActions) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Back and customer care taps only emit actions; the root decides what they do.
        LamboNavBar(
            modifier = Modifier.fillMaxWidth()
        ) {
            startItems {
                backIcon(
                    onClick = { onAction(RecordNewMemoryScreenActions.OnGoBackClick) }
                )
                custom {
                    LamboNavBarLogo()
                }
            }
            endItems {
                customerCareIcon {
                    onAction(RecordNewMemoryScreenActions.OnCustomerCareClick)
                }
            }
        }
        Spacer32()
        // The translated title is uppercased in code, so the translation itself can stay in normal
        // case.
        Text(
            text = TranslationProvider.translateString("new_memory_screen_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        )
        Spacer32()
        Text(
            text = TranslationProvider.translateString("new_memory_screen_desc_one"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
            style = Tokens.typography.label1.regular,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        )
        Spacer16()
        Text(
            text = TranslationProvider.translateString("new_memory_screen_desc_two"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
            style = Tokens.typography.label1.regular,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        )
        // Takes all leftover height in the Column, pushing the timer, controls and guide text to
        // the bottom whatever the screen size.
        Spacer(modifier = Modifier.weight(1f))
        // Shows the preformatted recordingTime string as is; no formatting happens here.
        Text(
            text = state.recordingTime,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.display3,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        )
        Spacer24()
        Row (
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pause/resume button exists only while recording, and its icon shows resume when
            // paused and pause otherwise.
            if (state.isRecording) {
                QuickActionBig(
                    iconRes = if (state.isPaused) com.dorrabex.qualaza.R.drawable.ic_memory_recording_resume else com.dorrabex.qualaza.R.drawable.ic_memory_recording_pause,
                    onClick = { onAction(RecordNewMemoryScreenActions.OnPauseRecordingClick) }
                )
                Spacer24()
            }
            QuickActionBig(
                iconRes = com.dorrabex.qualaza.R.drawable.ic_record,
                tint = Color(0xFFFF0C0A),
                isLoading = state.isLoading,
                backgroundColor = if (state.isRecording && !state.isPaused && !state.isLoading) Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2 else Tokens.colorSchemeSystem.interactive.base.active1,
                onClick = { onAction(RecordNewMemoryScreenActions.OnStartRecordingClick) }
            )
            // Adds trailing space only in the same case that shows the pause button on the left,
            // so the row's layout changes together with it.
            if (state.isRecording) {
                Spacer(
                    Modifier.width(96.dp)
                )
            }
        }
        Spacer24()
        Text(
            text = TranslationProvider.translateString("memory_rec_guide"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
            style = Tokens.typography.label1.regular
        )
        Spacer48()
    }
}

@PreviewAllDevices
@Composable
private fun RecordNewMemoryScreenPreview() {
    // Renders the screen inside the app theme with a default state, so the idle layout with no
    // pause button can be checked across devices.
    LamborghiniTheme(true) {
        RecordNewMemoryScreen(
            RecordNewMemoryScreenState(),
            onAction = {}
        )
    }
}
