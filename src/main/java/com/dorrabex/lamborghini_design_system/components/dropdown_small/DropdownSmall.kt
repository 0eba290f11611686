/*
 * A compact expand/collapse toggle built from a label and a chevron icon in one clickable row. It
 * keeps its own open flag, seeded from initialOpen, and when enabled each tap flips that flag and
 * then calls toggle. The flag drives three things together: which label is shown, a 0-to-180
 * degree chevron rotation over 220 ms, and the content description. When the two labels differ,
 * the swap animates with a vertical slide and fade while the row's size springs to the new width.
 */
package com.dorrabex.lamborghini_design_system.components.dropdown_small

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun DropdownSmall(
    initialOpen: Boolean,
    openLabel: String,
    closeLabel: String,
    isDisabled: Boolean = false,
    toggle: () -> Unit) {
    // remember has no key, so initialOpen is read only on first composition and later changes to
    // it are ignored. This local flag is the source of truth, and toggle receives no value, so
    // callers track state themselves.
    var open by remember { mutableStateOf(initialOpen) }

    // Open maps to 180 degrees, turning the icon upside down, and closed maps to 0; the rotation
    // eases between them rather than snapping.
    val chevronRotation by animateFloatAsState(
        targetValue = if (open) 180f else 0f,
        animationSpec = tween(
            durationMillis = 220,
            easing = FastOutSlowInEasing
        ),
        label = "chevronRotation"
    )

    // When disabled, a tap changes nothing and toggle is not called. Otherwise the flag is flipped
    // before toggle runs.
    val onClickAction = {
        if (!isDisabled) {
            open = !open
            toggle()
        }
    }

    // animateContentSize with damping 0.85 lets the row's width settle smoothly when the two
    // labels differ in length.
    Row(
        modifier =
            Modifier
                .clickableOpacityEffect(
                    onClick = onClickAction
                )
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = 0.85f
                    )
                ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The animated swap runs only when the labels differ, since swapping identical text would
        // slide the same words in and out for no visible change.
        if (openLabel != closeLabel) {
            // With a 30 px tall label, opening gives direction 1: the new text enters from 10 px
            // below (30 / 3 * 1) while the old exits 10 px upward; closing mirrors this. clip =
            // false keeps the sliding text from being cut off at the bounds.
            AnimatedContent(
                targetState = open,
                transitionSpec = {
                    val direction = if (targetState) 1 else -1
                    (slideInVertically { height -> height / 3 * direction } + fadeIn()) togetherWith
                            (slideOutVertically { height -> height / 3 * -direction } + fadeOut()) using
                            SizeTransform(clip = false)
                },
                label = "labelAnimatedContent"
            ) { isOpen ->
                Text(
                    text = if (isOpen) closeLabel else openLabel,
                    style = Tokens.typography.body3.bold,
                    color = if (isDisabled) Tokens.colorSchemeSystem.interactive.accent.disabled
                    else Tokens.colorSchemeSystem.interactive.accent.active
                )
            }
        } else {
            // Identical labels are drawn as plain text, so the row looks the same in both states
            // and only the chevron changes.
            Text(
                text = if (open) closeLabel else openLabel,
                style = Tokens.typography.body3.bold,
                color = if (isDisabled) Tokens.colorSchemeSystem.interactive.accent.disabled
                    else Tokens.colorSchemeSystem.interactive.accent.active
            )
        }

        SpacerP1()

        // The content description follows the same open/closed choice as the visible label.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_down),
            contentDescription = if (open) closeLabel else openLabel,
            modifier = Modifier.rotate(chevronRotation),
            tint = if (isDisabled) Tokens.colorSchemeSystem.interactive.accent.disabled
                else Tokens.colorSchemeSystem.interactive.accent.active
        )
    }
}

// ---- Preview ----

@Preview
@Composable
private fun DropdownSmallPreview() {
    // Shows an open, a closed and a disabled closed instance stacked for comparison.
    Column(
        modifier = Modifier.padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DropdownSmall(true, "Show more", "Show less", false, toggle = { })
        DropdownSmall(false, "Show more", "Show less", false, toggle = { })
        DropdownSmall(false, "Show more", "Show less", true, toggle = { })
    }
}
