package com.dorrabex.lamborghini_design_system.components.badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * **LamboBadgeSemantic**
 *
 * Semantic badge displayed as a colored circle with an icon in the center.
 * Used to represent status, alerts, or state indicators.
 *
 * ---
 * ### Props
 *
 * @param modifier Modifier Custom modifier for layout.
 * @param icon Int Icon drawable resource.
 * @param theme ComponentTheme Theme variant (auto-resolves colors).
 * @param status BadgeSemanticStatus Semantic state defining badge color.
 * @param defaults BadgeSemanticDefaults Size configuration (from Tokens).
 *
 * ---
 * ### Behavior
 * - Dynamically adapts to theme and defaults.
 * - Uses state color mapping for feedback semantics.
 */
@Composable
fun LamboBadgeSemantic(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.not_connected,
    theme: ComponentTheme = ComponentTheme.DARK,
    status: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    defaults: BadgeSemanticDefaults = BadgeSemanticDefaults.Medium
) {
    // The circle's diameter and the icon's size both come from the same defaults entry, so
    // changing the entry resizes both together.
    val backgroundSize = defaults.size.backgroundSize

    // The size is set before the background, so the circle is drawn to exactly that size, and the
    // icon is centered inside it.
    Box(
        modifier = modifier
            .size(backgroundSize)
            .background(status.color(theme).backgroundColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // With a null contentDescription, accessibility services announce nothing for this icon,
        // so the status is shown only by color and icon.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(defaults.size.iconSize),
            tint = status.color(theme).iconColor
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewLamboBadgeSemantic() {
    // The theme defaults to DARK and the icon defaults to not_connected here.
    LamboBadgeSemantic(status = BadgeSemanticStatus.Success, defaults = BadgeSemanticDefaults.Medium)
}
