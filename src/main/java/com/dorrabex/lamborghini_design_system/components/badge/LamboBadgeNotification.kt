/*
 * Draws the badge_notification drawable as a tinted icon. Its size and tint are either passed in
 * directly or picked from a BadgeNumberSize and the theme's onSurface colors. A preview renders
 * the defaults.
 */
package com.dorrabex.lamborghini_design_system.components.badge

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeNumberSize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboBadgeNotification(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    size: BadgeNumberSize = BadgeNumberSize.Big,
    color: Color? = null,
    dp: Dp? = null
) {
    // contentDescription is null, so accessibility services treat the icon as decorative, and any
    // spoken label must come from the surrounding UI.
    Icon(
        painter = painterResource(R.drawable.badge_notification),
        contentDescription = null,
        // An explicit dp or color overrides the size-based defaults
        modifier = modifier.size(dp ?: size.size),
        tint = color ?: when (size) {
            // Big badges take the theme's accent color and Small badges its warning color; because
            // this when is an expression, it must cover every BadgeNumberSize value.
            BadgeNumberSize.Big -> Tokens.colorSchemeThemed(theme).onSurface.accent
            BadgeNumberSize.Small -> Tokens.colorSchemeThemed(theme).onSurface.warning
        }
    )
}

@Preview
@Composable
private fun PreviewLamboBadgeNotification() {
    // With no arguments this shows a Big badge in the DARK theme with the accent tint.
    LamboBadgeNotification()
}
