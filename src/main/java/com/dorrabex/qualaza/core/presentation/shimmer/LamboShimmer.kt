/*
 * Draws skeleton placeholders in three sizes, each a rounded, tinted container with a shimmer and
 * grey bars laid out in the rough shape of the content it stands in for. Every container uses the
 * same modifier chain: clip, then background, then horizontalShimmer, then padding. The clip comes
 * first so the background and shimmer stay inside the rounded corners, and the padding comes last
 * so the shimmer covers the whole padded area while the bars sit inset. The bars come from two
 * private Bar overloads, and Kotlin picks one by the receiver scope: inside a Row the bar takes
 * the leftover width, and inside a Column it takes the full width.
 */
package com.dorrabex.qualaza.core.presentation.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.presentation.shimmer.util.horizontalShimmer
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A one-line placeholder with a bar and an optional trailing arrow; only this size lets the caller
 * choose the container and arrow theme, while its bar is still drawn with the dark scheme.
 */
@Composable
fun LamboShimmerSmall(
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .horizontalShimmer()
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
    ) {
        // Resolves to the RowScope Bar, so its weight(1f) gives it whatever width is left after
        // the 115dp Spacer and, when shown, the arrow icon.
        Bar()
        Spacer(width = 115.dp)
        if (showArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_next_arrow),
                contentDescription = "next arrow",
                tint = Tokens.colorSchemeThemed(theme).interactive.base.default,
            )
        }
    }
}

@Composable
fun LamboShimmerMedium(
    modifier: Modifier = Modifier
) {
    // Three stacked bars spaced by p2; the extra 177dp end padding narrows every bar, so the block
    // covers only the left part of the card.
    Column(
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .horizontalShimmer()
            .padding(horizontal = Tokens.paddings.p2)
            .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p4)
            .padding(end = 177.dp)
    ) {
        // The padding is applied before the Bar's height, clip and background, so it sits outside
        // the painted area and makes this bar 49dp shorter than the full-width bar below it.
        Bar(modifier = Modifier.padding(end = 49.dp))
        Bar()
        // Taller than the default p1 bar (height p4, radius2), giving the last line a different
        // shape from the text-like lines above it.
        Bar(
            modifier = Modifier.padding(end = 46.dp),
            radius = Tokens.borders.radius2,
            height = Tokens.paddings.p4
        )
    }
}

@Composable
fun LamboShimmerBig(
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .horizontalShimmer()
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p4)
    ) {
        // Header row that mirrors LamboShimmerSmall, except that the arrow tint is fixed to the
        // dark scheme.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(vertical = Tokens.paddings.p2)
        ) {
            Bar()
            Spacer(width = 115.dp)
            if (showArrow) {
                Icon(
                    painter = painterResource(R.drawable.ic_next_arrow),
                    contentDescription = "next arrow",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                )
            }
        }

        // The 76dp end padding shortens every bar in this body, and the 134dp padding on the first
        // bar shortens it further.
        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            modifier = Modifier
                .padding(end = 76.dp)
        ) {
            Bar(
                modifier = Modifier.padding(end = 134.dp),
            )
            Bar()
            Bar()
            // Both Bars in this Row take weight(1f), so they split the width equally around the p2
            // gap.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            ) {
                Bar(
                    modifier = Modifier,
                    radius = Tokens.borders.radius2,
                    height = Tokens.paddings.p4

                )
                Bar(
                    modifier = Modifier,
                    radius = Tokens.borders.radius2,
                    height = Tokens.paddings.p4
                )
            }
        }
    }
}

/**
 * Bar for Row children; weight(1f) needs the RowScope receiver, and the caller's modifier is
 * applied first, so any padding it carries shrinks the painted bar.
 */
@Composable
private fun RowScope.Bar(
    modifier: Modifier = Modifier,
    radius: Dp = Tokens.paddings.p2,
    height: Dp = Tokens.paddings.p1
) {
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(radius))
            .weight(1f)
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7)
    )
}

/**
 * Column counterpart of the Row Bar, using fillMaxWidth in place of weight; it shares the same
 * defaults and color.
 */
@Composable
private fun ColumnScope.Bar(
    modifier: Modifier = Modifier,
    radius: Dp = Tokens.paddings.p2,
    height: Dp = Tokens.paddings.p1,
) {
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(radius))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7)
    )
}

/**
 * The black preview background matches the dark scheme that the placeholders use.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun ShimmerPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(4.dp)
    ) {
        LamboShimmerSmall()
        Spacer4()
        LamboShimmerMedium()
        Spacer4()
        LamboShimmerBig()
    }
}
