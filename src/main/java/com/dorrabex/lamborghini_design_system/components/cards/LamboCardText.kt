/*
 * Draws a dark-themed card with an uppercased title, a trailing arrow icon and an optional
 * subtitle below it. While loading, a medium shimmer is drawn in place of the card. A tap runs
 * through a remembered wrapper that checks `enabled` before calling `onClick`, so a disabled card
 * keeps its click handler but does nothing.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboCardText(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The shimmer returns early and is not given the caller's modifier, so size or padding passed
    // in are not applied while loading.
    if (loading) {
        LamboShimmerMedium()
        return
    }

    // Clip comes before background and the click modifier, so both stay within the rounded
    // corners. Padding comes after fillMaxWidth, so it is inner spacing that the background and
    // click area also cover.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .then(
                if (onClick != null) {
                    // Clicks are ignored while the card is disabled
                    Modifier.clickableRippleEffects(onClick = remember(enabled, onClick) {
                        {
                            if (enabled) onClick.invoke()
                        }
                    })
                } else {
                    // Without onClick, no click handling is added at all.
                    Modifier
                }
            )
            .fillMaxWidth()
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            Icon(
                painter = painterResource(R.drawable.ic_next_arrow),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            )
        }

        // A null subtitle skips the spacer and the row, but an empty string still adds both.
        if (subtitle != null) {
            Spacer24()
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = subtitle,
                    modifier = Modifier.weight(1f),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body3.regular
                )
                // This spacer keeps the subtitle short of the row's trailing edge.
                Spacer32()
            }
        }
    }
}

@Preview
@Composable
fun LamboCardTextPreview() {
    // Only the required title is set, so the preview has no subtitle and no click.
    LamboCardText(
        title = "title"
    )
}
