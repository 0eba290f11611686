/*
 * Holds one composable lambda, stored as a field, that renders ListItemNumberRichText with fixed
 * small, rich and big text.
 */
package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.runtime.Composable

internal object ComposableSingletonsListItemNumberKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        ListItemNumberRichText(
            smallText = "text",
            richText = "Insert text here",
            bigText = "01."
        )
    }
}
