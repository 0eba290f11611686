/*
 * Shows a bottom sheet that confirms a recovered username was sent. It is launched from a
 * coroutine scope through the design system's dismiss-with-action helper. The extension function
 * hands the helper's dismiss callback to the private composable. Closing calls that callback with
 * false and no action, while the resend link passes the whole callback to the caller. The
 * composable logs one screen view, then stacks a close button, a success badge, a translated title
 * and description, a rich text with a clickable span, and a primary button. Tapping the span
 * disables the primary button for as long as the sheet stays composed.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.annotation.DrawableRes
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The caller is given the dismiss callback rather than having it called here, so it chooses when
 * the sheet closes and with which arguments, for example after its resend work ends.
 */
fun CoroutineScope.recoverUsernameSuccessBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    onSendAgainClick: (dismissSheet: ((Boolean, (() -> Unit)?) -> Unit)) -> Unit,
) {
    bottomSheetDismissWithAction(
        modifier = modifier,
        onDismiss = onDismiss
    ) { dismiss ->
        RecoverUsernameSuccessBottomSheet(
            badgeIcon = R.drawable.ic_ok,
            onCloseClick = { dismiss(false, null) },
            onSendAgainClick = { onSendAgainClick(dismiss) },
        )
    }
}

@Composable
private fun RecoverUsernameSuccessBottomSheet(
    @DrawableRes
    badgeIcon: Int,
    onCloseClick: () -> Unit,
    onSendAgainClick: () -> Unit,
) {
    // Keyed on Unit, the effect runs once each time the sheet enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RecoverCredentials.Screen.UsernameSent)
    }

    // Remembered across recompositions and never reset here, so once the span sets it, the primary
    // button stays disabled until the sheet leaves composition.
    var disableButton by remember { mutableStateOf(false) }
    // The link colour and the span style built from link1 with normal weight are used only by the
    // clickable span below.
    val linkColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active
    val fontWeight = FontWeight.Normal
    val spanStyle = Tokens.typography.link1.copy(
        fontWeight = fontWeight
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                modifier = Modifier,
                onClick = onCloseClick
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
                )
            }
        }

        LamboBadgeSemantic(
            icon = badgeIcon,
            theme = ComponentTheme.LIGHT,
            status = BadgeSemanticStatus.Success,
            defaults = BadgeSemanticDefaults.Large
        )

        // The translated title is uppercased with Kotlin's uppercase(), which applies
        // invariant-locale rules rather than the device locale.
        Text(
            text = TranslationProvider.translateString("username_sent_correctly_title")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2, textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The appended newline leaves an empty line between this description and the rich text
            // that follows.
            Text(
                text = TranslationProvider.translateString("username_sent_correctly_desc") + "\n",
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1, textAlign = TextAlign.Center,
                style = Tokens.typography.body3.regular
            )

            // The full sentence comes from one translation key; the clickable span below is styled
            // from a separate key, send_it_again, and is passed to LamboRichText for matching
            // against this text.
            val rich = TranslationProvider.translateString("username_not_received")

            LamboRichText(
                modifier = Modifier.fillMaxWidth(),
                text = rich,
                align = TextAlign.Center,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.body3.regular,
            ) {
                clickableSpan(
                    text = TranslationProvider.translateString("send_it_again"),
                    style = spanStyle, color = linkColor
                ) {
                    // The caller's callback runs before the flag is set. The flag is set even when
                    // the callback closes the sheet straight away.
                    onSendAgainClick()
                    disableButton = true
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p1
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // This button shares onCloseClick with the close icon, so both dismiss the sheet the
            // same way; its enabled state only reflects whether the resend link has been tapped.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("login_now"),
                theme = ComponentTheme.LIGHT,
                enabled = !disableButton,
                onClick = onCloseClick,
            )
        }
    }
}

@Composable
@Preview
private fun PreviewRecoverUsernameSuccessBottomSheet() {
    // Renders the sheet with the success icon and no-op callbacks, so no dismissal or resend
    // happens in the preview.
    RecoverUsernameSuccessBottomSheet(
        badgeIcon = R.drawable.ic_ok,
        onCloseClick = {},
        onSendAgainClick = {},
    )
}
