/*
 * Shows a notification count as text inside a rounded pill filled with the accent color, with
 * colors from the chosen theme and spacing and type from the shared Tokens.
 */
package com.dorrabex.lamborghini_design_system.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboBadgeNumber(
    modifier: Modifier = Modifier,
    nrNotification: String,
    theme: ComponentTheme = ComponentTheme.DARK
) {
    // Clip comes before background so the fill follows the rounded corners, and padding comes
    // after background so the fill also covers the space around the text.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(theme).onSurface.accent)
            .padding(horizontal = Tokens.paddings.p1, vertical = Tokens.paddings.p0)
    ) {
        // The string is shown as given, so zero-padding such as "03" and any length limit are up
        // to the caller.
        Text(
            text = nrNotification,
            color = Tokens.colorSchemeThemed(theme).typography.label1,
            style = Tokens.typography.label3.regular
        )
    }
}

@Preview
@Composable
private fun PreviewBadgeNumber() {
    LamboBadgeNumber(nrNotification = "03")
}
