/*
 * Two-state checkbox wrappers that map a Boolean onto the tri-state checkbox: true becomes On and
 * false becomes Off, so Indeterminate never comes from these functions. Both hand their arguments
 * to LamboTriStateCheckbox or its labeled variant, which do the drawing and click handling. The
 * caller owns the checked value and must flip it in onClick, as the preview does. Colors default
 * from the theme argument, so a theme alone changes colors unless explicit colors are passed.
 */
package com.dorrabex.lamborghini_design_system.components.selections

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboTriStateCheckboxColors
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboTriStateCheckboxDefaults
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboTriStateCheckboxColors = LamboTriStateCheckboxDefaults(theme).colors(),
    source: MutableInteractionSource? = null,
    readOnly: Boolean = false,
    onClick: () -> Unit,
) {
    // Theme is not passed on here; it only takes effect through the colors default, so supplying
    // colors explicitly leaves theme with no effect in this function.
    LamboTriStateCheckbox(

        state = if (checked) ToggleableState.On else ToggleableState.Off,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        isError = isError,
        colors = colors,
        source = source,
        readOnly = readOnly
    )

}

@Composable
fun LamboCheckboxLabeled(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboTriStateCheckboxColors = LamboTriStateCheckboxDefaults(theme).colors(),
    source: MutableInteractionSource? = null,
    readOnly: Boolean = false,
    onClick: () -> Unit,
) {
    // Unlike the unlabeled version, theme is forwarded too, because the labeled tri-state variant
    // takes its own theme parameter.
    LamboTriStateCheckboxLabeled(
        text = text,
        state = if (checked) ToggleableState.On else ToggleableState.Off,
        modifier = modifier,
        enabled = enabled,
        isError = isError,
        theme = theme,
        colors = colors,
        source = source,
        readOnly = readOnly,
        onClick = onClick
    )
}

@Preview
@Composable
private fun PreviewLamboCheckbox() {
    // One remembered flag drives all three checkboxes, so clicking any of them toggles every one.
    var state by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier.background(Color.Black),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Uses LIGHT colors, while the labeled checkboxes below fall back to the DARK default.
        LamboCheckbox(
            checked = state,
            enabled = true,
            isError = false,
            theme = ComponentTheme.LIGHT,
            onClick = { state = !state }
        )
        // Error styling is on here and off in the next checkbox, so the same state renders both
        // with and without it.
        LamboCheckboxLabeled(
            text = "Label",
            checked = state,
            enabled = true,
            isError = true,
            onClick = { state = !state }
        )
        LamboCheckboxLabeled(
            text = "Label",
            checked = state,
            enabled = true,
            onClick = { state = !state }
        )
    }
}
