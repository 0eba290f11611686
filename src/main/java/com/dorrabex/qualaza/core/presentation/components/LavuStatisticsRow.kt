/*
 * Shows two title and value pairs side by side in one row that fills the available width, with a
 * Spacer8 gap between them.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText

@Composable
fun LavuStatisticsRow(
    title1: String,
    value1: String,
    title2: String,
    value2: String
) {
    // Bottom alignment lines up the two items by their lower edges when their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Both items have weight 1f, so each takes half the width left after the spacer; a long
        // value in one item never takes width from the other.
        ListItemText(
            modifier = Modifier.weight(1f),
            title = title1,
            value = value1
        )
        Spacer8()
        ListItemText(
            modifier = Modifier.weight(1f),
            title = title2,
            value = value2
        )
    }
}
