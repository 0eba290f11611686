/*
 * Renders a clickable summary card for one board diary entry: an optional header image, tag chips,
 * a date, a title and four statistics. `BoardDiariesCard` stacks the header layers inside a `Box`,
 * then lays the text and a row of `BoardDiariesStatisticItem` cells below it. Each statistic cell
 * bolds the first number it finds in its value string. Colours come from the dark component theme
 * throughout.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BoardDiariesCard(
    tags: List<String> = emptyList(),
    date: String,
    title: String,
    totalTime: String,
    totalDistance: String,
    avgSpeed: String,
    maxSpeed: String,
    image: String? = null,
    isNew: Boolean = false,
    onClick: () -> Unit
) {
    // Clip comes before the ripple and the background, so both the touch ripple and the fill
    // follow the rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .clickableRippleEffects {
                onClick.invoke()
            }
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The same blank check guards the image and the gradient below, so an empty or blank
            // URL leaves no header image and no fade.
            if (!image.isNullOrBlank()) {
                Image(
                    painter = rememberAsyncImagePainter(image),
                    contentDescription = "card image",
                    modifier = Modifier
                        .height(158.dp)
                        .fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            }

            // With no image, this tag row is the only thing in the `Box`, so the header shrinks to
            // just the tags.
            Row(
                modifier = Modifier.padding(
                    start = Tokens.paddings.p2,
                    top = Tokens.paddings.p2,
                    end = Tokens.paddings.p2,
                    bottom = 0.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // `weight(1f)` lets the tag group take the remaining width, which pushes the
                // optional "new" tag to the far end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With more than two tags, only the first two appear, followed by a count of
                    // the rest. For example, five tags show tags[0], tags[1] and "+3".
                    if (tags.size > 2) {
                        LamboTagSmall(text = tags[0].uppercase())
                        Spacer8()
                        LamboTagSmall(text = tags[1].uppercase())
                        Spacer8()
                        LamboTagSmall(text = "+${tags.size - 2}" )

                    } else {
                        // Every tag here is followed by `Spacer8`, including the last one. That
                        // leaves a gap before the end of the weighted row.
                        tags.forEach {
                            LamboTagSmall(text = it.uppercase())
                            Spacer8()
                        }
                    }

                }
                // The label is looked up through `TranslationProvider` under the key "new" and
                // then upper-cased. It uses the accent colour pair rather than the default tag
                // colours.
                if (isNew) {
                    LamboTagSmall(
                        text = TranslationProvider.translateString("new").uppercase(),
                        colors = LamboTagsColors(
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).global.accent1,
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
                           )
                    )
                }

            }

            // This overlay has the same 158.dp height as the image, so it covers the same area. It
            // fades from transparent at the top to the card's own background colour at the bottom,
            // blending the image into the card body.
            if (!image.isNullOrBlank()) {
                Box(
                    modifier = Modifier
                        .height(158.dp)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Transparent,
                                    1f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
                                )
                            )

                        )
                )
            }
        }

        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = date.uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,

                style = Tokens.typography.label3.bold
            )
            Spacer16()
            // A blank title is skipped. `Spacer24` after it is still added, so the gap below the
            // date stays either way.
            if (!title.isNullOrBlank()) {
                Text(
                    text = title.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h5,
                )
            }

            Spacer24()
            // All four cells share one row with fixed `p2` gaps and no weights, so each cell takes
            // only its content width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                verticalAlignment = Alignment.Top

            ) {
                BoardDiariesStatisticItem(
                    R.drawable.ic_memories_time, totalTime
                )
                BoardDiariesStatisticItem(
                    R.drawable.ic_memories_route, totalDistance
                )
                BoardDiariesStatisticItem(
                    R.drawable.ic_average_speed, avgSpeed
                )
                BoardDiariesStatisticItem(
                    R.drawable.ic_max_speed,maxSpeed
                )
            }
        }

    }
}

/**
 * Shows a statistic as an icon followed by the value text. The icon tint matches the text colour,
 * and the value's number is drawn in bold.
 */
@Composable
private fun BoardDiariesStatisticItem(@DrawableRes icon: Int, value: String) {
    // Together with `digitsStyle` below, this is the emphasis applied to the matched numeric span
    // inside `LamboRichText`.
    val digitsColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
    val digitsStyle = Tokens.typography.body2.bold
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon (
            painter = painterResource(icon),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )

        SpacerP0()

        // The whole value is drawn in the regular label style first; the builder block then
        // restyles only the matched number.
        LamboRichText(
            style = Tokens.typography.label2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            text = value
        ) {
            // Highlight only the numeric part of the value
            styledSpan(Regex("\\d+(?:[.,:]\\d+)*").find(value)?.value.orEmpty()
                , digitsStyle, digitsColor)
        }
    }

}


@Preview
@Composable
fun BoardDiariesCardPreview() {
    // The `true` argument is passed to the theme wrapper; the card itself reads every colour from
    // `ComponentTheme.DARK` regardless.
    LamborghiniTheme(true) {
        // An empty image string and exactly two tags exercise the no-image layout and the branch
        // that lists every tag.
        BoardDiariesCard(
            tags = listOf(
                "MEMORY",
                "PERSONAL"
            ),
            date = "18TH DECEMBER 2023",
            title = "RYDING TO SARDINIA",
            image = "",
            totalTime = "20.4km",
            totalDistance = "10km",
            avgSpeed = "5km/h",
            maxSpeed = "20km/h",
            isNew = false,
            onClick = {}
        )

    }
}
