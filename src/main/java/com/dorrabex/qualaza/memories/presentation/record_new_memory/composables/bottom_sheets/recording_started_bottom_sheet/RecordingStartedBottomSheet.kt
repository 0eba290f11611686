/*
 * Shows a bottom sheet telling the user that a memory recording has started.
 * recordingStartedBottomSheet gives bottomSheetDismissNoAction a content lambda that renders the
 * root composable. The root sends analytics and turns the stateless screen's single action into a
 * call to the callback it was given. The screen only lays out the icon, texts and button in the
 * light component theme, so the preview can render it without any analytics side effects.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_started_bottom_sheet

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_started_bottom_sheet.RecordingStartedBottomSheetScreenActions.OnGotItClick
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The content lambda receives a callback as `it` and passes it through as onGotItClick, so tapping
 * the button runs whatever bottomSheetDismissNoAction supplies.
 */
fun CoroutineScope.recordingStartedBottomSheet() {
    bottomSheetDismissNoAction(
        content = {
            RecordingStartedBottomSheetScreenRoot {
                it()
            }
        }
    )
}

@Composable
internal fun RecordingStartedBottomSheetScreenRoot(
    onGotItClick: () -> Unit
) {
    // Keyed on Unit, so the screen view is sent once each time this enters composition rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Memories.Screen.PopupStartMemory)
    }

    RecordingStartedBottomSheetScreen(
        onAction = { action ->
            when (action) {
                // Because the interface is sealed and this is its only member, this branch covers
                // every action; adding an action will need a branch here. The event is sent before
                // the callback runs.
                OnGotItClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.RecordingStartedOk)
                    onGotItClick()
                }
            }
        }
    )
}

@Composable
internal fun RecordingStartedBottomSheetScreen(
    onAction: (RecordingStartedBottomSheetScreenActions) -> Unit
) {
    // Background and text colors are fixed to ComponentTheme.LIGHT, whatever theme surrounds the
    // sheet.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p6),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription keeps this decorative icon out of accessibility services, and
        // Color.Unspecified draws the drawable in its own colors rather than tinting it.
        Icon(
            painter = painterResource(R.drawable.ic_valid_symbol),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Unspecified
        )

        Spacer24()

        // The translated title is uppercased here, so the translation itself can use any case.
        Text(
            text = TranslationProvider.translateString("memory_recording_started_info_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center
        )

        Spacer24()

        Text(
            text = TranslationProvider.translateString("memory_recording_started_info_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center
        )

        Spacer48()

        // Read from the composition but not used further
        val activity = LocalActivity.current
        val context = LocalContext.current

        // The label reuses a translation key from another modal. The click only emits
        // OnGotItClick, and the root handles analytics and closing.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("remote_alert_successfully_removed_modal_top_button"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(OnGotItClick)
            }
        )
    }
}

@Preview
@Composable
fun RecordingStartedBottomSheetScreenPreview() {
    // The preview calls the stateless screen directly, so no analytics are sent.
    LamborghiniTheme(true) {
        RecordingStartedBottomSheetScreen(
            onAction = {}
        )
    }
}
