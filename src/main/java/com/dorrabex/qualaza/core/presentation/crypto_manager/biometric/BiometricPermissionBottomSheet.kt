/*
 * Shows a dark-themed bottom sheet that asks the user to turn on biometric recognition, with an
 * accept button and a "later" button. The CoroutineScope extension passes the content to
 * bottomSheetDismissNoAction, which gives it a dismiss function. The extension wraps each caller
 * callback so that dismiss runs first. The composable lays out an icon, a translated title and
 * subtitle, and the two full-width buttons, and forwards each click unchanged to the callback it
 * was given.
 */
package com.dorrabex.qualaza.core.presentation.crypto_manager.biometric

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
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP10
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The caller supplies both outcomes. Only one of them runs per button press, depending on which
 * button is tapped.
 */
fun CoroutineScope.biometricPermissionBottomSheet(
    onGranted: () -> Unit,
    onDeclined: () -> Unit,
) {
    // Both wrappers call dismiss() before the caller's handler. A handler that opens another sheet
    // or navigates away therefore runs after this sheet's dismissal has already been requested.
    bottomSheetDismissNoAction { dismiss ->
        BiometricPermissionBottomSheetContent(
            onGranted = {
                dismiss()
                onGranted()
            },
            onDeclined = {
                dismiss()
                onDeclined()
            }
        )
    }
}

@Composable
fun BiometricPermissionBottomSheetContent(
    onGranted: () -> Unit,
    onDeclined: () -> Unit,
) {
    // The theme is fixed to DARK whatever the system setting is. The two Text colors use
    // ComponentTheme.DARK directly rather than this value, so changing this val alone leaves their
    // colors unchanged.
    val theme = ComponentTheme.DARK
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(theme).surface0)
            .fillMaxSize()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpacerMax()

        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services skip the icon. The bottom
            // padding is applied after size(48.dp), so it is taken out of the 48 dp box and the
            // drawn icon ends up shorter than 48 dp.
            Icon(
                painter = painterResource(id = R.drawable.ic_biometric),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(theme).typography.text1,
                modifier = Modifier
                    .size(48.dp)
                    .padding(bottom = Tokens.paddings.p2),
            )
            // Kotlin's uppercase() uses locale-invariant rules, so the translated title is
            // uppercased the same way whatever its language is.
            Text(
                text = TranslationProvider.translateString("biometric_recognition_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                textAlign = TextAlign.Center,
            )
            Text(
                text = TranslationProvider.translateString("biometric_permission_modal_subtitle"),
                style = Tokens.typography.body2.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                textAlign = TextAlign.Center,
            )
        }

        SpacerP10()

        // Buttons
        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
        ) {
            // The onClick handlers call the received callbacks directly. When the sheet is opened
            // through the extension, these are the wrapped versions that dismiss first.
            ButtonPrimary(
                text = TranslationProvider.translateString("biometric_recognition_button"),
                onClick = { onGranted() },
                modifier = Modifier.fillMaxWidth()
            )

            ButtonSecondary(
                text = TranslationProvider.translateString("biometric_recognition_later_button"),
                onClick = { onDeclined() },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The preview passes no-op callbacks, so both buttons render but do nothing when tapped.
 */
@Preview
@Composable
fun BiometricPermissionBottomSheetContentPreview() {
    BiometricPermissionBottomSheetContent(
        onGranted = {},
        onDeclined = {}
    )
}
