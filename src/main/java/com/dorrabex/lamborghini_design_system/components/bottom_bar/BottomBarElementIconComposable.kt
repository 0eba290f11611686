/*
 * Draws one bottom bar item as a clickable column of icon and label, with an optional badge dot on
 * top. Selection drives two things: the icon tint and whether the label is shown. All colours come
 * from the DARK component scheme, whatever theme wraps the call. The label fades in and out, and
 * the badge is placed at fixed offsets over the column.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BottomBarElementIconComposable(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    label: String,
    selected: Boolean,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    // The Box is the whole tap target, fixed at 78dp tall. Its TopStart alignment is what the
    // badge's padding offsets are measured from.
    Box(
        modifier = modifier
            .height(78.dp)
            .clickableOpacityEffect(
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is laid out from the top, so the icon keeps its place while the label beneath
        // it appears or disappears.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(Tokens.paddings.p2)
                .align(
                    Alignment.Center
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint is active2 when selected and default otherwise, both from the DARK scheme,
            // so it does not follow LamborghiniTheme's dark flag.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = if (selected) Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2 else Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).interactive.base.default
            )
            Spacer8()
            // The label exists only for the selected item. It fades in over 300ms and fades out
            // faster, over 220ms.
            AnimatedVisibility(
                visible = selected,
                enter = fadeIn(tween(300)),
                exit = fadeOut(tween(220))
            ) {
                Text(
                    text = label,
                    modifier = Modifier,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    style = Tokens.typography.label1.regular,
                )
            }
        }
        // The badge comes after the Column, so it draws over it. It sits 44dp from the box's left
        // and 19dp from its top, not relative to the icon.
        if (showBadge) {
            Icon(
                painterResource(R.drawable.badge_notification),
                contentDescription = null,
                Modifier
                    .padding(start = 44.dp, top = 19.dp)
                    .size(8.dp),
                Tokens.colorSchemeThemed(ComponentTheme.DARK).global.warning1
            )
        }
    }
}

// Preview ---------------------------------------------------------------------------------------

@Preview(showBackground = true)
@Composable
private fun BottomBarElementIconComposablePreview() {
    // The preview passes selected = true, so the label is visible.
    LamborghiniTheme(true) {
        BottomBarElementIconComposable(
            iconRes = R.drawable.bottom_bar_home_icon,
            label = "Horizon",
            selected = true,
            onClick = {  }
        )
    }
}
