/*
 * Renders a dark-themed card with a title, an optional translated description and up to two
 * tappable navigation rows, each followed by an optional caller-supplied composable. RoutinesCard
 * builds the outer column and passes each row's icon, text, status, loading flag and click down to
 * RoutinesLamboNavigationSection. That row either shows a shimmer placeholder or an icon, a
 * translated label and a LamboBadgeActivation badge. The badge's colour and text come from the
 * NavigationStatus extensions color() and label(). The card's own click and each row's click are
 * separate handlers.
 */
package com.dorrabex.qualaza.controls.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.controls.data.color
import com.dorrabex.qualaza.controls.data.label
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.CardElementTitle
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Every parameter except titleText has a default, so a call with only a title renders two active
 * rows with the built-in texts and the charging and fan icons.
 */
@Composable
fun RoutinesCard(
    modifier: Modifier = Modifier,
    titleText: String,
    description: String? = null,
    showArrowIcon: Boolean = false,
    firstSectionText: String = "Remote charging",
    secondSectionText: String = "Remote Clima",
    firstSectionStatus: NavigationStatus = NavigationStatus.ACTIVE,
    secondSectionStatus: NavigationStatus = NavigationStatus.ACTIVE,
    firstSectionContent: (@Composable () -> Unit)? = null,
    secondSectionContent: (@Composable () -> Unit)? = null,
    @DrawableRes
    firstSectionIcon: Int? = null,
    @DrawableRes
    secondSectionIcon: Int? = null,
    firstSectionClick: (() -> Unit)? = null,
    secondSectionClick: (() -> Unit)? = null,
    isFirstSectionLoading: Boolean = false,
    isSecondSectionLoading: Boolean = false,
    isFirstSectionVisible: Boolean = true,
    isSecondSectionVisible: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // With no onClick, a bare Modifier is chained through then(), so the card gets no click
    // handling and no ripple.
    val clickModifier = if (onClick == null) {
        Modifier
    } else {
        Modifier.clickableRippleEffects(onClick = onClick)
    }
    // Modifier order matters: clip comes before background so the fill is rounded, and the click
    // comes before padding so the ripple covers the whole clipped card, padding included.
    Column(
        modifier = modifier.clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .then(clickModifier)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {
        CardElementTitle(
            text = titleText,
            rightIcon = R.drawable.ic_arrow_right,
            showArrowIcon = showArrowIcon,
        )
        // A null description leaves out the Text entirely, so the column's spacing adds no gap for
        // it.
        if (description != null) {
            Text(
                text = TranslationProvider.translateString(description),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                style = Tokens.typography.body3.regular,
            )
        }
        // A hidden section skips only the row; firstSectionContent below is still invoked
        // regardless of this flag.
        if (isFirstSectionVisible) {
            RoutinesLamboNavigationSection(
                startIcon = firstSectionIcon ?: R.drawable.ic_charging,
                text = firstSectionText,
                status = firstSectionStatus,
                isLoading = isFirstSectionLoading,
                onClick = { firstSectionClick?.invoke() },
            )
        }
        // Extra content sits directly under the first row and above the second, spaced by the
        // column's p3 arrangement.
        firstSectionContent?.invoke()

        if (isSecondSectionVisible) {
            RoutinesLamboNavigationSection(
                startIcon = secondSectionIcon ?: R.drawable.ic_fan_on,
                text = secondSectionText,
                status = secondSectionStatus,
                isLoading = isSecondSectionLoading,
                onClick = { secondSectionClick?.invoke() },
            )
        }
        secondSectionContent?.invoke()
    }
}

/**
 * Draws one navigation row. When enabled is false, the row keeps its ripple but drops the tap.
 */
@Composable
private fun RoutinesLamboNavigationSection(
    modifier: Modifier = Modifier,
    @DrawableRes startIcon: Int,
    text: String,
    status: NavigationStatus = NavigationStatus.ACTIVE,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // The early return skips the whole row, including its click and badge, while loading. The
    // shimmer gets a plain Modifier, so any modifier passed to this row is ignored here.
    if (isLoading) {
        LamboShimmerSmall(Modifier, false)
        return
    }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3)
            // Clicks are ignored while the section is disabled
            .clickableRippleEffects(onClick = { if (enabled) onClick() })
            .padding(Tokens.paddings.p2)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the only weighted child, so after Spacer8 and the badge are measured, it takes
        // all the remaining width, whatever the 0.6 value.
        Row(
            modifier = Modifier.weight(0.6f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(startIcon),
                contentDescription = "start icon",
                modifier = Modifier.padding(Tokens.paddings.p1)
                    .size(24.dp),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )

            Spacer(Tokens.paddings.p1)
            Text(
                text = TranslationProvider.translateString(text),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.bold,
            )
        }
        // The badge is unweighted and measured first, so a long label here squeezes the
        // icon-and-text block instead of being cut off.
        Spacer8()
        LamboBadgeActivation(status = status)
    }
}

/**
 * Shows a status as a dot and a label. Both are tinted with status.color(), so the dot and the
 * text always share one colour.
 */
@Composable
fun LamboBadgeActivation(
    modifier: Modifier = Modifier,
    status: NavigationStatus,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_dot),
            contentDescription = "badge icon",
            tint = status.color(),
        )
        Spacer(Tokens.paddings.p2)
        // softWrap false with maxLines 1 and Visible overflow keeps the label on a single line and
        // lets it draw past its bounds instead of wrapping or adding an ellipsis.
        Text(
            text = status.label(),
            color = status.color(),
            style = Tokens.typography.body3.bold,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
fun RoutinesCardPreview() {
    // Stacks a card that uses all the defaults above one with a description and a custom first
    // icon, 16 dp apart, to show both layouts.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RoutinesCard(titleText = "Routines")
        Spacer16()
        RoutinesCard(
            titleText = "Your alerts",
            description = "Here your alerts section where you can manage all security issues.",
            showArrowIcon = false,
            firstSectionText = "Alert: 20 km/h - Until 22:40 - Radius: 500 mt",
            firstSectionIcon = R.drawable.ic_warning_pilopa,
        )
    }
}
