/*
 * Provides the design system's public button composables. Each one picks a colour set from
 * BaseButtonDefaults or BaseIconButtonDefaults for the given theme and passes everything else on
 * to BaseButton or BaseIconButton. The text buttons share one parameter shape (text, ButtonSize,
 * leading icon, enabled, loading, onClick). They differ mainly in colour set, horizontal padding,
 * uppercase handling and any decoration drawn around the base button. The three special buttons
 * take no text and instead draw a drawable background with a right-arrow icon. ComponentTheme
 * defaults to DARK throughout, and a private preview stacks every variant in one column.
 */
package com.dorrabex.lamborghini_design_system.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.BaseButtonDefaults
import com.dorrabex.lamborghini_design_system.components.buttons.defaults.BaseIconButtonDefaults
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Special primary variant. Here enabled is passed only to specialPrimaryColors, not to
 * BaseIconButton itself, so the flag changes the colours the button is drawn with while onClick is
 * forwarded as given.
 */
@Composable
fun ButtonSpecialPrimary(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK,
    onClick: () -> Unit,
) {
    BaseIconButton(
        modifier = modifier,
        background = R.drawable.button_special_primary,
        colors = BaseIconButtonDefaults(theme).specialPrimaryColors(enabled = enabled),
        arrowIcon = R.drawable.button_special_right_arrow,
        onClick = onClick,
    )
}

/**
 * Same structure as ButtonSpecialPrimary, with the secondary background drawable and
 * specialSecondaryColors; the right-arrow icon is the same for all three special buttons.
 */
@Composable
fun ButtonSpecialSecondary(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK,
    onClick: () -> Unit,
) {
    BaseIconButton(
        modifier = modifier,
        background = R.drawable.button_special_secondary,
        colors = BaseIconButtonDefaults(theme).specialSecondaryColors(enabled = enabled),
        arrowIcon = R.drawable.button_special_right_arrow,
        onClick = onClick,
    )
}

/**
 * Accent counterpart of the special buttons; the background drawable and colour function are the
 * only things that differ from the other two.
 */
@Composable
fun ButtonSpecialAccent(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK,
    onClick: () -> Unit,
) {
    BaseIconButton(
        modifier = modifier,
        background = R.drawable.button_special_accent,
        colors = BaseIconButtonDefaults(theme).specialAccentColors(enabled = enabled),
        arrowIcon = R.drawable.button_special_right_arrow,
        onClick = onClick,
    )
}

@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Link is the only variant that passes uppercase = false, so its label keeps the caller's
    // casing, and it uses Tokens.paddings.none for horizontal padding. Its colours come from
    // linkColors, which takes no enabled flag, so the enabled state reaches only BaseButton.
    BaseButton(
        modifier = modifier,
        text = text,
        uppercase = false,
        size = size.height,
        horizontalPadding = Tokens.paddings.none,
        leadingIcon = leadingIcon,
        enabled = enabled,
        colors = BaseButtonDefaults(theme).linkColors(),
        loading = loading,
        onClick = onClick,
    )
}

@Composable
fun ButtonTertiary(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Colours are read once into a local because both BaseButton and the underline below need the
    // same set.
    val colors = BaseButtonDefaults(theme).tertiaryColors()
    // The Box stacks the underline over the button. The caller's modifier goes to BaseButton
    // rather than the Box, so size modifiers apply to the button and the Box wraps it.
    Box {
        BaseButton(
            modifier = modifier,
            text = text,
            size = size.height,
            horizontalPadding = Tokens.paddings.none,
            leadingIcon = leadingIcon,
            enabled = enabled,
            colors = colors,
            loading = loading,
            onClick = onClick,
        )
        // Draws a stroke1 line at the bottom of the Box. When disabled it switches from
        // borderColor to disabledTextColor from the same tertiary colour set.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = Tokens.borders.stroke1,
            color = if (enabled) colors.borderColor else colors.disabledTextColor,
        )
    }
}

@Composable
fun ButtonSecondary(
    modifier: Modifier = Modifier,
    outlined: Boolean = false,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    horizontalPadding: Dp = Tokens.paddings.p2,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // This local set supplies only the outline colour: borderColor when enabled, disabledColor
    // when not. Secondary and Accent are the only variants that let the caller set
    // horizontalPadding, which defaults to Tokens.paddings.p2.
    val colors = BaseButtonDefaults(theme).secondaryColors()
    // When outlined, the outline is drawn by a border modifier placed after the caller's modifier, with the same
    // radius2 corners, so it sits around the whole button whatever BaseButton draws inside.
    BaseButton(
        modifier = modifier
            .then(if (!outlined) Modifier else Modifier.border(
                border = BorderStroke(
                    width = Tokens.borders.stroke1,
                    color = if (enabled) {
                        colors.borderColor
                    } else {
                        colors.disabledColor
                    }
                ),
                shape = RoundedCornerShape(Tokens.borders.radius2)
            )),
        text = text,
        size = size.height,
        horizontalPadding = horizontalPadding,
        leadingIcon = leadingIcon,
        enabled = enabled,
        colors = BaseButtonDefaults(theme).secondaryColors(),
        loading = loading,
        onClick = onClick
    )
}

