/*
 * Shows a bottom sheet where the user picks a color from a grid and saves it as a Long. The
 * CoroutineScope extension opens the sheet through bottomSheetDismissNoAction, which hands the
 * content a dismiss callback. The root turns sheet actions into the caller's callbacks. The inner
 * composable keeps the chosen color in remembered state, fed by ColorPickerGrid, and enables
 * saving only once a color is picked.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * On save, the caller's onSaveClick runs with the chosen color before onDismiss, so the value is
 * delivered before the sheet is closed.
 */
fun CoroutineScope.colorPickerGridBottomSheet(onSaveClick: (Long) -> Unit) =
    bottomSheetDismissNoAction(
        content = { onDismiss ->
            ColorPickerGridBottomSheetRoot(
                onDismissClick = onDismiss,
                onSaveClick = {
                    onSaveClick(it)
                    onDismiss()
                },
            )
        },
    )

@Composable
private fun ColorPickerGridBottomSheetRoot(
    onDismissClick: () -> Unit,
    onSaveClick: (Long) -> Unit,
) {
    // Routes each sheet action to its callback: OnDismissClick from the close icon goes to
    // onDismissClick, and OnSaveClick passes its color on to onSaveClick.
    val onAction: (ColorPickerGridBottomSheetActions) -> Unit = { action ->
        when (action) {
            ColorPickerGridBottomSheetActions.OnDismissClick -> onDismissClick()
            is ColorPickerGridBottomSheetActions.OnSaveClick -> onSaveClick(action.color)
        }
    }
    ColorPickerGridBottomSheet(onAction = onAction)
}

@Composable
private fun ColorPickerGridBottomSheet(onAction: (ColorPickerGridBottomSheetActions) -> Unit) {
    // Null means nothing has been picked yet. remember keeps the value across recompositions, and
    // each grid selection overwrites it.
    val selectedColor = remember { mutableStateOf<Long?>(null) }

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the row's leftover width, which pushes the close icon
            // to the trailing edge.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("custom_color").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Spacer16()
            Icon(
                modifier = Modifier.clickableNoEffect { onAction(ColorPickerGridBottomSheetActions.OnDismissClick) },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }
        ColorPickerGrid(onColorSelected = { selectedColor.value = it })
        // The button is enabled only when selectedColor is non-null. The !! in onClick depends on
        // this, because a click can only happen after a color has been chosen.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("save"),
            enabled = selectedColor.value != null,
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(ColorPickerGridBottomSheetActions.OnSaveClick(selectedColor.value!!)) },
        )
    }
}

@Preview
@Composable
private fun ColorPickerGridBottomSheetPreview() {
    // Renders the sheet content with a no-op action handler, so taps on close or save have no
    // effect in the preview.
    LamborghiniTheme(true) {
        ColorPickerGridBottomSheet(onAction = { })
    }
}
