/*
 * Draws a rounded distance tag for a Glance widget: a pin icon, a gap and one line of text on a
 * background whose corner radius comes from a design token. Padding, icon, gap and font size are
 * all fractions of side, and a smaller fraction is used when isForBigWidget is true. Every color
 * comes from the DARK component theme. Each ColorProvider gets the same color for both modes, so
 * the tag looks the same whatever the system theme.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.background
import androidx.glance.appwidget.cornerRadius
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun GlanceLamboTagForDistance(
    side: Dp,
    text: String,
    isForBigWidget: Boolean = false,
) {
    // Padding example: with side 200.dp, a small widget gets 10 dp horizontal and 5 dp vertical
    // padding. A big widget gets 4.4 dp and 2.2 dp.
    Row(
        modifier = GlanceModifier
            .background(
                ColorProvider(
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                )
            )
            .padding(
                horizontal = side * (if (isForBigWidget) .022f else .05f),
                vertical = side * (if (isForBigWidget) .011f else .025f)
            )
            .cornerRadius(Tokens.borders.radius2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 0.15 of side, or 0.067 for a big widget: 30 dp versus 13.4 dp when side is
        // 200.dp.
        Image(
            provider = ImageProvider(R.drawable.ic_geo_pin),
            contentDescription = "Location marker icon",
            modifier = GlanceModifier.size(side * (if (isForBigWidget) .067f else .15f)),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(
                ColorProvider(
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
                )
            )
        )
        // The gap uses the same fraction as the horizontal padding, so the space between icon and
        // text matches the tag's side padding.
        Spacer(modifier = GlanceModifier.width(side * (if (isForBigWidget) .022f else .05f)))
        // The font size takes side's raw number and turns it into sp. For side 200.dp that is 15
        // sp, or 6.6 sp for a big widget. Because sp follows the user's font scale and dp does
        // not, the text can grow past the icon and padding.
        val style = TextStyle(
            color = ColorProvider(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            ),
            fontSize = (side.value * (if (isForBigWidget) .033f else .075f)).sp,
            fontWeight = FontWeight.Normal,
        )
        // maxLines = 1 keeps the distance on one line, so longer text does not wrap into a second
        // row of the tag.
        Text(
            text = text,
            style = style,
            maxLines = 1,
        )
    }
}