@Composable
fun ButtonGhost(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Ghost passes neither horizontalPadding nor uppercase, so both come from BaseButton's
    // defaults; ghostColors is what sets it apart from ButtonDanger.
    BaseButton(
        modifier = modifier,
        text = text,
        size = size.height,
        leadingIcon = leadingIcon,
        enabled = enabled,
        colors = BaseButtonDefaults(theme).ghostColors(),
        loading = loading,
        onClick = onClick,
    )
}

@Composable
fun ButtonPrimary(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Primary is the only variant that exposes trailingIcon, which it forwards to BaseButton
    // alongside the leading icon.
    BaseButton(
        modifier = modifier,
        text = text,
        size = size.height,
        leadingIcon = leadingIcon,
        enabled = enabled,
        trailingIcon = trailingIcon,
        colors = BaseButtonDefaults(theme).primaryColors(),
        loading = loading,
        onClick = onClick,
    )
}

@Composable
fun ButtonDanger(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Big,
    enabled: Boolean = true,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Danger has the same parameters as Primary minus trailingIcon and uses dangerColors.
    BaseButton(
        modifier = modifier,
        text = text,
        size = size.height,
        leadingIcon = leadingIcon,
        enabled = enabled,
        colors = BaseButtonDefaults(theme).dangerColors(),
        loading = loading,
        onClick = onClick,
    )
}

@Composable
fun ButtonAccent(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ButtonSize = ButtonSize.Small,
    enabled: Boolean = true,
    horizontalPadding: Dp = Tokens.paddings.p2,
    leadingIcon: Int? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Accent defaults to ButtonSize.Small, while every other text button defaults to Big. In each
    // case size.height is what BaseButton receives as its size.
    BaseButton(
        modifier = modifier,
        text = text,
        size = size.height,
        horizontalPadding = horizontalPadding,
        leadingIcon = leadingIcon,
        enabled = enabled,
        colors = BaseButtonDefaults(theme).accentColors(),
        loading = loading,
        onClick = onClick,
    )
}

/**
 * Preview only: renders each variant once or more in a single padded column on a black background
 * for the IDE.
 */
@Composable
@androidx.compose.ui.tooling.preview.Preview
private fun ButtonPreview() {
    Column(
        modifier = Modifier
            .background(Color.Black)
            .padding(16.dp)
    ) {
        Spacer(4.dp)

        ButtonAccent(text = "Button accent", leadingIcon = R.drawable.text_field_leading_ico) { }

        Spacer(4.dp)

        ButtonDanger(text = "Button danger", leadingIcon = R.drawable.text_field_leading_ico) { }

        Spacer(4.dp)

        // Loading cases appear both with fillMaxWidth and at natural width, so the preview shows
        // how BaseButton lays out the loading state at both widths.
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = "Button danger",
            leadingIcon = R.drawable.text_field_leading_ico,
            loading = true,
        ) { }

        Spacer(4.dp)

        ButtonPrimary(
            text = "Button primary",
            leadingIcon = R.drawable.text_field_leading_ico,
            loading = true
        ) { }

        Spacer(4.dp)

        ButtonPrimary(
            text = "Button primary",
            leadingIcon = R.drawable.text_field_leading_ico
        ) { }

        Spacer(4.dp)

        ButtonPrimary(
            text = "Button prim disabled",
            enabled = false,
            leadingIcon = R.drawable.text_field_leading_ico,
        ) { }

        Spacer(4.dp)

        // enabled is left at its default of true here; this entry shows the primary button loading
        // at full width.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = "Button prim disabled",
            leadingIcon = R.drawable.text_field_leading_ico,
            loading = true,
        ) { }

        Spacer(4.dp)

        ButtonGhost(text = "Button ghost", leadingIcon = R.drawable.text_field_leading_ico) { }

        Spacer(4.dp)

        // The outlined secondary is shown at full width, so the border modifier added in
        // ButtonSecondary wraps the whole stretched button.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            outlined = true,
            text = "Button secondary",
            leadingIcon = R.drawable.text_field_leading_ico
        ) { }

        Spacer(4.dp)

        // This disabled, non-outlined secondary exercises the path where no border modifier is
        // added and secondaryColors alone shapes the look.
        ButtonSecondary(
            outlined = false,
            text = "Button sec disabled",
            enabled = false,
            leadingIcon = R.drawable.text_field_leading_ico,
        ) { }

        Spacer(4.dp)

        ButtonTertiary(text = "Button tertiary", leadingIcon = R.drawable.text_field_leading_ico) { }

        Spacer(4.dp)

        ButtonLink(text = "Button Link", leadingIcon = R.drawable.text_field_leading_ico) { }

        Spacer(4.dp)

        // The special buttons have no text and are laid out side by side in a centred Row,
        // separated by 4.dp spacers from the shared Spacer component.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            ButtonSpecialAccent { }

            Spacer(4.dp)

            ButtonSpecialPrimary { }

            Spacer(4.dp)

            ButtonSpecialSecondary { }

        }

        // A final spacer leaves 4.dp below the special-button row, matching the gap used between
        // every other entry.
        Spacer(4.dp)

    }
}
