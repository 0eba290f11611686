/*
 * Draws the bottom bar's logo item as a fixed 78 by 80 dp clickable box whose icon grows and keeps
 * its own colors when enabled. The enabled flag drives both a spring-animated icon size and the
 * tint, and clicks go straight to onClick through clickableOpacityEffect.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Composable for brand element
 *
 * @param modifier the modifier of this component
 * @param enabled whether or not this element is enabled
 * @param onClick handler for a click event
 */
@Composable
internal fun BottomBarElementBrandComposable(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The target size switches between 48 dp and 32 dp, and the medium-bouncy,
    // medium-low-stiffness spring lets it overshoot slightly before settling. Toggling enabled
    // therefore animates the size instead of jumping.
    val anim = animateDpAsState(
        targetValue = if (enabled) 48.dp else 32.dp,
        label = "BottomBarBrandSize",
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMediumLow,
        ),
    )
    // The p2 padding is applied after the fixed height and width, so it takes space from inside
    // the 78 by 80 box and leaves less room for the icon, which sits top-centered.
    Box(
        modifier = modifier
            .height(78.dp)
            .width(80.dp)
            .padding(Tokens.paddings.p2)
            .clickableOpacityEffect {
                onClick()
            },
        contentAlignment = Alignment.TopCenter,
    ) {
        // Color.Unspecified keeps the drawable's own colors when enabled. Otherwise the icon is
        // tinted with the dark theme's interactive default color, whatever theme is active.
        Icon(
            painter = painterResource(id = R.drawable.ic_lamborghini_logo_active),
            contentDescription = null,
            tint = if (enabled) Color.Unspecified else Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
            modifier = Modifier.size(anim.value),
        )
    }
}

/**
 * Renders the enabled state inside LamborghiniTheme with true passed, so the icon targets 48 dp
 * and is not tinted.
 */
@Composable
private fun BottomBarElementBrandComposablePreview() {
    LamborghiniTheme(true) {
        BottomBarElementBrandComposable(
            enabled = true,
            onClick = {},
        )
    }
}
