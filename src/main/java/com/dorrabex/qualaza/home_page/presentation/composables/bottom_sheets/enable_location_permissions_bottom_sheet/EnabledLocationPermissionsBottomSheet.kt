/*
 * Shows a full-height bottom sheet that asks the user to allow location access. It has a primary
 * button that requests the permission and a secondary button that skips. The CoroutineScope
 * extension passes the composable to bottomSheetDismissNoAction, which supplies the onDismiss
 * callback the sheet needs to close itself. Both buttons call onDismiss first and then the
 * caller's callback. The permission status and the skip reach the caller through separate
 * callbacks.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_location_permissions_bottom_sheet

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP10
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Callers supply only the two outcome callbacks, because onDismiss comes from
 * bottomSheetDismissNoAction's lambda and not from the caller.
 */
internal fun CoroutineScope.enableLocationPermissionsBottomSheet(
    onPermissionResult: (PermissionStatus) -> Unit,
    onSkipClick: () -> Unit
) = bottomSheetDismissNoAction { onDismiss ->
    EnableLocationPermissionsBottomSheet(onPermissionResult, onDismiss, onSkipClick)
}

@Composable
private fun EnableLocationPermissionsBottomSheet(
    onPermissionResult: (PermissionStatus) -> Unit,
    onDismiss: () -> Unit,
    onSkipClick: () -> Unit
) {
    // verifyPermission is called on this composition-bound scope, not on the CoroutineScope the
    // extension function receives.
    val scope = rememberCoroutineScope()

    // Arrangement.Bottom keeps the content against the lower edge of the full-size column. Every
    // colour is read explicitly from the DARK component theme.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .padding(horizontal = Tokens.paddings.p4),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_position),
            contentDescription = "location icon",
            modifier = Modifier
                .size(48.dp),
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        SpacerP3()
        // The title is uppercased after translation, so the translated string can stay in normal
        // case.
        Text(
            TranslationProvider.translateString("onboarding_permissions_location_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )
        SpacerP3()
        Text(
            TranslationProvider.translateString("onboarding_permissions_location_subtitle"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body2.regular
        )
        SpacerP10()
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_enable_button"),
            onClick = remember(scope, onDismiss, onPermissionResult) { {
                // when pressed, just request the permission
                scope.verifyPermission(AppPermission.LOCATION, true) {
                    // when the result of the permission status is received, dismiss the sheet
                    // and propagate the action onPermissionResult
                    onDismiss()
                    // This runs after onDismiss, so the caller receives the status only once the
                    // sheet has been asked to close.
                    onPermissionResult(it)
                }
            } }
        )
        SpacerP2()
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_skip_button"),
            onClick = remember(onDismiss, onSkipClick) { {
                // This follows the same order as the enable button: close the sheet first, then
                // report the skip.
                onDismiss()
                onSkipClick()
            } }
        )
        SpacerP3()
    }
}

@PreviewLightDark
@Composable
private fun EnableLocationPermissionsBottomSheetPreview() {
    LamborghiniTheme(true) {
        // The callbacks are empty because the preview has no sheet to close and no permission
        // request to make.
        EnableLocationPermissionsBottomSheet({}, {}, {})
    }
}
