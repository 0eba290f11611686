/*
 * Shows the garage settings sheet with a value entry, a demo-experience entry and a remove button.
 * garageSettingsSheet gives bottomSheetDismissNoAction a content lambda that receives
 * dismissAction. That lambda passes the layout wrappers that call each action and then
 * dismissAction, while the close button only dismisses. GarageSettingsSheet is public and only
 * forwards taps, so it never closes the sheet itself.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import kotlinx.coroutines.CoroutineScope

/**
 * The content description is the literal "Close", not a TranslationProvider lookup.
 */
private val settingsCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}

/**
 * onDismiss comes first but has a default, so a positional call must still supply it first; named
 * arguments avoid that.
 */
fun CoroutineScope.garageSettingsSheet(
    onDismiss: (() -> Unit)? = null,
    onRemoveCarClick: () -> Unit,
    onValueLamborghiniClick: () -> Unit,
    onDemoExperienceClick: () -> Unit
) {
    // The body is a block, so the result of bottomSheetDismissNoAction is dropped and the function
    // returns Unit. The wrappers are inline, not remembered, so new instances reach the layout on
    // each recomposition; in each wrapper, the action runs before dismissAction.
    bottomSheetDismissNoAction(
        onDismiss = onDismiss
    ) { dismissAction ->
        GarageSettingsSheet(
            onCloseClick = {
                dismissAction()
            },
            onRemoveCarClick = {
                onRemoveCarClick()
                dismissAction()
            },
            onValueLamborghiniClick = {
                onValueLamborghiniClick()
                dismissAction()
            },
            onDemoExperienceClick = {
                onDemoExperienceClick()
                dismissAction()
            }
        )
    }
}

/**
 * A column holding a header, two LIGHT-themed fields and a full-width danger button, spaced by p1;
 * each tap goes unchanged to its parameter.
 */
@Composable
fun GarageSettingsSheet(
    onCloseClick: () -> Unit,
    onRemoveCarClick: () -> Unit,
    onValueLamborghiniClick: () -> Unit,
    onDemoExperienceClick: () -> Unit
) {
    // background is applied before padding, so the surface color also fills the padded margin.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = Tokens.paddings.p2
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title has no weight, so SpaceBetween alone places the title at the start and the
            // close button at the end.
            Text(
                text = TranslationProvider.translateString("garage_modal_settings_title")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )

            IconButton(
                onClick = onCloseClick
            ) {
                settingsCloseIcon()
            }
        }
        // A tap on this field forwards to onValueLamborghiniClick.
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            label =
                    TranslationProvider.translateString("garage_modal_settings_value_btn"),
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            leadingIcon = R.drawable.ic_currency,
            onClick = { onValueLamborghiniClick() }
        )

        // This field is wired the same way, forwarding to onDemoExperienceClick.
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            label =
                TranslationProvider.translateString("demo_experience_title"),
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            leadingIcon = R.drawable.ic_cars_general,
            onClick = { onDemoExperienceClick() }
        )

        // The remove action uses ButtonDanger rather than a field; when the sheet is opened from
        // garageSettingsSheet, a tap removes and then dismisses.
        ButtonDanger(
            modifier = Modifier
                .fillMaxWidth(),
            text =
                TranslationProvider.translateString("garage_modal_settings_remove_btn"),
            leadingIcon = R.drawable.ic_bin,
            onClick = { onRemoveCarClick() }
        )
    }
}

/**
 * Renders the layout with no-op callbacks, so no CoroutineScope is needed.
 */
@Preview
@Composable
fun PreviewGarageSettingsSheet() {
    GarageSettingsSheet(
        onCloseClick = {},
        onRemoveCarClick = {},
        onValueLamborghiniClick = {},
        onDemoExperienceClick = {}
    )
}
