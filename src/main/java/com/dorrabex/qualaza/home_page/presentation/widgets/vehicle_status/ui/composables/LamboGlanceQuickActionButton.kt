/*
 * Draws one tappable quick action for a home screen widget: a box with rounded corners and a
 * single tinted icon. The isActive flag picks the background token, the icon tint and which of the
 * two drawables is shown. All padding and the icon size scale with localSize.width, so the button
 * grows or shrinks with the space it is given.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.action.clickable
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import androidx.glance.layout.size

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * [LamboGlanceQuickActionButton] is a Glance composable to show a quick
 * action button in the widget.
 */
@Composable
fun LamboGlanceQuickActionButton(
    modifier: GlanceModifier,
    isActive: Boolean,
    stateOneIcon: Int,
    stateTwoIcon: Int,
    localSize: DpSize,
    onClick: () -> Unit
) {
    // When active the tint comes from the light theme; when inactive it uses the same dark token
    // that the active background uses.
    val stateOneIconColor =
        if (isActive) {
            Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        } else {
            Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
        }

    val activeIcon =
        if (isActive) {
            stateOneIcon
        } else {
            stateTwoIcon
        }

    val color =
        if (isActive) {
            Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
        } else {
            Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
        }

    // Both paddings are fractions of the width, not the height. For example, a width of 140dp
    // gives about 9.9dp of horizontal padding and 6.6dp of vertical padding.
    val bottomBorderedColumnModifier =
        modifier
            .background(color)
            .padding(horizontal = localSize.width * 0.071F, vertical = localSize.width * 0.047F)
            .cornerRadius(Tokens.borders.radius2)

    // The click handler is attached to the whole padded box, so taps anywhere on the background
    // trigger onClick, not only taps on the icon.
    Box(
        bottomBorderedColumnModifier.clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The icon has no content description, so accessibility services do not announce it. The
        // same color is passed for both the day and night arguments, so the tint stays the same in
        // dark mode.
        Image(
            provider = ImageProvider(activeIcon),
            contentDescription = null,
            modifier = GlanceModifier.size(localSize.width * 0.071F),
            colorFilter = ColorFilter.tint(ColorProvider(stateOneIconColor, stateOneIconColor))
        )
    }
}
