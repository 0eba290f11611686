/*
 * Builds a bottom sheet that lets the user pick either an email address or an optional phone
 * number as a contact method. The public CoroutineScope extension passes a content lambda to
 * bottomSheetDismissNoAction, which supplies an onDismiss callback. The root composable turns the
 * content's action values into either that dismiss call or the caller's selection callback. The
 * content composable draws a header with a translated title and a close button, a description, and
 * one tappable field per contact method, reporting each tap as an action.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet.PreferredContactMethodBottomSheetActions.OnCloseButtonClick
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet.PreferredContactMethodBottomSheetActions.OnContactMethodSelected
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Returns whatever bottomSheetDismissNoAction returns. The close button is wired straight to
 * onDismiss, so closing the sheet never calls onContactMethodSelected.
 */
fun CoroutineScope.preferredContactMethodBottomSheet(
    email:                    String,
    phoneNumber:              String,
    onContactMethodSelected:  (String) -> Unit
) =
    bottomSheetDismissNoAction{ onDismiss ->
        PreferredContactMethodBottomSheetContentRoot(
            email = email,
            phoneNumber = phoneNumber,
            onCloseButtonClick = onDismiss,
        ){
            onDismiss()
            onContactMethodSelected(it)
        }
    }

/**
 * Maps the action set onto two plain callbacks, so the content composable stays unaware of how the
 * sheet is dismissed.
 */
@Composable
private fun PreferredContactMethodBottomSheetContentRoot(
    email: String,
    phoneNumber: String,
    onCloseButtonClick: () -> Unit,
    onContactMethodSelected: (String) -> Unit
) {

    PreferredContactMethodBottomSheetContent(
        email = email,
        phoneNumber = phoneNumber,
    ) { action ->
        when (action) {
            // The close action is matched as a single value, without is, while the selection
            // action is type-checked because it carries the chosen string.
            OnCloseButtonClick -> {
                onCloseButtonClick()
            }
            is OnContactMethodSelected -> {
                // Forwards the string unchanged, so the caller must tell an email from a phone
                // number by its content.
                onContactMethodSelected(action.contactMethod)
            }
        }
    }

}

@Composable
private fun PreferredContactMethodBottomSheetContent(
    email: String,
    phoneNumber: String,
    onAction: (PreferredContactMethodBottomSheetActions) -> Unit
) {

    // Clip comes before background, so the fill follows the rounded shape, and only the top
    // corners are rounded. Both padding calls come after background, so the spacing sits inside
    // the coloured area: p5 on top, p3 at the bottom and p3 on each side.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                bottom = Tokens.paddings.p3,
                top = Tokens.paddings.p5
            )
            .padding(
                horizontal = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header Row [Title]  [Close Button]
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the title all the width left after the spacer and the close button,
            // which keeps the button at the right edge even for long translations. The translated
            // text is uppercased after lookup.
            Text(
                modifier = Modifier.weight(1f),
                style = Tokens.typography.h5,
                text = TranslationProvider.translateString("contact_method_bottom_sheet_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            Spacer8()
            // Sends OnCloseButtonClick, which the root routes to onDismiss.
            IconButton(
                onClick = {
                    onAction(OnCloseButtonClick)
                },
            ) {
                // The content description is a fixed literal and does not go through
                // TranslationProvider like the visible texts.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "close icon",
                )
            }
        }

        // Spaces the header from the description, and the matching spacer below separates the
        // description from the fields.
        SpacerP3()

        Text(
            style = Tokens.typography.label3.bold,
            text = TranslationProvider.translateString("contact_method_bottom_sheet_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
        )

        SpacerP3()

        /********************************************************************************************************\
        *                                                                                                        *
        *                                        Contact method input fields                                     *
        *                                                                                                        *
        \********************************************************************************************************/
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = email,
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_open_email,
            onClick = {
                onAction(OnContactMethodSelected(email))
            }
        )

        // The email field above is always shown, while the phone field and its spacer appear only
        // when phoneNumber has a non-whitespace character, so "" or "   " hides them.
        if (phoneNumber.isNotBlank()) {
            SpacerP1()
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = phoneNumber,
                theme = ComponentTheme.LIGHT,
                trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_phone,
                onClick = {
                    onAction(OnContactMethodSelected(phoneNumber))
                }
            )
        }
    }

}

@Preview
@Composable
@Suppress("UnusedPrivateMember")
private fun PreferredContactMethodBottomSheetContentPreview() =
    LamborghiniTheme(true) {
        // Renders the content alone with sample values and a no-op action handler, so taps in the
        // preview have no effect.
        PreferredContactMethodBottomSheetContent(
            email = "john.doe@example.com",
            phoneNumber = "+1 555-123-4567",
            onAction = {
            })
    }
