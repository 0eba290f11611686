/*
 * Shows a bottom sheet where the user picks a distance unit, kilometres or miles, and reports the
 * choice as a MeasurementSystem. The public extension opens the sheet through
 * bottomSheetDismissNoAction and hands the content a callback that forwards the unit and then
 * calls dismiss. The private composable draws a title row with a close button above two tappable
 * option fields. Both ways out, picking a unit or tapping close, end in the same dismiss function.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The caller's callback runs before dismiss(), so it receives the unit while the sheet is still
 * open. Closing with the icon calls dismiss alone and never invokes onMileageSelected.
 */
fun CoroutineScope.mileageSelectorBottomSheet(onMileageSelected: (MeasurementSystem) -> Unit) {
    bottomSheetDismissNoAction { dismiss ->
        // The sheet closes as soon as a unit has been picked.
        MileageSelectorBottomSheetContent(
            onMileageSelected = {
                onMileageSelected(it)
                dismiss()
            },
            onDismiss = dismiss
        )
    }
}

@Composable
private fun MileageSelectorBottomSheetContent(onMileageSelected: (MeasurementSystem) -> Unit, onDismiss: () -> Unit) {
    // All colours use ComponentTheme.LIGHT, so the sheet looks the same whatever the app theme is.
    Column(
        Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxSize()
            .padding(start = Tokens.paddings.p3, end = Tokens.paddings.p3, top = Tokens.paddings.p5)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title comes from a translation key and is uppercased after translation.
            Text(
                TranslationProvider.translateString("complete_form_metrics_label").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
        SpacerP3()
        // The two options are separated by p1 spacing.
        Column(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)) {
            // The "km" label selects INTERNATIONAL.
            LamboInputFieldBig(
                value = TranslationProvider.translateString("km").capitalize(),
                theme = ComponentTheme.LIGHT,
                onClick = { onMileageSelected(MeasurementSystem.INTERNATIONAL) }
            )
            // The "mi" label selects IMPERIAL.
            LamboInputFieldBig(
                value = TranslationProvider.translateString("mi").capitalize(),
                theme = ComponentTheme.LIGHT,
                onClick = { onMileageSelected(MeasurementSystem.IMPERIAL) }
            )
        }
    }
}
