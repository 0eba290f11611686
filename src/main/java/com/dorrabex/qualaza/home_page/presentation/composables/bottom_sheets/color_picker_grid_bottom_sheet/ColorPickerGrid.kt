/*
 * Shows a fixed grid of colour swatches and reports the tapped one as an unsigned 32-bit ARGB
 * Long. The grid has five rows of eight, built once when the file loads: four rows of hues 0 to
 * 315 degrees in 45-degree steps, then greys from black to white. The selection lives in
 * remembered local state, so it resets when the grid leaves composition.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/** Eight hues across, from light to dark down, and a row of greys, as ARGB values. */
private val gridColors: List<List<Long>> =
    listOf(0.45f to 1f, 0.8f to 1f, 1f to 0.75f, 1f to 0.45f).map { (saturation, value) ->
        (0 until 8).map { column -> Color.hsv(column * 45f, saturation, value).argb() }
    } + listOf((0 until 8).map { column -> Color.hsv(0f, 0f, column / 7f).argb() })

/**
 * toArgb returns a signed Int, so opaque colours are negative; widening and masking gives the
 * unsigned value, e.g. -1 becomes 4294967295 (0xFFFFFFFF).
 */
private fun Color.argb(): Long = toArgb().toLong() and 0xFFFFFFFFL

/**
 * The colours a custom dashboard colour is picked from. A tap selects a colour, marks it and hands
 * it to [onColorSelected].
 */
@Composable
fun ColorPickerGrid(onColorSelected: (Long) -> Unit) {
    // Null until the first tap, so no swatch has a border at first.
    val selected = remember { mutableStateOf<Long?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p0)) {
        gridColors.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p0)) {
                // Each swatch gets an equal share of the row and is square, so the row height
                // follows the width.
                row.forEach { color ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .background(Color(color))
                            .border(
                                width = if (selected.value == color) 2.dp else 0.dp,
                                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                            )
                            .clickable {
                                // The swatch is marked before the callback runs, so the border
                                // shows whatever the callback does.
                                selected.value = color
                                onColorSelected(color)
                            }
                    )
                }
            }
        }
    }
}
