/*
 * Declares how a toggle asks, on each composition, for its track and thumb colors from its
 * enabled, checked and error flags.
 */
package com.dorrabex.lamborghini_design_system.components.selections.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface LamboToggleColors {

    @Composable
    fun backgroundColor(enabled: Boolean, checked: Boolean, isError: Boolean): Color

    @Composable
    fun thumbColor(enabled: Boolean, checked: Boolean, isError: Boolean): Color
}
