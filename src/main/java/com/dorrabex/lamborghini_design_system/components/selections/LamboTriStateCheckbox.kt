/*
 * Draws a three-state checkbox whose state the caller owns, plus a variant with a text label
 * beside it. LamboTriStateCheckboxLabeled puts LamboTriStateCheckbox in a Row next to a Text.
 * LamboTriStateCheckbox builds the click, ripple, size and padding modifiers and hands them to
 * CheckboxImpl. CheckboxImpl paints a rounded fill and border on a Canvas and overlays a drawable
 * for On or Indeterminate, taking its colors from boxColor, borderColor and checkmarkColor. A
 * click only calls onClick; next() is a helper that callers can use to pick the following state.
 */
package com.dorrabex.lamborghini_design_system.components.selections

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalUseFallbackRippleImplementation
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboTriStateCheckboxColors
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboTriStateCheckboxDefaults
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlin.math.floor

@Preview
@Composable
private fun PreviewLamboTriStateCheckbox() {
    // The preview keeps the state locally and moves it forward with next(), so both boxes share
    // one state.
    val checkedState = remember { mutableStateOf(ToggleableState.Off) }
    Column(modifier = Modifier.background(Color.Black)) {
        // Disabled with isError set: each color function tests enabled before isError, so this box
        // shows disabled colors, and triStateToggleable ignores its clicks.
        LamboTriStateCheckbox(
            state = checkedState.value,
            onClick = { checkedState.value = checkedState.value.next() },
            enabled = false,
            isError = true
        )
        LamboTriStateCheckboxLabeled(
            text = "Label",
            state = checkedState.value,
            enabled = true,
            isError = false,
            onClick = { checkedState.value = checkedState.value.next() }
        )
    }
}

@Composable
fun LamboTriStateCheckboxLabeled(
    text: String,
    state: ToggleableState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboTriStateCheckboxColors = LamboTriStateCheckboxDefaults(theme).colors(),
    source: MutableInteractionSource? = null,
    compact: Boolean = false,
    readOnly: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the box is clickable; the Row and the Text carry no click handling, so tapping the
        // label does nothing.
        LamboTriStateCheckbox(
            onClick = onClick,
            state = state,
            enabled = enabled,
            isError = isError,
            theme = theme,
            colors = colors,
            source = source,
            compact = compact,
            readOnly = readOnly
        )
        // Disabled and error labels reuse the box fill colors, so the text matches the filled box
        // in those states; disabled takes priority over error, as in boxColor.
        val color = when {
            !enabled -> colors.boxDisabledColor
            isError -> colors.boxErrorColor
            else -> Tokens.colorSchemeThemed(theme).typography.label2
        }
        Text(
            text = text,
            color = color,
            style = Tokens.typography.body3.regular
        )
    }
}

@Composable
fun LamboTriStateCheckbox(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboTriStateCheckboxColors = LamboTriStateCheckboxDefaults(theme).colors(),
    source: MutableInteractionSource? = null,
    compact: Boolean = false,
    readOnly: Boolean = false
) {
    // With a null onClick or readOnly set, the box gets no toggle semantics, no ripple and no
    // click handling, but it still draws state.
    val toggleableModifier =
        if (onClick != null && !readOnly) {
            // An unbounded ripple of radius 20dp is wider than the 20dp box, so the ripple can
            // spread past the drawn square.
            val rippleSize = 40.dp
            val rippleRadius = rippleSize / 2

            Modifier.triStateToggleable(
                state = state,
                interactionSource = source,
                indication = rippleOrFallbackImplementation(
                    bounded = false,
                    radius = rippleRadius
                ),
                enabled = enabled,
                role = Role.Checkbox,
                onClick = onClick
            )
        } else {
            Modifier
        }

    // Modifier order matters: the caller's modifier comes first, then the minimum touch size, then
    // the toggleable, then padding. CheckboxImpl appends size(20.dp), so the enlarged area stays
    // clickable while the drawing stays at 20dp.
    CheckboxImpl(
        enabled = enabled,
        isError = isError,
        state = state,
        modifier = modifier
            .then(
                if (onClick != null && !compact) {
                    Modifier.minimumInteractiveComponentSize()
                } else {
                    Modifier
                }
            )
            .then(toggleableModifier)
            .then(
                if (!compact) {
                    // Padding is added after the toggleable, so the 2dp inset lies inside the
                    // click and ripple area but outside the painted box.
                    Modifier.padding(2.dp)
                } else {
                    Modifier
                }
            ),
        colors = colors
    )
}

