/*
 * Holds one composable lambda that draws a light-themed SelectionListItem with fixed values and a
 * click handler that does nothing.
 */
package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsSelectionListItemKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        // The unnamed booleans fill the second and third parameters by position, right after
        // componentTheme.
        SelectionListItem(
            componentTheme = ComponentTheme.LIGHT,
            true,
            false,
            firstValue = "Apr 03 2025 - 2:57 PM",
            secondValue = "102km",
            thirdValue = "197min",
            page = "3 clip",
            onItemClick = {},
        )
    }
}
