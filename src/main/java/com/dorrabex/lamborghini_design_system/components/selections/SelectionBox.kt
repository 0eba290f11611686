/*
 * Renders a themed selection card with a header row of optional icons, a title and either a toggle
 * or a spinner, followed by an optional subtitle, description and a row of labelled checkboxes.
 * While loading, a shimmer placeholder replaces the whole card. Every text and icon uses one label
 * colour taken from the chosen theme. The card holds no state of its own: checked values come in
 * as parameters and changes go out through onToggleChange and onCheckboxChange, so the caller must
 * store the new values and pass them back.
 */
package com.dorrabex.lamborghini_design_system.components.selections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The number of checkboxes comes from checkedStates, and labels are matched to it by index. The
 * enabled flag reaches only the toggle, because the checkboxes are always enabled.
 */
@Composable
fun SelectionBox(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    title: String,
    style: TextStyle = Tokens.typography.body1.bold,
    subtitle: String? = null,
    description: String? = null,
    checked: Boolean = true,
    enabled: Boolean,
    loading: Boolean = false,
    progress: Boolean = false,
    labels: List<String> = emptyList(),
    checkedStates: List<Boolean> = emptyList(),
    onCheckboxChange: ((index: Int) -> Unit)? = null,
    icon1: Int? = null,
    icon2: Int? = null,
    onClick: (() -> Unit)? = null,
    onToggleChange: () -> Unit,
) {
    // Loading takes precedence over every other parameter, and the shimmer does not receive the
    // caller's modifier.
    if (loading) {
        LamboShimmerMedium()
    } else {
        val labelColor = Tokens.colorSchemeThemed(theme).typography.label2
        // Clipping comes before the click and background modifiers, so both the ripple and the
        // fill stay inside the rounded shape. The two padding calls add p2 horizontally and p3
        // vertically, which is the same as a single padding call with both values.
        Column(
            modifier = modifier
                .clip(Tokens.shapes.radius2)
                .then(
                    if (onClick != null) {
                        // The click handler is attached only when onClick is given, so a card
                        // without it gets no ripple and no click semantics.
                        Modifier.clickableRippleEffects(
                            onClick = onClick,
                        )
                    } else {
                        Modifier
                    }
                )
                .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = 0.dp,
                ).padding(
                    horizontal = 0.dp,
                    vertical = Tokens.paddings.p3
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon spacing works out as follows: with both icons there are 4 units between
                // them and 16 after the second; with only one icon there are 16 after it.
                if (icon1 != null) {
                    Icon(
                        painter = painterResource(id = icon1),
                        contentDescription = "Heading icon 1",
                        tint = labelColor
                    )
                    if (icon2 != null) {
                        Spacer4()

                    } else {
                        Spacer16()

                    }
                }
                if (icon2 != null) {
                    Icon(
                        painter = painterResource(id = icon2),
                        contentDescription = "Heading icon 2",
                        tint = labelColor
                    )
                    Spacer16()

                }
                // Weight 1f makes the title take all remaining width, which pushes the toggle or
                // spinner to the right edge.
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = labelColor,
                    style = style
                )
                SpacerP2()
                // While progress is true, the toggle is hidden, so checked and enabled have no
                // visible effect.
                if (progress) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Top)
                            .size(Tokens.paddings.p3),
                        color = labelColor,
                        strokeWidth = Tokens.paddings.p0,
                    )
                } else {
                    // The toggle's new value is discarded and onToggleChange receives no argument,
                    // so the caller must flip its own state.
                    LamboToggle(
                        modifier = Modifier.align(Alignment.Top),
                        checked = checked,
                        enabled = enabled,
                        theme = theme,
                        onCheckedChange = { onToggleChange() },
                    )
                }
            }

            // When both a subtitle and a description are present, the gap between them is SpacerP1
            // plus the description's Spacer16.
            if (subtitle != null) {
                Spacer16()
                Text(
                    text = subtitle,
                    color = labelColor,
                    style = Tokens.typography.body3.bold
                )
                if (description != null) {
                    SpacerP1()
                }
            }
            if (description != null) {
                Spacer16()
                Text(
                    text = description,
                    color = labelColor,
                    style = Tokens.typography.body3.regular
                )
            }
            // The checkbox row is drawn only if checkedStates is non-empty, so labels passed on
            // their own show nothing.
            if (checkedStates.isNotEmpty()) {
                SpacerP2()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For example, labels ["Bluethooth", "WIFI"] with checkedStates [false, true]
                    // give two equal-width boxes, the second one checked. A third state with no
                    // matching label would show empty text.
                    for ((index, isChecked) in checkedStates.withIndex()) {
                        LamboCheckboxLabeled(
                            modifier = Modifier.weight(1f),
                            text = if (labels.size > index) labels[index] else "",
                            checked = isChecked,
                            enabled = true,
                            theme = theme,
                        ) {
                            // The callback receives only the index, not the new checked value, and
                            // if onCheckboxChange is null a tap does nothing.
                            onCheckboxChange?.invoke(index)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows four variants on a dark surface: text only, checkboxes, spinner, and two icons.
 */
@Composable
private fun SelectionBoxPreview() {
    LamborghiniTheme(darkTheme = true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SelectionBox(
                title = "Infotainment",
                description = "Infotainment system and smartphone connectivity.",
                onToggleChange = {},
                checked = false,
                subtitle = "This is label",
                enabled = true,
            )
            // No checked value is passed here, so the toggle uses the default of true.
            SelectionBox(
                title = "Infotainment",
                labels = listOf("Bluethooth", "WIFI"),
                checkedStates = listOf(false, true),
                enabled = true,
                onToggleChange = {},
            )
            SelectionBox(
                title = "Infotainment",
                progress = true,
                onToggleChange = { },
                checked = false,
                enabled = true,
            )
            SelectionBox(
                title = "Infotainment",
                enabled = true,
                onToggleChange = { },
                checked = true,
                icon1 = R.drawable.ic_car_left_front,
                icon2 = R.drawable.ic_car_right_front,
            )
        }
    }
}
