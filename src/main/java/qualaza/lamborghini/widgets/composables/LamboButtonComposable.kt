/*
 * Draws the app's flat, rectangular button in one of several named styles, with an optional
 * leading icon and a single-line centred label. The style is resolved twice: buttonColors picks
 * the background and content colours for the enabled and disabled states, and hasBorder with
 * getButtonBorderByStyle decides whether a one-pixel-wide border is drawn and in which colour. The
 * label and any icon take their colour from the same ButtonColors, so they follow the enabled
 * state together.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Callers must supply onClick; every other parameter has a default, giving a full-width, 50dp-high
 * black button with an empty label.
 */
@Composable
fun LamboButtonComposable(
    modifier: Modifier = Modifier,
    label: String = "",
    labelSize: TextUnit = 14.sp,
    height: Dp = 50.dp,
    style: LamboButtonStyle = LamboButtonStyle.BLACK,
    enabled: Boolean = true,
    borderColor: Color? = null,
    leadingIcon: IconConfig? = null,
    iconLabelSpacing: Dp = 16.dp,
    fillMaxWidth: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    onClick: () -> Unit
) {
    // Resolved once per composition and shared by the Button, the icon tint and the label colour.
    val colors = buttonColors(style)
    // Every ripple drawn inside this block, including the Button's press ripple, uses
    // LamboButtonRippleTheme instead of the surrounding theme.
    @Suppress("DEPRECATION_ERROR")
    CompositionLocalProvider(LocalRippleTheme provides LamboButtonRippleTheme) {
        // borderColor only overrides the colour, never whether a border exists. OUTLINED_BLACK
        // while disabled with no borderColor gets LightGrey; WHITE with a red borderColor still
        // gets no border.
        val borderStroke = if (hasBorder(style)) BorderStroke(1.dp, borderColor ?: getButtonBorderByStyle(style, enabled)) else null

        // Elevation is zero in every state, so the button never casts a shadow.
        Button(
            onClick = { if (enabled) onClick() },
            modifier = modifier
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .height(height),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            shape = RectangleShape,
            border = borderStroke,
            colors = colors,
            contentPadding = contentPadding
        ) {
            // The inner Row follows fillMaxWidth as well, so in full-width mode the icon and label
            // are centred across the whole button.
            Row(
                modifier = if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingIcon?.let {
                    // Without its own tint, the icon reuses the label's content colour for the
                    // current enabled state.
                    LamboIconComposable(
                        IconConfig(it.drawable, it.size, it.padding, it.tint ?: colors.contentColor(enabled).value)
                    )
                    Spacer(Modifier.width(iconLabelSpacing))
                }
                // Line height is never below 14sp: a 12sp label gets 14sp, while an 18sp label
                // gets 18sp.
                LamboTextComposable(
                    text = LabelConfig(
                        text = label,
                        size = labelSize,
                        style = LabelStyle(
                            lineHeight = if (labelSize >= 14.sp) labelSize else 14.sp,
                            font = R.font.roboto_bold
                        ),
                        color = colors.contentColor(enabled).value
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Only reached when hasBorder is true, so the Unspecified branch is not used from this file.
 * OUTLINED_ULTRA_LIGHT_GREY ignores the enabled flag.
 */
private fun getButtonBorderByStyle(style: LamboButtonStyle, enabled: Boolean): Color {
    return when (style) {
        LamboButtonStyle.OUTLINED_WHITE -> if (enabled) LamboColors.Black else LamboColors.LightGrey
        LamboButtonStyle.OUTLINED_BLACK -> if (enabled) LamboColors.White else LamboColors.LightGrey
        LamboButtonStyle.OUTLINED_GREY_ON_BLACK -> if (enabled) LamboColors.White else LamboColors.Grey
        LamboButtonStyle.OUTLINED_ULTRA_LIGHT_GREY -> LamboColors.UltraLightGrey
        else -> Color.Unspecified
    }
}

/**
 * The when has no else branch, so each LamboButtonStyle needs its own case here before it
 * compiles.
 */
@Composable
private fun buttonColors(style: LamboButtonStyle): ButtonColors {
    return when (style) {
        LamboButtonStyle.OUTLINED_WHITE -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.White,
            contentColor = LamboColors.DarkGrey,
            disabledBackgroundColor = LamboColors.LightGrey,
            disabledContentColor = LamboColors.White
        )

        LamboButtonStyle.OUTLINED_BLACK -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.Black,
            contentColor = LamboColors.White,
            disabledBackgroundColor = LamboColors.LightGrey,
            disabledContentColor = LamboColors.White
        )

        // Unlike the other styles, disabling this one turns a white background black.
        LamboButtonStyle.OUTLINED_GREY_ON_BLACK -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.White,
            contentColor = LamboColors.TextColor,
            disabledBackgroundColor = LamboColors.Black,
            disabledContentColor = LamboColors.Grey
        )

        // Enabled and disabled colours are identical, so only the border and the ignored click
        // show the disabled state.
        LamboButtonStyle.OUTLINED_ULTRA_LIGHT_GREY -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.White,
            contentColor = LamboColors.ExpiredRed,
            disabledBackgroundColor = LamboColors.White,
            disabledContentColor = LamboColors.ExpiredRed
        )

        // Same colours as OUTLINED_WHITE; the two differ only in the border from hasBorder.
        LamboButtonStyle.WHITE -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.White,
            contentColor = LamboColors.DarkGrey,
            disabledBackgroundColor = LamboColors.LightGrey,
            disabledContentColor = LamboColors.White
        )

        // Same colours as OUTLINED_BLACK; the two differ only in the border from hasBorder.
        LamboButtonStyle.BLACK -> ButtonDefaults.buttonColors(
            backgroundColor = LamboColors.Black,
            contentColor = LamboColors.White,
            disabledBackgroundColor = LamboColors.LightGrey,
            disabledContentColor = LamboColors.White
        )
    }
}

/**
 * True for the four OUTLINED_ styles only; WHITE and BLACK are drawn borderless.
 */
private fun hasBorder(style: LamboButtonStyle) =
    style == LamboButtonStyle.OUTLINED_WHITE ||
            style == LamboButtonStyle.OUTLINED_BLACK ||
            style == LamboButtonStyle.OUTLINED_ULTRA_LIGHT_GREY ||
            style == LamboButtonStyle.OUTLINED_GREY_ON_BLACK
