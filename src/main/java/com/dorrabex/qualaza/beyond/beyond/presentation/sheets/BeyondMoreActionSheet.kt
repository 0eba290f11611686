/*
 * Shows a light-themed bottom sheet with three extra actions and reports the one picked as a
 * BeyondMoreActionSheetOptions value. The CoroutineScope extension opens the sheet through
 * bottomSheetDismissNoAction and wraps both callbacks so that the host's dismiss runs first,
 * followed by the caller's handler. The composable keeps no state of its own. A tap on the close
 * button calls onDismiss, and a tap on a row calls onActionChose with that row's fixed option.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * onDismiss is optional, and within this code only the close button reaches it. Picking a row
 * calls onActionChose and never onDismiss.
 */
fun CoroutineScope.beyondMoreActionSheet(
    onDismiss: (() -> Unit)? = null,
    onActionChose: (BeyondMoreActionSheetOptions) -> Unit
) {
    // The host supplies dismiss. It is called before the caller's callback, so the sheet closes
    // even if that callback opens another screen or throws.
    bottomSheetDismissNoAction { dismiss ->
        BeyondMoreActionSheet(
            onDismiss = {
                dismiss()
                onDismiss?.invoke()
            },
            onActionChose = {
                dismiss()
                onActionChose(it)
            }
        )
    }
}

@Composable
fun BeyondMoreActionSheet(
    onDismiss: () -> Unit,
    onActionChose: (BeyondMoreActionSheetOptions) -> Unit
) {
    // All colors come from the hardcoded LIGHT component theme, the same theme each row receives
    // below. Padding is p3 on the sides and bottom and p5 on top.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is translated and then upper-cased. The event pass and contact rows use
            // capitalizeEachWord instead, and the saved content label is shown exactly as
            // translated.
            Text(
                text = TranslationProvider.translateString("more_actions_modal_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            IconButton(
                modifier = Modifier,
                onClick = onDismiss,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
            }
        }
        SpacerP3()
        // Each LamboInputFieldBig serves as a tappable row whose onClick sends one fixed option.
        // The spacers leave p3 below the header and p1 between rows.
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            label = TranslationProvider.translateString("saved_content_title"),
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_bookmark_not_selected,
            onClick = {
                onActionChose(BeyondMoreActionSheetOptions.SAVED_CONTENT)
            }
        )
        SpacerP1()
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            label = TranslationProvider.translateString("event_pass").capitalizeEachWord(),
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_ticket,
            onClick = {
                onActionChose(BeyondMoreActionSheetOptions.EVENT_PASS)
            }
        )
        SpacerP1()
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            label = TranslationProvider.translateString("contact_and_help_card_title")
                .capitalizeEachWord(),
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_contact_customer_care,
            onClick = {
                onActionChose(BeyondMoreActionSheetOptions.CONTACT_AND_HELP)
            }
        )
    }
}

@Preview
@Composable
fun BeyondMoreActionSheetPreview() {
    // The trailing lambda fills onActionChose and ignores the chosen option, so the preview only
    // renders the layout.
    BeyondMoreActionSheet(
        onDismiss = {},
    ) { _ ->}
}
