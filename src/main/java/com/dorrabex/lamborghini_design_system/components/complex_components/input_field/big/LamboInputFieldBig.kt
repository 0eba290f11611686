/*
 * Renders a rounded, card-style input row in two variants. The String variant can show a loading
 * shimmer, a label and subtitle, optional leading and trailing icons, and an editable
 * LamboTextField underneath when a value is given. The AnnotatedString variant has a required
 * title and no text entry. Both variants draw the same clipped Box holding a padded Row: leading
 * icon, weighted text column, trailing icon. They take their background and tints from the
 * BigLamboInputFieldStatus the caller passes, and neither changes that status itself. A private
 * preview exercises the String variant.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigColors
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigDefaults
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * String variant. Each of label, subtitle, subtitleIcon, leadingIcon, trailingIcon and value adds
 * its element only when it is non-null. The colors default is evaluated after theme, so passing
 * only theme = ComponentTheme.LIGHT also switches the default colors; an explicit colors argument
 * overrides that.
 */
@Composable
fun LamboInputFieldBig(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    status: BigLamboInputFieldStatus = BigLamboInputFieldStatus.ACTIVE,
    label: String? = null,
    labelColor: Color? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboInputFieldBigColors = LamboInputFieldBigDefaults(theme).defaultColors(),
    subtitle: String? = null,
    subtitleAlign: TextAlign? = null,
    subtitleIcon: Int? = null,
    isLink: Boolean = false,
    showIcon: Boolean = true,
    value: String? = null,
    placeholder: String? = null,
    onValueChange: ((String) ->  Unit) = {},
    leadingIcon: Int? = null,
    leadingIconTint: Color? = null,
    trailingIcon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // While loading, the whole field is replaced by LamboShimmerSmall, and none of the other
    // parameters take effect, onClick included.
    if (isLoading) {
        LamboShimmerSmall(theme = theme)
    } else {
        // Clipping comes first, so the background and anything drawn after it stay inside the
        // radius2 rounded shape. A click handler is attached only when status is not DISABLED and
        // onClick is given; otherwise the caller's modifier is used unchanged and the field has no
        // click handling at all.
        val clickableModifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .let { mod ->
                if (status != BigLamboInputFieldStatus.DISABLED && onClick != null) {
                    //remember value for onClick
                    val onClickRememberValue = remember(onClick) {
                        {
                            onClick()
                        }
                    }
                    // The wrapper lambda is keyed on onClick. It keeps the same identity across
                    // recompositions while the caller passes the same onClick instance, and it is
                    // rebuilt when a different instance arrives.
                    mod.clickableOpacityEffect(onClick = onClickRememberValue)
                } else mod
            }

        Box(
            modifier = clickableModifier
                .wrapContentHeight()
                .background(
                    when(status) {
                        // This when lists ACTIVE, PRESSED and DISABLED with no else branch, so any
                        // new status value must be mapped here and in the trailing icon tint
                        // before this compiles.
                        BigLamboInputFieldStatus.ACTIVE -> colors.backgroundColor
                        BigLamboInputFieldStatus.PRESSED -> colors.pressedColor
                        BigLamboInputFieldStatus.DISABLED -> colors.disabledColor
                    }
                ),
            contentAlignment = Alignment.TopStart, content =
        {
            Column() {
                // The top row holds an optional leading icon, a text column taking the remaining
                // width, a Spacer16 and an optional trailing icon.
                Row(
                    modifier = Modifier.
                        padding(
                            horizontal = Tokens.paddings.p2,
                            vertical = Tokens.paddings.p3
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (leadingIcon != null) {
                        // The tint is chosen in this order. If showIcon is false, it is
                        // Color.Unspecified, which Material3 Icon treats as no tint, so the
                        // drawable keeps its own colors. Otherwise leadingIconTint is used when
                        // given, else iconPressedColor for PRESSED and textColor for ACTIVE or
                        // DISABLED. For example, DISABLED with showIcon true and no
                        // leadingIconTint gives colors.textColor.
                        Icon(
                            modifier = Modifier.
                                size(Tokens.paddings.p3)
                            ,
                            painter = painterResource(id = leadingIcon),
                            contentDescription = null,
                            tint = if (showIcon)
                                    leadingIconTint ?: when(status) {
                                        BigLamboInputFieldStatus.PRESSED -> colors.iconPressedColor
                                        else -> colors.textColor
                                    }
                                    else Color.Unspecified,
                            )
                        // This gap exists only together with the leading icon, so without one the
                        // text starts right at the row's padding.
                        Spacer16()
                    }
                    // weight(1f) makes this column absorb all width the icons and spacers don't
                    // use, which pushes the trailing icon to the end of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        if (label != null) {
                            // labelColor overrides colors.textColor, and the label color does not
                            // change with status.
                            Text(
                                text = label,
                                color = labelColor ?: colors.textColor,
                                style = Tokens.typography.body1.bold,
                            )
                        }
                        // The gap appears only when both label and subtitle are present, so a lone
                        // label or lone subtitle gets no extra space.
                        if (label != null && subtitle != null) {
                            Spacer8()
                        }
                        if (subtitle != null) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The subtitle icon is fixed at 16dp and tinted with the theme's
                                // text1 color in every status.
                                if (subtitleIcon != null) {
                                    Icon(
                                        modifier = Modifier.size(16.0.dp),
                                        painter = painterResource(id = subtitleIcon),
                                        contentDescription = null,
                                        tint = Tokens.colorSchemeThemed(theme).typography.text1
                                    )
                                    SpacerP1()
                                }

                                // isLink takes precedence over status, so a link subtitle uses the
                                // accent color and link1 style even when DISABLED. Otherwise
                                // DISABLED gives base.default and the other statuses give
                                // base.active2. A null subtitleAlign leaves Text's default
                                // alignment.
                                Text(
                                    text = subtitle,
                                    color = if (isLink)
                                        Tokens.colorSchemeThemed(theme).interactive.accent.active
                                    else
                                        when(status) {
                                            BigLamboInputFieldStatus.DISABLED -> Tokens.colorSchemeThemed(theme).interactive.base.default
                                            else -> Tokens.colorSchemeThemed(theme).interactive.base.active2
                                        },
                                    style = if (isLink)
                                        Tokens.typography.link1
                                    else
                                        Tokens.typography.label3.regular,
                                    textAlign = subtitleAlign
                                )
                            }

                        }
                    }
                    // This spacer is added whether or not a trailing icon follows, so the text
                    // column always ends with this gap.
                    Spacer16()
                    if (trailingIcon != null) {

                        Icon(
                            modifier = Modifier.size(Tokens.paddings.p3),
                            painter = painterResource(id = trailingIcon),
                            contentDescription = null,
                            tint = when(status) {
                                // The trailing tint follows status directly: ACTIVE gives active2,
                                // PRESSED gives pressed2 and DISABLED gives default. Unlike the
                                // leading icon, it ignores showIcon and the colors parameter.
                                BigLamboInputFieldStatus.ACTIVE -> Tokens.colorSchemeThemed(theme).interactive.base.active2
                                BigLamboInputFieldStatus.PRESSED -> Tokens.colorSchemeThemed(theme).interactive.base.pressed2
                                BigLamboInputFieldStatus.DISABLED -> Tokens.colorSchemeThemed(theme).interactive.base.default
                            },
                        )
                    }
                }

                // The text field appears whenever value is non-null, including an empty string;
                // only null hides it. Its padding repeats the row's horizontal p2 inset and adds
                // p3 at the bottom.
                if (value != null) {
                    val textFieldModifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Tokens.paddings.p2,
                            end = Tokens.paddings.p2,
                            bottom = Tokens.paddings.p3
                        )

                    // The colors come from the LIGHT theme defaults, copied with the LIGHT
                    // pressed3 color as the first copy argument, whatever the theme parameter is.
                    // A null placeholder becomes an empty label. Edits go straight to
                    // onValueChange, and the field shows only what the caller passes back as
                    // value.
                    LamboTextField(
                        modifier = textFieldModifier,
                        value = value,
                        label = placeholder ?: "",
                        colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors()
                            .copy(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.pressed3),
                        onValueChange = onValueChange,
                    )
                }
            }
        })
    }
}

