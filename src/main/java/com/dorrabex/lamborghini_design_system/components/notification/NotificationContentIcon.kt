/*
 * Draws a drawable as a 32 dp icon tinted with the theme's onSurface base0 colour, centred on a
 * rounded tile filled with onSurface base9. Both colours come from the same theme argument, which
 * defaults to dark, so the icon and its tile stay paired.
 */
package com.dorrabex.lamborghini_design_system.components.notification

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun NotificationContentIcon(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    @DrawableRes icon: Int
) {
    // Clipping comes before background so the fill takes the radius3 corners, and padding p1 comes
    // after so the tile grows p1 around the fixed-size image.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(Tokens.colorSchemeThemed(theme).onSurface.base9)
            .padding(Tokens.paddings.p1),
        contentAlignment = Alignment.Center
    ) {
        // The tint recolours every opaque pixel of the drawable, so the drawable's own colours are
        // replaced. A null description leaves the icon unannounced to accessibility services.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(Tokens.colorSchemeThemed(theme).onSurface.base0)
        )
    }
}

@Preview
@Composable
private fun NotificationContentIconPreview() {
    // Preview with the default dark theme and a charging-station drawable.
    NotificationContentIcon(
        icon = R.drawable.charging_station
    )
}
