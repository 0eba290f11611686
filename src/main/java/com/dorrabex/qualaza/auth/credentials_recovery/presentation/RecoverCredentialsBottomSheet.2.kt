/*
 * Offers a bottom sheet where the user picks whether to recover their username or their password.
 * The CoroutineScope extension opens the sheet through bottomSheetDismissWithAction and wraps each
 * callback, so that a tap goes through the sheet's dismiss function instead of calling the caller
 * directly. The private composable sends a screen-view event once, then draws a header with a
 * close button, a subtitle and two tappable option fields. A preview renders the composable with
 * empty callbacks.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Each option tap passes true and the caller's callback to dismiss, leaving it to
 * bottomSheetDismissWithAction to decide when that callback runs. The close button passes false
 * and null, so no caller action is attached to it. The optional onDismiss is forwarded unchanged.
 */
fun CoroutineScope.recoverCredentialsBottomSheet(
    modifier: Modifier = Modifier,
    onUsernameClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) = this.bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss
) { dismiss ->
    RecoverCredentialsBottomSheet(
        onUsernameClick = { dismiss(true) { onUsernameClick() } },
        onPasswordClick = { dismiss(true) { onPasswordClick() } },
        onCloseClick = { dismiss(false, null) },
    )
}

@Composable
private fun RecoverCredentialsBottomSheet(
    onUsernameClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onCloseClick: () -> Unit,
) {

    // The key is Unit, so the effect runs only when the composable enters composition and not on
    // recomposition. This sends one screen view each time the sheet is shown.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RecoverCredentials.Screen.SelectUsernameOrPassword)
    }

    // The light-theme surface colour and padding are applied only to the outer column, so the
    // whole sheet content shares one background.
    val modifier = Modifier
        .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
        .padding(
            horizontal = Tokens.paddings.p3,
            vertical = Tokens.paddings.p5,
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween places the title at the start of the row and the close button at the far
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The translated string is uppercased on the device after lookup, so translations do
            // not need to be stored in capitals.
            Text(
                text = TranslationProvider.translateString("recover_credentials").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            IconButton(onClick = onCloseClick, modifier = Modifier) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    tint = Color.White,
                    contentDescription = null,
                )
            }
        }
        // The subtitle uses the same uppercase-after-translation approach as the title.
        Text(
            text = TranslationProvider.translateString("choose_an_option").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold
        )
        // The option fields sit closer together (p1) than the outer column's sections (p3).
        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // The input field acts as a tappable option here. onClick forwards the wrapped
            // callback built in recoverCredentialsBottomSheet.
            LamboInputFieldBig(
                modifier = Modifier
                    .fillMaxWidth(),
                label = TranslationProvider.translateString("username"),
                theme = ComponentTheme.LIGHT,
                placeholder = TranslationProvider.translateString("insert_your_email_or_phone_number"),
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = onUsernameClick
            )
            LamboInputFieldBig(
                modifier = Modifier
                    .fillMaxWidth(),
                label = TranslationProvider.translateString("password"),
                theme = ComponentTheme.LIGHT,
                placeholder = TranslationProvider.translateString("insert_your_email_or_phone_number"),
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = onPasswordClick
            )
        }
    }
}

/**
 * Calls the private composable directly with no-op callbacks, so no bottom sheet or dismiss logic
 * is involved in the preview.
 */
@Composable
@Preview(device = "spec:shape=Normal,width=411,height=891,unit=dp,dpi=420", showBackground = true)
private fun PreviewRecoverCredentialsBottomSheet() = RecoverCredentialsBottomSheet(
    onUsernameClick = {},
    onPasswordClick = {},
    onCloseClick = {},
)