@Composable
private fun CheckboxImpl(
    enabled: Boolean,
    isError: Boolean,
    state: ToggleableState,
    modifier: Modifier,
    colors: LamboTriStateCheckboxColors
) {
    // One transition keyed on state drives both progress values, so they always animate between
    // the same pair of states.
    val transition = updateTransition(targetState = state)

    val checkmarkProgress: Float by transition.animateFloat(
        transitionSpec = {
            when {
                // Leaving Off, the value runs from 0 to 1 over 100ms.
                initialState == ToggleableState.Off -> tween(durationMillis = 100)
                // Entering Off, the value drops to 0 at once after a 100ms delay.
                targetState == ToggleableState.Off -> snap(delayMillis = 100)
                else -> spring()
            }
        }, label = "FloatAnimation"
    ) {
        // On and Indeterminate both map to 1f, so switching between them leaves this value at 1.
        when (it) {
            ToggleableState.On -> 1f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }

    val crossProgress: Float by transition.animateFloat(
        transitionSpec = {
            when {
                // From Off, this jumps with no animation; On and Off both map to 0, so Off to On
                // does not change it.
                initialState == ToggleableState.Off -> snap()
                // Between On and Indeterminate, this tweens from 0 to 1 or back over 100ms.
                targetState == ToggleableState.Off -> snap(delayMillis = 100)
                else -> tween(durationMillis = 100)
            }
        }, label = "FloatAnimation"
    ) {
        when (it) {
            ToggleableState.On -> 0f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }

    val checkColor = checkmarkColor(state = state, colors = colors)
    val boxColor = boxColor(enabled = enabled, state = state, colors = colors, isError = isError)
    val borderColor = borderColor(enabled = enabled, state = state, colors = colors, isError = isError)

    Box(modifier = modifier.size(20.dp)) {
        Canvas(Modifier.matchParentSize()) {
            // The stroke width is floored to whole pixels; at 2.625 pixels per dp, 5.25px becomes
            // 5px.
            val strokeWidth = floor(2.dp.toPx())
            val radius = 2.dp.toPx()
            val cornerRadius = CornerRadius(radius)

            // The fill is drawn first so that the border stroke lands on top of it.
            drawRoundRect(color = boxColor, size = size, cornerRadius = cornerRadius)

            val stroke = Stroke(width = strokeWidth)
            val corner = CornerRadius(2.dp.toPx())

            // With no size given, the border uses the full canvas size, so it outlines the same
            // rectangle as the fill.
            drawRoundRect(
                color = borderColor,
                cornerRadius = corner,
                style = stroke
            )
        }
        // Off draws no icon, so the else branch below is only there to make the when exhaustive.
        if (state != ToggleableState.Off) {
            val iconId: Int? = when (state) {
                ToggleableState.On -> R.drawable.checkbox_on
                ToggleableState.Indeterminate -> R.drawable.checkbox_indeterminate
                else -> null
            }

            // A 16dp icon centered in the 20dp box leaves 2dp on each side; contentDescription is
            // null because Role.Checkbox on the toggleable already describes the control.
            iconId?.let { painterResource(id = it) }?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Center)
                        .graphicsLayer { alpha = 1f },
                    tint = checkColor
                )
            }
        }
    }
}

/**
 * Chooses the ripple API from LocalUseFallbackRippleImplementation. The rememberRipple branch uses
 * the deprecated API, which is why DEPRECATION_ERROR is suppressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("DEPRECATION_ERROR")
@Composable
fun rippleOrFallbackImplementation(
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    color: Color = Color.Unspecified
): Indication {
    val useFallback = LocalUseFallbackRippleImplementation.current
    return if (useFallback) {
        rememberRipple(bounded, radius, color)
    } else {
        ripple(bounded, radius, color)
    }
}

/**
 * Returns colors.checkColor for every state, so enabled and isError never change the icon tint.
 */
@Composable
fun checkmarkColor(state: ToggleableState, colors: LamboTriStateCheckboxColors): Color {
    return when (state) {
        ToggleableState.Off -> {
            colors.checkColor
        }
        else -> {
            colors.checkColor
        }
    }
}

/**
 * Checked states get a fill and Off gets Color.Unspecified; disabled wins over error, and error
 * wins over the normal color.
 */
@Composable
fun boxColor(enabled: Boolean, state: ToggleableState, isError: Boolean, colors: LamboTriStateCheckboxColors): Color {
    return when {
        !enabled -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> colors.boxDisabledColor
            ToggleableState.Off -> Color.Unspecified
        }
        isError -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> colors.boxErrorColor
            ToggleableState.Off -> Color.Unspecified
        }
        else -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> colors.boxEnabledColor
            ToggleableState.Off -> Color.Unspecified
        }
    }
}

/**
 * The reverse of boxColor: only Off gets a border color, so On and Indeterminate show the fill and
 * icon with no outline, using the same priority of disabled, then error.
 */
@Composable
fun borderColor(enabled: Boolean, isError: Boolean, state: ToggleableState, colors: LamboTriStateCheckboxColors): Color {
    return when {
        !enabled -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> Color.Unspecified
            ToggleableState.Off -> colors.borderDisabledColor
        }
        isError -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> Color.Unspecified
            ToggleableState.Off -> colors.borderErrorColor
        }
        else -> when (state) {
            ToggleableState.On, ToggleableState.Indeterminate -> Color.Unspecified
            ToggleableState.Off -> colors.borderEnabledColor
        }
    }
}

// Cycles Off -> On -> Indeterminate -> Off.
fun ToggleableState.next(): ToggleableState {
    // After three calls, any state returns to where it started; for example Indeterminate leads to
    // Off, then On, then Indeterminate.
    return when (this) {
        ToggleableState.On -> ToggleableState.Indeterminate
        ToggleableState.Off -> ToggleableState.On
        ToggleableState.Indeterminate -> ToggleableState.Off
    }
}
