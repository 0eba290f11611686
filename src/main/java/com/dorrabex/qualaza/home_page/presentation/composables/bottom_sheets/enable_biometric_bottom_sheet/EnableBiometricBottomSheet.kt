/*
 * Builds a bottom sheet that asks the user to enable biometrics, exposed as a CoroutineScope
 * extension that hands its content to bottomSheetDismissNoAction. That helper supplies an
 * onDismiss callback. The extension wraps the caller's enable and skip callbacks so each one also
 * closes the sheet. It then passes them to a private composable that stacks an icon, a title, a
 * subtitle and two full-width buttons in a dark-themed column. A preview renders that content with
 * no-op callbacks.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_biometric_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP10
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.enableBiometricBottomSheet(
    onEnableClick: () -> Unit,
    onSkipClick: () -> Unit,
) = bottomSheetDismissNoAction { onDismiss ->
    fun onEnable() {
        // Runs the caller's enable action first and only then closes the sheet.
        onEnableClick()
        onDismiss()
    }

    fun onSkip() {
        // Closes the sheet before running the skip action, the opposite order from onEnable.
        onDismiss()
        onSkipClick()
    }
    // The local functions are passed as references, so the content composable only receives plain
    // callbacks and never sees onDismiss.
    EnableBiometricBottomSheetContent(
        onEnableClick = ::onEnable,
        onSkipClick = ::onSkip,
    )
}

@Composable
private fun EnableBiometricBottomSheetContent(
    onEnableClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // With fillMaxSize and Arrangement.Bottom, every child is pushed against the lower edge.
    // Colours come from the fixed DARK component theme, not from the surrounding theme.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
        .padding(horizontal = Tokens.paddings.p4),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Icon(
            painter = painterResource(R.drawable.ic_biometric),
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            modifier = Modifier.size(48.dp),
            contentDescription = "biometric icon",
        )

        SpacerP3()

        // The translated title is upper-cased in code, so whatever casing the translation has is
        // replaced.
        Text(
            text = TranslationProvider.translateString("onboarding_permissions_biometric_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5,
        )

        SpacerP3()

        Text(
            text = TranslationProvider.translateString("onboarding_permissions_biometric_subtitle"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body2.regular
        )

        // The largest gap in the column separates the text block from the buttons.
        SpacerP10()

        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_enable_button"),
            onClick = onEnableClick
        )

        SpacerP2()

        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_skip_button"),
            onClick = onSkipClick
        )

        // Leaves a small gap between the skip button and the bottom edge of the sheet.
        SpacerP3()
    }
}

/**
 * Renders only the content with empty callbacks inside LamborghiniTheme, so the layout can be
 * checked without a real bottom sheet.
 */
@Preview
@Composable
private fun EnableBiometricBottomSheetContentPreview() = LamborghiniTheme(true) {
    EnableBiometricBottomSheetContent(onEnableClick = {}, onSkipClick = {} )
}
