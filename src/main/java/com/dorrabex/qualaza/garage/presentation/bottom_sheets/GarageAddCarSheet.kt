/*
 * Shows the add-car bottom sheet with three options and a close button. garageAddCarSheet gives
 * bottomSheetDismissNoAction a composable content lambda that receives onClose. Inside it, each
 * option's callback is wrapped so that it runs and then closes the sheet, and those wrappers go to
 * the private GarageAddCarSheet layout. The layout only forwards taps and never closes anything,
 * so all closing goes through the wrappers. The layout takes every color from
 * ComponentTheme.LIGHT.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import kotlinx.coroutines.CoroutineScope

/**
 * Kept as a top-level composable lambda so the layout can call it inside IconButton; its content
 * description is the literal "Close", not a TranslationProvider lookup.
 */
private val addCarCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}

/**
 * Opens the add-car sheet from a CoroutineScope. onDismiss may be null and is passed straight
 * through as onDismiss.
 */
fun CoroutineScope.garageAddCarSheet(
    onAddLamborghini: () -> Unit,
    onImportConfiguration: () -> Unit,
    onStartFromScratch: () -> Unit,
    onDismiss: (() -> Unit)? = null
) =
    bottomSheetDismissNoAction(onDismiss = onDismiss) { onClose ->
        val onCloseClick = remember(onClose) {
            {
                // Only closes the sheet; no option callback runs for the close button.
                onClose()
            }
        }

        // remember is keyed on both the callback and onClose, so the wrapper is rebuilt when
        // either changes; otherwise the same instance reaches GarageAddCarSheet on each
        // recomposition.
        val onAddLamborghiniClick = remember(onAddLamborghini, onClose) {
            {
                onAddLamborghini()
                // Closing comes after the option callback, so the callback runs while the sheet is
                // still open; for example, a tap on the first option calls onAddLamborghini, then
                // onClose.
                onClose()
            }
        }

        // Same pattern as the first option: callback first, then close, rebuilt only when either
        // key changes.
        val onImportClick = remember(onImportConfiguration, onClose) {
            {
                onImportConfiguration()
                onClose()
            }
        }
        val onStartClick = remember(onStartFromScratch, onClose) {
            {
                onStartFromScratch()
                onClose()
            }
        }

        // Only the wrapped lambdas go to the layout; because the layout never closes the sheet,
        // the raw callbacks would run the option but leave the sheet open.
        GarageAddCarSheet(
            onCloseClick = onCloseClick,
            onAddLamborghini = onAddLamborghiniClick,
            onImportConfiguration = onImportClick,
            onStartFromScratch = onStartClick,
        )
    }

/**
 * Lays out, top to bottom and start-aligned, a header row, a subtitle, two option fields, an "or"
 * divider and a third option; every tap is forwarded unchanged to the matching parameter.
 */
@Composable
private fun GarageAddCarSheet(
    onCloseClick: () -> Unit,
    onAddLamborghini: () -> Unit,
    onImportConfiguration: () -> Unit,
    onStartFromScratch: () -> Unit
) {
    // background comes before padding in the modifier chain, so the surface color also fills the
    // padded margin.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween pushes the title to the start and the close button to the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The translated title is uppercased in code, so the translation itself may be in any
            // case.
            Text(
                text = TranslationProvider.translateString("add_vehicle_sheet_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )

            IconButton(onClick = onCloseClick) {
                addCarCloseIcon()
            }
        }

        SpacerP3()
        Text(
            text = TranslationProvider.translateString("add_vehicle_sheet_subtitle").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold
        )
        SpacerP3()
        // The lambda only forwards to onAddLamborghini; when it comes from garageAddCarSheet, that
        // callback already closes the sheet.
        LamboInputFieldBig(
            leadingIcon = R.drawable.ic_car_general_front,
            label = TranslationProvider.translateString("add_vehicle_sheet_option_add_title"),
            subtitle = TranslationProvider.translateString("add_vehicle_sheet_option_add_subtitle"),
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAddLamborghini()
            },
        )

        SpacerP1()
        LamboInputFieldBig(
            leadingIcon = R.drawable.ic_configurator_cube,
            label = TranslationProvider.translateString("add_vehicle_sheet_option_import_title"),
            subtitle = TranslationProvider.translateString("add_vehicle_sheet_option_import_subtitle"),
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            onClick = {
                onImportConfiguration()
            }
        )

        SpacerP4()

        // Both dividers get weight 1f, so the text and the two SpacerP2 gaps are measured first
        // and the remaining width is split equally between the two dividers.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                thickness = DividerDefaults.Thickness,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default
            )
            SpacerP2()
            Text(
                text = TranslationProvider.translateString("or"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text5,
                style = Tokens.typography.component15().bold
            )
            SpacerP2()
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                thickness = DividerDefaults.Thickness,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default
            )
        }

        SpacerP1()
        // The third option sits below the divider; its tap forwards to onStartFromScratch.
        LamboInputFieldBig(
            leadingIcon = R.drawable.ic_next_lambo,
            label = TranslationProvider.translateString("add_vehicle_sheet_option_start_title"),
            subtitle = TranslationProvider.translateString("add_vehicle_sheet_option_start_subtitle"),
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            onClick = {
                onStartFromScratch()
            }
        )
    }
}

/**
 * Renders the private layout with no-op callbacks, since garageAddCarSheet needs a CoroutineScope
 * receiver.
 */
@Preview
@Composable
fun GarageAddCarSheetPreview() {
    GarageAddCarSheet(
        onCloseClick = {},
        onAddLamborghini = {},
        onImportConfiguration = {},
        onStartFromScratch = {}
    )
}
