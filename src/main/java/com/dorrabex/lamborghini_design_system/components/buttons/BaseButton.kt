/*
 * Draws the design system's two button bodies in Compose: a rounded or square button with a label,
 * icons and a loading state, and a fixed-size hexagonal icon button built from two tinted
 * drawables. Both take their colors from a color holder passed in by the caller. Both send clicks
 * through clickableRippleEffects, which uses the pressed color. The text button first works out
 * its background and text colors from the enabled and disabled flags, then builds one modifier
 * chain and lays out a Row. The icon button stacks an arrow image over a background image inside a
 * clipped Box.
 */
package com.dorrabex.lamborghini_design_system.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.BaseButtonColors
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.BaseButtonDefaults
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.BaseIconButtonDefaults
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.IconButtonColors
import com.dorrabex.lamborghini_design_system.components.buttons.shape.HexagonShape
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Base button that renders label, optional leading/trailing icons and loading indicator.
 *
 * @param text Button label; when `null`, only icons are rendered.
 * @param uppercase When true converts text to uppercase.
 */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    uppercase: Boolean = true,
    textStyle: TextStyle = Tokens.typography.h6,
    thirdIcon: Boolean = false,
    size: Dp = Tokens.paddings.p7,
    horizontalPadding: Dp = Tokens.paddings.p2,
    trailingIcon: Int? = null,
    leadingIcon: Int? = null,
    enabled: Boolean = true,
    colors: BaseButtonColors,
    disabled: Boolean = false,
    isRounded: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    val buttonModifier = modifier.height(size)
    // The disabled flag only matters when enabled is false. With enabled=false and disabled=true,
    // the normal backgroundColor is kept. With enabled=false and disabled=false, disabledColor is
    // used instead.
    val backgroundColor =
        if (!enabled) {
            if (disabled) colors.backgroundColor
            else colors.disabledColor
        } else {
            colors.backgroundColor
        }

    // Text colors mirror the background choice. Enabled gives textColor. Not enabled with
    // disabled=true gives disabledColor. Not enabled with disabled=false gives disabledTextColor.
    val textColor =
        if (enabled) {
            colors.textColor
        } else {
            if (disabled) colors.disabledColor
            else colors.disabledTextColor
        }

    val buttonShape = if (isRounded) RoundedCornerShape(Tokens.borders.radius2) else RectangleShape

    // Order matters here. Clip comes before background and the ripple so both are drawn inside the
    // button shape. Padding comes last, so it insets the content while the padded area stays
    // inside the clickable bounds.
    val finalModifier = buttonModifier
        .clip(buttonShape)
        .background(backgroundColor)
        .clickableRippleEffects(
        color = colors.pressedColor, enabled = enabled, onClick = onClick
    )
        .padding(
            horizontal =
                // Icon-only buttons at the p5 height get the narrower p1 padding
                if (text == null && size == Tokens.paddings.p5) {
                    Tokens.paddings.p1
                } else {
                    horizontalPadding
                }, vertical = 0.dp
        )

    // SpaceBetween applies only when there is a label and a trailing icon, nothing is loading and
    // thirdIcon is off. In that case the trailing icon is pushed to the far edge whenever the row
    // is wider than its content. Every other mix is centered.
    Row(
        modifier = finalModifier,
        horizontalArrangement =
            if (text != null && trailingIcon != null && !loading && !thirdIcon) Arrangement.SpaceBetween
            else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While loading, the loader replaces all icons and the label. Clicks still follow
        // `enabled`, not `loading`.
        if (!loading) {
            // Color.Unspecified leaves the leading icon in its drawable's own colors, unlike the
            // trailing icon. The spacer after it is added only when a label follows.
            leadingIcon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = "Leading button",
                    tint = Color.Unspecified
                )
                text?.let { SpacerP2() }
            }

            text?.let { label ->
                Text(
                    text = if (uppercase) label.uppercase() else label,
                    color = textColor,
                    style = textStyle
                )
            }

            // thirdIcon adds no icon, only a fixed P3 gap before the trailing icon. It also turns
            // off SpaceBetween above, so the gap stays at P3.
            if (thirdIcon) {
                SpacerP3()
            }

            // The trailing icon's tint checks only enabled, not disabled. A disabled button shows
            // disabledTextColor here even when its text uses disabledColor.
            trailingIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = "Close",
                    tint = if (enabled) colors.iconTint else colors.disabledTextColor
                )
            }
        } else {
            // While loading, this is the Row's only child, and it is centered because the
            // arrangement falls back to Center.
            LamboLoaderCar()
        }
    }
}

/**
 * The size is fixed at p5 and the hexagon shape is fixed, so neither can be set by the caller.
 * Whether the button can be clicked comes from colors.enabled, not from a parameter.
 */
@Composable
fun BaseIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes background: Int,
    colors: IconButtonColors,
    @DrawableRes arrowIcon: Int,
    onClick: () -> Unit,
) {
    val size = Tokens.paddings.p5
    val shape = HexagonShape

    // The caller's modifier comes first, then the fixed size, clip and click. The transparent
    // background means the visible fill comes only from the background drawable, while the hexagon
    // clip bounds the ripple.
    Box(
        contentAlignment = Alignment.Center,
        modifier =
            modifier
                .then(
                    Modifier.size(size)
                        .background(Color.Transparent)
                        .clip(shape)
                        .clickableRippleEffects(
                            color = colors.pressedColor, enabled = colors.enabled, onClick = onClick
                        )
                )
    ) {
        // This image is drawn first and fills the Box, tinted with backgroundColor, so the arrow
        // below it sits on top.
        Image(
            painter = painterResource(background),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colors.backgroundColor),
            modifier = Modifier.fillMaxSize(),
        )

        // The arrow is sized at p3 and centered by the Box's contentAlignment.
        Image(
            painter = painterResource(arrowIcon),
            contentDescription = "Arrow",
            modifier = Modifier.size(Tokens.paddings.p3),
            colorFilter = ColorFilter.tint(colors.iconColor)
        )
    }
}

@Preview
@Composable
private fun BaseButtonPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One dark-theme accent color set drives the sample text button, which shows a label with
        // both icons. It is separated by Spacer8 from the icon button, whose colors come from
        // BaseIconButtonDefaults.
        val colors = BaseButtonDefaults(ComponentTheme.DARK)
            .accentColors()

        BaseButton(
            text = "Button",
            thirdIcon = false,
            trailingIcon = R.drawable.text_field_leading_ico,
            leadingIcon = R.drawable.text_field_leading_ico,
            colors = colors,
            disabled = false,
            loading = false,
            onClick = {},
        )
        Spacer8()
        BaseIconButton(
            background = R.drawable.button_special_accent,
            colors = BaseIconButtonDefaults(ComponentTheme.DARK)
                .colors(),
            arrowIcon = R.drawable.button_special_right_arrow,
            onClick = {},
        )
    }
}
