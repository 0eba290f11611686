/*
 * Keeps one composable lambda that shows ListItemText with fixed title, value and label strings.
 */
package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.runtime.Composable

internal object ComposableSingletonsListItemTextKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        ListItemText(
            title = "title",
            value = "value",
            label = "Label",
        )
    }
}