/**
 * AnnotatedString variant with a required title. It has no loading state, no text field and no
 * colors parameter, so every color comes from Tokens.colorSchemeThemed(theme) according to status.
 */
@Composable
fun LamboInputFieldBig(
    modifier: Modifier = Modifier,
    status: BigLamboInputFieldStatus = BigLamboInputFieldStatus.ACTIVE,
    title: AnnotatedString,
    theme: ComponentTheme = ComponentTheme.DARK,
    subtitle: AnnotatedString? = null,
    isLink: Boolean = false,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    //remember value for onClick
    val onClickRememberValue = remember(status, onClick) {
        {
            // The status and onClick checks run at click time inside the lambda, because the click
            // modifier below is attached in every state. Keying remember on status as well as
            // onClick rebuilds the lambda when status changes, so the DISABLED check never reads a
            // stale status.
            if (status != BigLamboInputFieldStatus.DISABLED && onClick != null) {
                onClick.invoke()
            }
        }
    }

    // Clipping precedes the click and background modifiers, so both are drawn within the radius2
    // rounded shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .clickableOpacityEffect(onClick = onClickRememberValue)
            .wrapContentHeight()
            .background(Tokens.colorSchemeThemed(theme).let {
                // The background maps ACTIVE, PRESSED and DISABLED to the theme's active1,
                // pressed1 and disabled colors, with no else branch.
                when(status) {
                    BigLamboInputFieldStatus.ACTIVE -> it.interactive.base.active1
                    BigLamboInputFieldStatus.PRESSED -> it.interactive.base.pressed1
                    BigLamboInputFieldStatus.DISABLED -> it.interactive.base.disabled
                }
            }),
        contentAlignment = Alignment.TopStart, content =
        {
            Column() {
                Row(
                    modifier = Modifier.
                        padding(
                            horizontal = Tokens.paddings.p2,
                            vertical = Tokens.paddings.p3
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (leadingIcon != null) {
                        // No size modifier is set here, so Icon's own default sizing for the
                        // painter applies. The tint is base.default for both ACTIVE and DISABLED,
                        // and pressed2 only for PRESSED.
                        Icon(
                            painter = painterResource(id = leadingIcon),
                            contentDescription = null,
                            tint = when(status) {
                                BigLamboInputFieldStatus.ACTIVE ->  Tokens.colorSchemeThemed(theme).interactive.base.default
                                BigLamboInputFieldStatus.PRESSED -> Tokens.colorSchemeThemed(theme).interactive.base.pressed2
                                BigLamboInputFieldStatus.DISABLED -> Tokens.colorSchemeThemed(theme).interactive.base.default
                            },
                        )
                    }
                    // This spacer is added even without a leading icon, so the title always starts
                    // after this gap.
                    Spacer16()
                    Column(modifier = Modifier.weight(1f)) {
                        // The title keeps the base.default color and body1 regular style in every
                        // status.
                        Text(
                            text = title,
                            color = Tokens.colorSchemeThemed(theme).interactive.base.default,
                            style = Tokens.typography.body1.regular,
                        )
                        // Spacer8 and the subtitle are added together, so a missing subtitle
                        // leaves no gap under the title. isLink again overrides the status-based
                        // color.
                        if (subtitle != null) {
                            Spacer8()
                            Text(
                                text = subtitle,
                                color = if (isLink)
                                    Tokens.colorSchemeThemed(theme).interactive.accent.active
                                else
                                    when(status) {
                                        BigLamboInputFieldStatus.DISABLED -> Tokens.colorSchemeThemed(theme).interactive.base.default
                                        else -> Tokens.colorSchemeThemed(theme).interactive.base.active2
                                    },
                                style = if (isLink)
                                    Tokens.typography.link1
                                else
                                    Tokens.typography.label3.regular,
                            )
                        }
                    }
                    Spacer16()
                    if (trailingIcon != null) {

                        // This uses the same status-to-tint mapping as the String variant's
                        // trailing icon, but without a fixed size.
                        Icon(
                            painter = painterResource(id = trailingIcon),
                            contentDescription = null,
                            tint = when(status) {
                                BigLamboInputFieldStatus.ACTIVE -> Tokens.colorSchemeThemed(theme).interactive.base.active2
                                BigLamboInputFieldStatus.PRESSED -> Tokens.colorSchemeThemed(theme).interactive.base.pressed2
                                BigLamboInputFieldStatus.DISABLED -> Tokens.colorSchemeThemed(theme).interactive.base.default
                            },
                        )
                    }
                }
            }
        })
}

@Preview
@Composable
private fun LamboInputFieldPreview() {
    // The preview uses status ACTIVE and a non-null no-op onClick, so the click handler is
    // attached.
    val modifier = Modifier.fillMaxWidth()
    val status = BigLamboInputFieldStatus.ACTIVE
    val labelIcon = R.drawable.ic_geo_pin
    val leadingIcon = R.drawable.text_field_leading_ico
    // Because value is an empty string rather than null, the text field is shown with "Label" as
    // its placeholder. The leading drawable is reused as the trailing icon, and remember keeps the
    // no-op lambda stable across recompositions.
    LamboInputFieldBig(
        modifier = modifier,
        status = status,
        label = "Title here",
        subtitle = "Subtitle here",
        subtitleIcon = labelIcon,
        value = "",
        placeholder = "Label",
        leadingIcon = leadingIcon,
        trailingIcon = leadingIcon,
        onClick = remember { {} },
    )
}
