/*
 * Lays out one row of a news list inside a Glance widget. A weighted text column with the date and
 * title comes first, then a fixed gap, then an optional rounded thumbnail. Every size except the
 * gap and corner radius comes in as a parameter, so the caller controls scaling. Unlike the full
 * news card, this row has no click action and no background of its own.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

/**
 * textSize1 sizes the date line and textSize2 sizes the title. imageSize sets both the thumbnail's
 * width and height, and spaceSize is added under the text.
 */
@Composable
fun NewsWidgetListItem(
    modifier: GlanceModifier,
    bitmap: Bitmap?,
    imageSize: Dp,
    spaceSize: Dp,
    textSize1: TextUnit,
    textSize2: TextUnit,
    date: String,
    title: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // defaultWeight gives the column the width that remains after the gap and thumbnail.
        Column(
            modifier = GlanceModifier.defaultWeight(),
        ) {
            // Locale.ROOT keeps the uppercase conversion independent of the device language. The
            // date is limited to one line.
            Text(
                text = date.uppercase(Locale.ROOT),
                style = TextStyle(
                    color = ColorProvider(
                        day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                        night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    ),
                    fontSize = textSize1,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 1,
            )
            // The title may take up to two lines.
            Text(
                text = title,
                style = TextStyle(
                    color = ColorProvider(
                        day = Color.White,
                        night = Color.White,
                    ),
                    fontSize = textSize2,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 2,
            )
            // This spacer sits inside the column, so it adds height below the title within the
            // row.
            Spacer(GlanceModifier.height(spaceSize))
        }
        // The gap is kept even when bitmap is null, leaving p1 of empty space at the row's end.
        Spacer(GlanceModifier.width(Tokens.paddings.p1))
        if(bitmap != null) {
            Image(
                provider = ImageProvider(bitmap),
                contentDescription = null,
                modifier = GlanceModifier.size(imageSize)
                    .cornerRadius(Tokens.borders.radius2),
                contentScale = ContentScale.Crop
            )
        }
    }
}
