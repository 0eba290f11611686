/*
 * Shows a bottom sheet where the user picks email or phone as their preferred contact method. The
 * CoroutineScope extension opens the sheet through bottomSheetDismissNoAction, which hands the
 * content a lambda that dismisses it. The root composable collects state from a Koin-provided view
 * model and passes it to a stateless sheet. The sheet reads the email and phone entries from the
 * state's contactMethodList map and shows a tappable field for each non-blank one. Tapping a field
 * reports a ContactMethodData and then dismisses the sheet.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The lambda passed in by bottomSheetDismissNoAction is used both as the close action and as the
 * follow-up to a selection, so either path dismisses the sheet.
 */
fun CoroutineScope.preferredContactMethodSheet(onSelected: (ContactMethodData) -> Unit) {
    bottomSheetDismissNoAction {
        // The selection reaches the caller before the sheet is dismissed; the close button
        // dismisses without calling onSelected at all.
        PreferredContactMethodRoot(onCloseClick = it, onSelected = { contactMethodData ->
            onSelected(contactMethodData)
            it()
        })
    }
}

@Composable
private fun PreferredContactMethodRoot(
    viewModel: PreferredContactMethodViewModel = koinViewModel(),
    onCloseClick: () -> Unit,
    onSelected: (contactMethodType: ContactMethodData) -> Unit
) {
    // collectAsState recomposes the sheet each time the view model emits a new state.
    val state: PreferredContactMethodState by viewModel.state.collectAsState()
    PreferredContactMethodSheet(state, onCloseClick, onSelected)
}

@Composable
private fun PreferredContactMethodSheet(
    state: PreferredContactMethodState,
    onCloseClick: () -> Unit,
    onSelected: (contactMethodData: ContactMethodData) -> Unit
) {
    // Both lookups use safe calls, so a null map gives null for each entry and hides both fields
    // below.
    val emailContactMethod: String? = state.contactMethodList?.get(ContactMethodType.EMAIL)
    val phoneContactMethod: String? = state.contactMethodList?.get(ContactMethodType.PHONE)
    // Every colour is taken from ComponentTheme.LIGHT, so the sheet looks the same whatever the
    // system theme is.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The translated title is uppercased after lookup, so the casing of the translation
            // does not matter.
            Text(
                text = TranslationProvider.translateString("contact_method_bottom_sheet_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            // This path closes the sheet without reporting any contact method.
            IconButton(onClick = onCloseClick) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Close Button",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                )
            }
        }
        SpacerP3()
        Text(
            text = TranslationProvider.translateString("preferred_contact_method_modal_descr"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.label3.bold
        )
        SpacerP3()
        // The email field and its spacer show only for a non-null, non-blank value; for example, "
        // " counts as blank, so nothing is rendered for it.
        if (emailContactMethod.isNullOrBlank().not()) {
            // The click handler reads the entry again from the same captured state, and the
            // empty-string fallback applies only if the key is missing from the map.
            LamboInputFieldBig(
                label = state.contactMethodList?.get(ContactMethodType.EMAIL),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_mail,
                onClick = {
                    onSelected(
                        ContactMethodData(
                            methodType = ContactMethodType.EMAIL,
                            value = state.contactMethodList?.get(ContactMethodType.EMAIL) ?: ""
                        )
                    )
                }
            )
            SpacerP1()
        }
        // The phone field follows the same visibility rule. Its spacer is SpacerP3 rather than
        // SpacerP1, so the gap between the two fields is smaller than the space below the last
        // field.
        if (phoneContactMethod.isNullOrBlank().not()) {
            LamboInputFieldBig(
                label = state.contactMethodList?.get(ContactMethodType.PHONE),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_phone,
                onClick = {
                    onSelected(
                        ContactMethodData(
                            methodType = ContactMethodType.PHONE,
                            value = state.contactMethodList?.get(ContactMethodType.PHONE) ?: ""
                        )
                    )
                }
            )
            SpacerP3()
        }
    }
}

@PreviewLightDark
@Composable
fun PreferredContactMethodSheetPreview() {
    // The state keeps its default values, so which fields the preview shows depends on the default
    // contactMethodList.
    val state = PreferredContactMethodState()
    PreferredContactMethodSheet(state, onCloseClick = {}, onSelected = {})
}
