/*
 * Presents the memories user guide in a bottom sheet: a title row with a close icon, an image,
 * three numbered instructions and a confirm button, all with translated text on the light
 * component theme. The sheet-launching extension passes the sheet's dismiss callback to the root
 * composable. The root reports a screen view when it enters composition, and for the close action
 * it logs an event before calling that callback. The screen composable holds no state and only
 * emits actions, so the icon and the button share one path. The preview renders that screen with a
 * handler that does nothing.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.user_guide

import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumberRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Builds the guide inside bottomSheetDismissNoAction. The close action calls that content's
 * dismiss action, so the sheet itself never tracks its own state.
 */
fun CoroutineScope.memoriesUserGuideBottomSheet() {
    bottomSheetDismissNoAction(content = { onDismissAction ->
        MemoriesUserGuideBottomSheetScreenRoot(
            onCloseGuideClick = { onDismissAction() }
        )
    })
}

@Composable
fun MemoriesUserGuideBottomSheetScreenRoot(
    onCloseGuideClick: () -> Unit
) {
    // Keying the effect on Unit runs the screen-view report once when the root enters composition,
    // not on every recomposition; it runs again only if the root leaves and re-enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Memories.Screen.TutorialPage)
    }

    // The close icon and the confirm button both send OnCloseGuideClick, so either one logs the
    // same event and then dismisses the sheet.
    MemoriesUserGuideBottomSheetScreen(onAction = {
        when (it) {
            MemoriesUserGuideBottomSheetActions.OnCloseGuideClick -> {
                // The event is sent before the dismiss callback runs, so it is recorded even
                // though the sheet closes right after.
                AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.TutorialOk)
                onCloseGuideClick()
            }
        }
    })
}

@Composable
fun MemoriesUserGuideBottomSheetScreen(
    onAction: (MemoriesUserGuideBottomSheetActions) -> Unit
) {
    // The background is applied before the paddings, so the colour fills the whole area including
    // them; the content sits p5 in from each side, p5 from the top and p3 from the bottom.
    Column(
        modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the row width the spacer and icon leave free, which
            // pushes the icon to the end. Kotlin's uppercase() is locale-invariant, so it does not
            // follow the device locale's casing rules.
            Text(
                text = TranslationProvider.translateString("user_guide").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            // With contentDescription null, accessibility services get no label for this icon,
            // even though it is the only close control in the header.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickableNoEffect {
                    onAction(MemoriesUserGuideBottomSheetActions.OnCloseGuideClick)
                },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()
        Image(
            painter = painterResource(id = R.drawable.memories_img),
            contentDescription = null
        )
        Spacer16()
        // Each item takes three translation keys: its number label, its paragraph and a string
        // passed as textToBold. The three items differ only in these keys.
        ListItemNumberRichText(
            number = TranslationProvider.translateString("numbering_list_01"),
            text = TranslationProvider.translateString("memory_user_guide_first_paragraph"),
            textToBold = TranslationProvider.translateString("memory_user_guide_first_instruction_bold_text"),
            theme = ComponentTheme.LIGHT
        )
        Spacer16()
        ListItemNumberRichText(
            number = TranslationProvider.translateString("numbering_list_02"),
            text = TranslationProvider.translateString("memory_user_guide_second_paragraph"),
            textToBold = TranslationProvider.translateString("memory_user_guide_second_instruction_bold_text"),
            theme = ComponentTheme.LIGHT
        )
        Spacer16()
        ListItemNumberRichText(
            number = TranslationProvider.translateString("numbering_list_03"),
            text = TranslationProvider.translateString("memory_user_guide_third_paragraph"),
            textToBold = TranslationProvider.translateString("memory_user_guide_third_instruction_bold_text"),
            theme = ComponentTheme.LIGHT
        )
        Spacer16()
        // The trailing lambda is the click handler, and it emits the same action as the header
        // icon.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("ok_i_got_it"),
            theme = ComponentTheme.LIGHT
        ) {
            onAction(MemoriesUserGuideBottomSheetActions.OnCloseGuideClick)
        }
    }
}

@Preview
@Composable
fun MemoriesUserGuideBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        // The preview calls the screen rather than the root, so no screen view or event is sent,
        // and clicks do nothing.
        MemoriesUserGuideBottomSheetScreen(onAction = {})
    }
}
