/*
 * Draws a theme-tinted icon with a number badge laid over its corner, for use as a notification
 * element in a navigation bar. The badge text is built from the count and cap and is recomputed
 * only when either changes. The icon is the only clickable part, and the preview shows the label
 * at three sizes.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeNumber
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboNavBarElementNotification(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,

    @DrawableRes
    icon: Int = R.drawable.bell_icon,

    count: Int,
    max: Int,
    onClick: (() -> Unit)? = null
) {

    // Counts above max are shown as "max+"
    val countLabel = remember(count, max) {
        // A count above the cap wins over the other branches, so 500 with max 99 reads "99+"; at
        // or below the cap the count is shown as is.
        when {
            count > max -> "$max+"

            count < 10 -> count.toString()

            else -> count.toString()
        }
    }

    // TopStart alignment stacks icon and badge from the same corner, so the badge is placed only
    // by its start padding.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        Icon(
            painter = painterResource(icon),
            contentDescription = null,

            modifier = Modifier
                .size(Tokens.paddings.p3)
                .then(
                    if (onClick != null) {
                        // Click handling and its opacity effect are attached only when a callback
                        // is given.
                        Modifier.clickableOpacityEffect(onClick = onClick)
                    } else Modifier
                ),

            tint = Tokens.colorSchemeThemed(theme).interactive.base.active2
        )

        // A count of zero or below shows no badge, though the label is still computed.
        if (count > 0) {

            // The icon is p3 wide, so a start padding of p3 minus p1 starts the badge p1 before
            // the icon's right edge, overlapping its top-right corner.
            LamboBadgeNumber(
                modifier = Modifier
                    .padding(
                        start = Tokens.paddings.p3 - Tokens.paddings.p1
                    ),

                nrNotification = countLabel
            )

        }

    }

}

@Composable
fun PreviewLamboNavBarElementNotification() {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // With a cap of 99 these show "5", "50" and "99+".
        LamboNavBarElementNotification(count = 5, max = 99)

        LamboNavBarElementNotification(count = 50, max = 99)

        LamboNavBarElementNotification(count = 500, max = 99)

    }

}
