/*
 * Shows a bottom sheet that asks the user to turn on push notifications, with one button that
 * requests the notification permission and one that skips the request. The CoroutineScope
 * extension wraps the content in bottomSheetDismissNoAction and passes the function value that
 * builder hands to its block down as onDismiss. The content stacks an icon, a title, a subtitle
 * and two full-width buttons at the bottom of a dark surface. Both buttons call onDismiss before
 * telling the caller which choice was made.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_push_notifications_bottom_sheet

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
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The expression body returns whatever bottomSheetDismissNoAction returns. The block's parameter
 * `it` becomes onDismiss, so either button can close the sheet without the caller wiring that up.
 */
fun CoroutineScope.enablePushNotificationsBottomSheet(onPermissionResult: (PermissionStatus) -> Unit, onSkipClick: () -> Unit) =
    bottomSheetDismissNoAction {
        EnablePushNotificationsBottomSheetContent(
            onPermissionResult = onPermissionResult,
            onDismiss = it,
            onSkipClick = onSkipClick
        )
    }

@Composable
internal fun EnablePushNotificationsBottomSheetContent(onPermissionResult: (PermissionStatus) -> Unit, onDismiss: () -> Unit, onSkipClick: () -> Unit) {
    // rememberCoroutineScope ties this scope to the composition and cancels it when the content
    // leaves composition, so work started through verifyPermission shares the sheet content's
    // lifetime.
    val scope = rememberCoroutineScope()
    // fillMaxSize together with Arrangement.Bottom pushes every child to the bottom edge and
    // leaves empty surface above them. Colours always come from the DARK component theme, whatever
    // theme wraps the sheet.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .padding(horizontal = Tokens.paddings.p4),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_notifications),
            contentDescription = "notifications icon",
            modifier = Modifier.size(48.dp),
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        SpacerP3()

        // uppercase() in Kotlin uses the invariant locale, so locale-specific casing rules of the
        // translated title's language are not applied.
        Text(
            text = TranslationProvider.translateString("onboarding_permissions_push_title")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5,
            textAlign = TextAlign.Center,
        )

        SpacerP3()


        Text(
            text = TranslationProvider.translateString("onboarding_permissions_push_subtitle"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body2.regular,
            textAlign = TextAlign.Center,
        )

        SpacerP10()

        // Keying remember on scope, onDismiss and onPermissionResult keeps the same onClick
        // instance across recompositions. A new lambda is built only when one of those three
        // changes, so it never captures a stale callback.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_enable_button"),
            onClick = remember(scope,onDismiss,onPermissionResult) {{
                // The callback dismisses the sheet first and only then forwards the status, so the
                // caller's handling runs after the sheet is closed. askIfMissing = true lets
                // the check ask for the notification permission rather than only read its current
                // state.
                scope.verifyPermission(
                    permission = AppPermission.NOTIFICATIONS,
                    askIfMissing = true,
                    onResult = {
                        onDismiss()
                        onPermissionResult(it)
                    }
                )
            }}
        )

        SpacerP2()

        // This lambda is keyed only on onDismiss and onSkipClick because it neither uses the
        // coroutine scope nor reports a permission status.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("onboarding_permissions_skip_button"),
            onClick = remember(
                onDismiss,
                onSkipClick
            ) { {
                // The skip path closes the sheet and then notifies the caller, in the same order
                // as the enable path, but it never checks or requests the permission.
                onDismiss()
                onSkipClick()
            }}
        )

        SpacerP3()
    }
}

@Preview
@Composable
private fun EnablePushNotificationsBottomSheetContentPreview() {
    LamborghiniTheme {
        // The preview passes remembered no-op callbacks, so tapping either button there changes
        // nothing.
        val onPermissionResult = remember { { _ : PermissionStatus -> } }
        val onDismiss = remember { { } }
        val onSkipClick = remember { { } }
        EnablePushNotificationsBottomSheetContent(
            onPermissionResult = onPermissionResult,
            onDismiss = onDismiss,
            onSkipClick = onSkipClick
        )
    }
}
