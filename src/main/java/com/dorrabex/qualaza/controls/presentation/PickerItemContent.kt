/*
 * Builds the per-index row content for a lazy picker list: each row shows a value with its alert
 * unit, highlights the entry that matches the current selection, and reports taps back with the
 * value and its precision.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The returned lambda reads items by index, so every index must lie within items; selection
 * compares only customValue, so for selectedValue 50 and values 40, 50 and 60, only index 1 gets
 * the surface2 background and the label2 text color.
 */
fun pickerItemContent(

    items: List<CustomValue>,

    selectedValue: Int,

    alertType: AlertType,

    units: MeasurementSystem,

    onValueSelected: (Int, Precision) -> Unit

): @Composable LazyItemScope.(Int) -> Unit = { index ->

        val item: CustomValue = items[index]

        val isSelected = selectedValue == item.customValue

        val textColor =

            if (isSelected) Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2

            else Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2

        val bgColor = if (isSelected) {

            Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface2

        } else Color.Transparent

        Text(

            text = "${item.customValue} ${

                getAlertUnit(

                    alertType, units, item.precision

                )

            }",

            style = Tokens.typography.body1.regular,

            color = textColor,

            textAlign = TextAlign.Center,

            modifier = Modifier

                .fillMaxWidth()

                .background(color = bgColor)

                .clickable {

                    // The click area spans the full width and the vertical padding, because the
                    // padding is applied inside clickable.
                    onValueSelected(item.customValue, item.precision)

                }

                .padding(

                    vertical = Tokens.paddings.p1,

                )

        )

}
