/*
 * Shows a bottom sheet that asks the user to choose between two request typologies, either an
 * information request or a report. The public extension opens the sheet through
 * bottomSheetDismissNoAction and gets a dismiss callback from it. It wraps the caller's selection
 * callback so that choosing an option first closes the sheet. The root composable turns each
 * SelectTypologyBottomSheetActions value into a call to one of the two callbacks. The content
 * composable keeps no state and only emits actions, which lets the preview render it with a
 * handler that does nothing.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_typology_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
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
 * Runs on a CoroutineScope receiver and returns whatever bottomSheetDismissNoAction returns; the
 * sheet content is built inside its lambda, which receives the dismiss function.
 */
fun CoroutineScope.selectTypologyBottomSheet(
    onTypologyClick: (RequestsTypeFilter) -> Unit,
) =
    bottomSheetDismissNoAction { dismiss ->
        val onTypologyClickWithClosingBS: (RequestsTypeFilter) -> Unit =
            remember(
                dismiss,
                onTypologyClick,
            ) {
                {
                    // The sheet is dismissed before the typology is forwarded, so by the time the
                    // caller handles the choice (for example REPORT), the close has already been
                    // requested.
                    dismiss()
                    onTypologyClick(it)
                }
            }

        // The close button calls dismiss directly and reports no typology to the caller.
        SelectTypologyBottomSheetContentRoot(
            onTypologyClick = onTypologyClickWithClosingBS,
            onCloseButtonClick = dismiss,
        )
    }

@Composable
private fun SelectTypologyBottomSheetContentRoot(
    onTypologyClick: (RequestsTypeFilter) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // This dispatcher is also keyed on both callbacks, so a new callback passed by the parent
    // takes effect on the next click.
    val onActionReceived: (SelectTypologyBottomSheetActions) -> Unit = remember(onTypologyClick, onCloseButtonClick) {
        {
            when (it) {
                // OnCloseButtonClick is matched as a single value, while OnTypologyClick is
                // matched by type because it carries the chosen typology, which is then unwrapped.
                SelectTypologyBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
                is SelectTypologyBottomSheetActions.OnTypologyClick -> onTypologyClick(it.typology)
            }
        }
    }

    SelectTypologyBottomSheetContent(
        onAction = onActionReceived,
    )
}

@Composable
internal fun SelectTypologyBottomSheetContent(onAction: (SelectTypologyBottomSheetActions) -> Unit) {
    // Only the top corners are rounded, and every color uses ComponentTheme.LIGHT whatever the app
    // theme is.
    Column(
        modifier =
            Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius4,
                        topEnd = Tokens.borders.radius4,
                    ),
                ).fillMaxWidth()
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
                .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The translated title is uppercased after lookup, and its weight of 1f fills the free
            // width so the close button sits at the end of the row.
            Text(
                text =
                    TranslationProvider
                        .translateString("select_typology_bottom_sheet_title")
                        .uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            Spacer8()
            // This button only emits OnCloseButtonClick, and the root turns that action into a
            // dismiss.
            IconButton(onClick = { onAction(SelectTypologyBottomSheetActions.OnCloseButtonClick) }) {
                @Suppress("SpacingAndPaddingInDp")
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id = R.string.close),
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                    modifier = Modifier.size(20.dp),
                )
            }
        }

        SpacerP3()

        Text(
            text =
                TranslationProvider
                    .translateString("select_typology_bottom_sheet_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold,
        )

        SpacerP3()

        // Clicking the first option emits OnTypologyClick with RequestsTypeFilter.REQUEST_INFO,
        // which closes the sheet and passes that filter to the caller.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = R.drawable.ic_info,
            label =
                TranslationProvider
                    .translateString("select_typology_first_option_title"),
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            subtitle =
                TranslationProvider
                    .translateString("select_typology_first_option_desc"),
            onClick = {
                onAction(SelectTypologyBottomSheetActions.OnTypologyClick(RequestsTypeFilter.REQUEST_INFO))
            },
        )

        // Adds a small gap so the two option fields do not touch.
        SpacerP1()

        // The second option follows the same path but carries RequestsTypeFilter.REPORT.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = R.drawable.ic_warning_sunroof,
            label =
                TranslationProvider
                    .translateString("select_typology_second_option_title"),
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            subtitle =
                TranslationProvider
                    .translateString("select_typology_second_option_desc"),
            onClick = {
                onAction(SelectTypologyBottomSheetActions.OnTypologyClick(RequestsTypeFilter.REPORT))
            },
        )
    }
}

@Preview
@Composable
private fun SelectTypologyBottomSheetContentPreview() {
    // In the preview the actions go to an empty handler, so clicking the options or the close
    // button has no effect.
    LamborghiniTheme(true) {
        SelectTypologyBottomSheetContent(
            onAction = {},
        )
    }
}
