/*
 * Builds a bottom action bar: a thin divider above a row with an optional secondary button and a
 * primary button that fills the rest of the width. Both labels go through
 * TranslationProvider.translateString before they are shown, so callers pass untranslated text.
 * The secondary button is drawn only when its text is non-null, and its icon and click handler are
 * optional. A dark-theme preview pins the bar to the bottom of a full-screen surface.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme

/**
 * The primary button is disabled by default, so callers must pass isPrimaryButtonEnabled = true to
 * make it clickable; its label defaults to "continue" before translation.
 */
@Composable
fun KeyboardActionButtonsRow(
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    primaryButtonText: String = "continue",
    secondaryButtonIcon: Int? = R.drawable.ic_qrcode,
    isPrimaryButtonLoading: Boolean = false,
    isPrimaryButtonEnabled: Boolean = false,
    onSecondaryBtnClick: (() -> Unit)? = null,
    onPrimaryButtonClick: () -> Unit
) {
    Column(modifier) {
        HorizontalDivider(
            thickness = 1.dp,
            color = Tokens.colorSchemeSystem.stroke3
        )
        // Top alignment lines the buttons up by their top edges if their heights differ.
        Row(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p1
            ),
            verticalAlignment = Alignment.Top
        ) {
            // When secondaryButtonText is null, the secondary button and its spacer are both
            // skipped, and secondaryButtonIcon and onSecondaryBtnClick have no effect.
            secondaryButtonText?.let {
                ButtonSecondary(
                    text = TranslationProvider.translateString(secondaryButtonText),
                    leadingIcon = secondaryButtonIcon,
                    size = ButtonSize.Small,
                ) {
                    // With no handler passed, a visible secondary button does nothing when
                    // clicked.
                    onSecondaryBtnClick?.invoke()
                }
                Spacer8()
            }
            // weight(1f) gives the primary button all the width left after the secondary button
            // and spacer, or the whole row when there is no secondary button.
            ButtonPrimary(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString(primaryButtonText),
                size = ButtonSize.Small,
                enabled = isPrimaryButtonEnabled,
                loading = isPrimaryButtonLoading,
                onClick = onPrimaryButtonClick
            )
        }
    }
}

@Preview(
    showSystemUi = true,
    device = Devices.PIXEL_7_PRO,
    showBackground = true
)
@Composable
private fun KeyboardQrAndContinueEntryPointsPreview() {
    LamborghiniTheme(
        darkTheme = true
    ) {
        Column(Modifier.background(Tokens.colorSchemeSystem.surface1)) {
            // Bottom arrangement inside a full-size column places the bar at the screen's bottom
            // edge, as it would sit above a keyboard.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom
            ) {
                KeyboardActionButtonsRow(
                    isPrimaryButtonEnabled = false,
                    isPrimaryButtonLoading = false,
                    secondaryButtonIcon = R.drawable.ic_qrcode,
                    secondaryButtonText = "QR Entry point",
                    primaryButtonText = "Continue"
                ) { }
            }
        }
    }
}
