/*
 * Builds a bottom sheet that offers two actions, flash and honk, and reports analytics for them.
 * `honkAndFlashBottomSheet` hands the sheet content to `bottomSheetDismissNoAction`, which passes
 * that content a callback `it`. The root composable logs a screen view and wraps each click so
 * analytics is sent first, then the caller's action runs, then `it` runs. The innermost composable
 * only lays out the title, the close button, the description and the two option fields, and holds
 * no state. The preview renders that layout with no-op callbacks.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Extension on `CoroutineScope`; it returns whatever `bottomSheetDismissNoAction` returns for this
 * content.
 */
fun CoroutineScope.honkAndFlashBottomSheet(
    modifier: Modifier = Modifier,
    onFlashClick: () -> Unit,
    onHonkClick: () -> Unit,
) = bottomSheetDismissNoAction(
    modifier = modifier,
) {
    // The close button gets `it` unchanged, while each option runs the caller's callback before
    // `it`, so the action fires before the sheet callback runs.
    HonkAndFlashBottomSheetRoot(
        onCloseClick = it,
        onFlashClick = {
            onFlashClick()
            it()
        },
        onHonkClick = {
            onHonkClick()
            it()
        },
    )
}

@Composable
private fun HonkAndFlashBottomSheetRoot(
    onCloseClick: () -> Unit,
    onFlashClick: () -> Unit,
    onHonkClick: () -> Unit,
) {
    // Keyed on `Unit`, the effect starts once when the root enters composition, so recompositions
    // do not log extra screen views.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            screen = AnalyticsValues.Homepage.Screen.HonkAndFlashSelection,
        )
    }
    // Click order for flash is the `FlashQA` event, then the wrapper from
    // `honkAndFlashBottomSheet`, which calls the caller's handler and then `it`; honk follows the
    // same order with `HonkQA`.
    HonkAndFlashBottomSheet(
        onCloseClick = onCloseClick,
        onFlashClick = {
            AnalyticsHelper.sendEvent(event = AnalyticsValues.Homepage.Event.FlashQA)
            onFlashClick()
        },
        onHonkClick = {
            AnalyticsHelper.sendEvent(event = AnalyticsValues.Homepage.Event.HonkQA)
            onHonkClick()
        },
    )
}

@Composable
private fun HonkAndFlashBottomSheet(
    onCloseClick: () -> Unit,
    onFlashClick: () -> Unit,
    onHonkClick: () -> Unit,
) {
    // Background, text colours and both fields are pinned to `ComponentTheme.LIGHT`, so the sheet
    // does not follow a dark theme.
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.spacedBy(space = Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1f)` gives the title all width the close button does not need, so a long
            // title wraps instead of pushing the icon off the row.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = TranslationProvider.translateString("honk_flash_screen_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                )
            }
        }
        Text(
            text = TranslationProvider.translateString("honk_flash_screen_desc").uppercase(),
            style = Tokens.typography.label1.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
        )
        // This inner column uses the smaller `p1` gap, so the two options sit closer together than
        // the outer `p3` spacing between sections.
        Column(
            verticalArrangement = Arrangement.spacedBy(space = Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start,
        ) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("honk_flash_screen_flash_button_title"),
                theme = ComponentTheme.LIGHT,
                subtitle = TranslationProvider.translateString("honk_flash_screen_flash_button_desc"),
                leadingIcon = R.drawable.ic_light,
                onClick = onFlashClick,
            )
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("honk_flash_screen_honk_button_title"),
                theme = ComponentTheme.LIGHT,
                subtitle = TranslationProvider.translateString("honk_flash_screen_honk_button_desc"),
                leadingIcon = R.drawable.ic_honk,
                onClick = onHonkClick,
            )
        }
    }
}

@Composable
@Preview
private fun PreviewHonkAndFlashBottomSheet() {
    // Calls the layout directly, skipping the root, so previewing sends no screen view or click
    // events.
    HonkAndFlashBottomSheet(
        onCloseClick = {},
        onFlashClick = {},
        onHonkClick = {},
    )
}
