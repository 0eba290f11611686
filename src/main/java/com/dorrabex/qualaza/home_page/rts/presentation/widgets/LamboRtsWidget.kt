package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.components.CardElementTitle
import com.dorrabex.qualaza.home_page.domain.models.LamboShimmer
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Draws a shimmer while loading, otherwise a titled card whose content depends on the widget size.
@Composable
fun LamboRtsWidget(
    modifier: Modifier = Modifier,
    size: WidgetSize = WidgetSize.S,
    entries: List<RTSElement>,
    isLoading: Boolean = false,
    drivingTime: Long,
    drivingDistance: String,
    fuelConsumption: String? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    measurementSystem: MeasurementSystem,
    title: String,
    subtitle: String? = null,
    rangeLabel: String = TranslationProvider.translateString("range"),
    upperColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green,
    lowerColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue,
    exploreTrips: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // While loading, every other parameter is ignored; the shimmer takes the same size so the card
    // keeps its footprint when content arrives.
    if (isLoading) {
        LamboShimmer(
            size = size,
        )
    } else {
        // Without onClick no clickable modifier is added, so the card shows no ripple and takes no
        // clicks.
        val onClickModifier =
            if (onClick != null) {
                Modifier.clickableRippleEffects { onClick() }
            } else {
                Modifier
            }
        val backgroundColor = Tokens.colorSchemeThemed(theme).onSurface.base10
        // Padding comes after background, so the background also fills the padded area.
        Column(
            modifier =
            modifier
                .then(onClickModifier)
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .background(backgroundColor)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Title and subtitle use the dark theme whatever theme is passed; only the background
            // follows theme.
            CardElementTitle(
                title = title,
                theme = ComponentTheme.DARK,
                icon = R.drawable.ic_arrow_right,
            )

            // The spacer appears only with the subtitle, so no gap is left when subtitle is null.
            if (subtitle != null) {
                SpacerP2()

                Text(
                    text = subtitle,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(theme = ComponentTheme.DARK).typography.text2,
                )
            }

            // Size S shows only the title and subtitle, without the spacer or any metrics.
            if (size != WidgetSize.S) {
                Spacer(height = Tokens.paddings.p5)
            }

            // Only M reads fuelConsumption.
            if (size == WidgetSize.M) {
                RtsMediumContent(
                    drivingDistance = drivingDistance,
                    fuelConsumption = fuelConsumption,
                    measurementSystem = measurementSystem,
                )
            }

            // Only L reads entries, drivingTime, the colors, rangeLabel and exploreTrips. The
            // default colors come from the dark scheme, not from theme.
            if (size == WidgetSize.L) {
                RtsLargeContent(
                    entries = entries,
                    measurementSystem = measurementSystem,
                    upperColor = upperColor,
                    lowerColor = lowerColor,
                    drivingTime = drivingTime,
                    drivingDistance = drivingDistance,
                    rangeLabel = rangeLabel,
                    exploreTrips = exploreTrips,
                )
            }
        }
    }
}
