package com.dorrabex.lamborghini_design_system.components.selections

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboToggleColors
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboToggleDefaults
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Lamborghini Design System Toggle Component
 *
 * A fully customizable toggle/switch with hexagonal shape and animation.
 * Supports component themes and custom resources.
 *
 * @param modifier The modifier to be applied to the toggle
 * @param enabled Controls the enabled state of the toggle
 * @param isPressed Controls the pressed state of the toggle
 * @param checked Current checked state of the toggle
 * @param backgroundRes Resource ID for background drawable when checked
 * @param borderRes Resource ID for border drawable when unchecked
 * @param thumbRes Resource ID for thumb drawable
 * @param theme Component theme
 * @param colors Color scheme for the toggle
 * @param onCheckedChange Callback when checked state changes
 */
@Composable
fun LamboToggle(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isPressed: Boolean = false,
    checked: Boolean = false,
    @DrawableRes backgroundRes: Int = R.drawable.toggle_background,
    @DrawableRes borderRes: Int = R.drawable.toggle_border,
    @DrawableRes thumbRes: Int = R.drawable.toggle_switch,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboToggleColors = LamboToggleDefaults(theme = theme).colors(),
    onCheckedChange: (Boolean) -> Unit,
) {
    // Track 56dp wide, thumb 24dp, 4dp inset at each end, so checked = 56 - 24 - 4 = 28dp and
    // unchecked = 4dp. These numbers must stay in step with the width and thumb size set below. A
    // change in checked animates over 200ms rather than jumping.
    val thumbPosition by animateDpAsState(
        targetValue = if (checked) (56.dp - 24.dp) - 4.dp else 4.dp,
        animationSpec = tween(durationMillis = 200),
        label = "thumb_offset"
    )

    // The toggle holds no state of its own: a click only reports !checked, so it moves only when
    // the caller passes the new value back in. isPressed comes solely from the caller and only
    // affects tint. With CenterStart, the 24dp thumb sits 4dp from the top and bottom of the 32dp
    // height.
    Box(
        modifier = modifier
            .width(56.dp)
            .height(32.dp)
            .clickableRippleEffects(
                enabled = enabled,
                rippleRadius = 18.dp,
                onClick = { onCheckedChange(!checked) }
            ),
        contentAlignment = Alignment.CenterStart
    ) {

        // Background (conditional based on checked state)
        Image(
            painter = painterResource(if (checked) backgroundRes else borderRes),
            contentDescription = "hex background",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(
                colors.backgroundColor(enabled, checked, isPressed)
            )
        )

        // Thumb (moves left to right)
        Image(
            painter = painterResource(thumbRes),
            contentDescription = "hex thumb",
            modifier = Modifier
                .offset(x = thumbPosition)
                .size(24.dp),
            colorFilter = ColorFilter.tint(
                colors.thumbColor(enabled, checked, isPressed)
            )
        )
    }
}

@Preview(
    name = "All States and Themes",
    showBackground = true,
    showSystemUi = true,
)
@Composable
private fun LamboTogglePreview() {
    // Local state lets clicks in the interactive preview flip the toggle; starting true shows the
    // thumb at its 28dp checked offset.
    var checked by remember { mutableStateOf(true) }

    Column(
        modifier = androidx.compose.ui.Modifier.background(Color.DarkGray),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // Feeding the callback value back into checked is what makes the thumb move here.
        LamboToggle(
            enabled = true,
            isPressed = false,
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}
