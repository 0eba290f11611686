/*
 * Renders a row of tappable quick-action tiles. Four public wrappers each fix a pair of drawables
 * and forward their state flags to one private base composable, which chooses the background,
 * tint, icon, click handling and loading visuals. The tile shows the first icon when active and
 * the second otherwise, and the heating fan wrapper also spins its icon while active. Each tile
 * calls weight(1f) from RowScope, so the tiles must sit inside a Row and share its width equally.
 */
package com.dorrabex.qualaza.home_page.quick_actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.loader.LamboCircularLoader
import com.dorrabex.qualaza.core.presentation.shimmer.util.horizontalShimmer
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * When active the tile shows ic_unlock; otherwise it shows ic_lock.
 */
@Composable
fun RowScope.QuickActionLock(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isActive: Boolean = false,
    isActivating: Boolean = false,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
) = QuickActionBase(
    modifier = modifier,
    enabled = enabled,
    isActive = isActive,
    isActivating = isActivating,
    isLoading = isLoading,
    stateOneIcon = R.drawable.ic_unlock,
    stateTwoIcon = R.drawable.ic_lock,
    onClick = onClick,
)

/**
 * Both states use the same drawable, so only the background and tint show whether the tile is
 * active.
 */
@Composable
fun RowScope.QuickActionHonkAndFlash(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isActive: Boolean = false,
    isActivating: Boolean = false,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
) = QuickActionBase(
    modifier = modifier,
    enabled = enabled,
    isActive = isActive,
    isActivating = isActivating,
    isLoading = isLoading,
    stateOneIcon = R.drawable.ic_flash_and_horn,
    stateTwoIcon = R.drawable.ic_flash_and_horn,
    onClick = onClick,
)

@Composable
fun RowScope.QuickActionControls(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isActive: Boolean = false,
    isLoading: Boolean = false,
    isActivating: Boolean = false,
    onClick: (() -> Unit)? = null,
) = QuickActionBase(
    modifier = modifier,
    enabled = enabled,
    isActive = isActive,
    isActivating = isActivating,
    isLoading = isLoading,
    stateOneIcon = R.drawable.ic_grid,
    stateTwoIcon = R.drawable.ic_grid,
    onClick = onClick,
)

/**
 * animateIcon follows isActive, so the fan spins only while active, and an active fan never shows
 * the activating loader (see the when branch below).
 */
@Composable
fun RowScope.QuickActionHeatingFan(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isActivating: Boolean = false,
    onClick: (() -> Unit)? = null,
) = QuickActionBase(
    modifier = modifier,
    enabled = enabled,
    isActive = isActive,
    isActivating = isActivating,
    isLoading = isLoading,
    stateOneIcon = R.drawable.ic_fan_on,
    stateTwoIcon = R.drawable.ic_fan_off,
    animateIcon = isActive,
    onClick = onClick,
)

/**
 * stateOneIcon is drawn when isActive is true and stateTwoIcon when it is false.
 */
@Composable
private fun RowScope.QuickActionBase(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isActive: Boolean,
    isActivating: Boolean,
    isLoading: Boolean,
    stateOneIcon: Int,
    stateTwoIcon: Int,
    animateIcon: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // This color also tints the icon. Enabled and active gives light text1, enabled and inactive
    // gives dark active2, and disabled always gives dark disabled whatever isActive is.
    val loaderColor =
        when {
            enabled -> if (isActive) Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1 else Tokens.colorSchemeThemed(
                ComponentTheme.DARK
            ).interactive.base.active2

            else -> Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.disabled
        }

    val iconRes = if (isActive) stateOneIcon else stateTwoIcon

    // Holds the icon's rotation in degrees, remembered so the angle survives recomposition.
    val infiniteTransition =
        remember {
            Animatable(0f)
        }

    // Keyed on animateIcon, so a change cancels the running coroutine and starts a new one; that
    // cancellation is what ends the endless spin.
    LaunchedEffect(animateIcon) {
        if (!animateIcon) {
            // Eases back to 0 over 300 ms from wherever the spin stopped. For example, from 270°
            // it turns backwards to 0.
            infiniteTransition.animateTo(0f, animationSpec = tween(300, easing = LinearOutSlowInEasing))
        } else {
            // Starts every spin from 0. The infinite animateTo below never returns on its own: it
            // runs 0 to 360 in 800 ms per cycle and restarts at 0, which looks the same as 360,
            // until the key changes or the tile leaves composition.
            infiniteTransition.snapTo(0f)
            infiniteTransition.animateTo(
                360f,
                animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), repeatMode = RepeatMode.Restart),
            )
        }
    }

    // Active tiles get the active2 background and inactive ones get active1. Padding is applied
    // before weight, inside the clipped, clickable area.
    Box(
        modifier =
            modifier
                .clip(shape = RoundedCornerShape(Tokens.borders.radius2))
                .background(
                    if (isActive) {
                        Tokens.colorSchemeThemed(
                            ComponentTheme.DARK,
                        ).interactive.base.active2
                    } else {
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                    },
                ).then(
                    if (enabled && onClick != null) {
                        Modifier.clickableRippleEffects {
                            // Taps while loading or activating still ripple but do nothing.
                            if (!isLoading && !isActivating) onClick()
                        }
                    } else {
                        Modifier
                    },
                ).then(
                    if (isLoading) {
                        // Adds a shimmer while loading, and the content below is blanked.
                        Modifier.horizontalShimmer()
                    } else {
                        Modifier
                    },
                ).padding(Tokens.paddings.p3)
                .weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        when {
            // Branch order matters. Activating shows the loader unless the icon is spinning, and
            // activating wins over loading.
            isActivating && !animateIcon -> LamboCircularLoader(color = loaderColor)
            // An empty box the size of the icon keeps the tile from changing size while it
            // shimmers.
            isLoading -> Box(modifier = Modifier.size(Tokens.paddings.p3))
            else ->
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "quick_action",
                    modifier =
                        Modifier
                            .size(Tokens.paddings.p3)
                            .align(Alignment.Center)
                            .rotate(infiniteTransition.value),
                    tint = loaderColor,
                )
        }
    }
}

@Preview
@Composable
fun QuickActionsPreview() {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // An activating lock, so the preview shows the circular loader.
        QuickActionLock(
            enabled = true,
            isActive = false,
            isActivating = true,
            onClick = { },
        )
        Spacer4()
        // A loading tile, so the preview shows the shimmer with a blank placeholder.
        QuickActionHonkAndFlash(isActivating = false, isLoading = true, onClick = { })
        Spacer4()
        QuickActionHeatingFan(onClick = { })
        Spacer4()
        QuickActionControls(onClick = { })
    }
}
