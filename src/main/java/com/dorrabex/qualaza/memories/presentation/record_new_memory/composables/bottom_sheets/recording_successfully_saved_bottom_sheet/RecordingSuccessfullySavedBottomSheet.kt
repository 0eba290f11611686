/*
 * Shows the confirmation bottom sheet that appears after a memory recording is saved, and sends
 * the analytics for it. The CoroutineScope entry point wraps the root composable in a dismissable
 * sheet and gives it a close callback. The root logs a screen view once and turns each UI action
 * into an analytics event plus a call to the caller's callback. The screen composable only draws
 * the content and reports clicks as actions, so the preview can render it with a handler that does
 * nothing.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_successfully_saved_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_successfully_saved_bottom_sheet.RecordingSuccessfullySavedBottomSheetActions.OnGotItClick
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The lambda's parameter it is the close callback that bottomSheetDismissNoAction provides. The
 * caller's handler runs first, and only then does the sheet close.
 */
fun CoroutineScope.recordingSuccessfullySavedBottomSheet(onGotItClick: () -> Unit) = bottomSheetDismissNoAction {
    RecordingSuccessfullySavedBottomSheetScreenRoot(onGotItClick = {
        onGotItClick()
        // Close the sheet once the caller has handled the click
        it()
    })
}

@Composable
fun RecordingSuccessfullySavedBottomSheetScreenRoot(onGotItClick: () -> Unit) {
    // Keying on Unit runs the effect once per time the sheet enters composition, so recompositions
    // do not send duplicate screen views.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Memories.Screen.PopupRecordingComplete)
    }

    RecordingSuccessfullySavedBottomSheetScreen {
        when (it) {
            OnGotItClick -> {
                // The event is sent before the callback, so it is logged even if the callback
                // closes the sheet right away.
                AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.RecordingCompleteOk)
                onGotItClick()
            }
        }
    }
}

@Composable
fun RecordingSuccessfullySavedBottomSheetScreen(onAction: (RecordingSuccessfullySavedBottomSheetActions) -> Unit) {
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_valid_symbol),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Unspecified,
        )
        Spacer24()

        Text(
            text = TranslationProvider.translateString("memory_recording_completed_successfully_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
        )

        Spacer24()

        Text(
            text = TranslationProvider.translateString("memory_recording_completed_successfully_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
        )

        Spacer48()

        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth(),
            text = TranslationProvider.translateString("remote_alert_successfully_removed_modal_top_button"),
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(OnGotItClick) },
        )
    }
}

@Preview
@Composable
fun RecordingSuccessfullySavedBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        RecordingSuccessfullySavedBottomSheetScreen {}
    }
}
