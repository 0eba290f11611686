/*
 * Builds the compact sign-in prompt for a Glance widget: a dark square with a car picture above a
 * title and a one-line description. The square's side is the smaller of the widget's current width
 * and height, read from LocalSize. The square is centered in a full-size box, so extra space on
 * the longer axis stays empty. A tap on the square runs the caller's Action, and all colors come
 * from the DARK theme.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LoginToUnicaGenericWidgetUISmall(
    onClick: Action
) {
    val size = LocalSize.current
    // Holds the shorter side. For a 160 by 110 dp widget it is 110 dp, so the square always fits
    // inside the widget.
    val maxDimension = minOf(size.width, size.height)

    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
            // Clicks are attached to this column and not to the outer Box, so only the square
            // responds to taps.
            Column(
                modifier = GlanceModifier
                    .size(maxDimension)
                    .clickable(onClick)
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
                    .padding(start = Tokens.paddings.p3, top = maxDimension * 0.1f, bottom = maxDimension * 0.1f),
                horizontalAlignment = Alignment.End,
            ) {
                // With defaultWeight the image takes the height left after the spacer and the
                // text. FillBounds stretches it to that area, so its aspect ratio can change.
                Image(
                    provider = ImageProvider(R.drawable.widget_login_needed_car_image),
                    contentDescription = "Car image",
                    modifier = GlanceModifier.defaultWeight(),
                    contentScale = ContentScale.FillBounds,
                )
                Spacer(GlanceModifier.height(Tokens.paddings.p1))
                Column(
                    modifier = GlanceModifier
                        .padding(end = Tokens.paddings.p3)
                ) {
                    Text(
                        text = TranslationProvider.translateString("native_widgets_login_to_unica_title"),
                        style = TextStyle(
                            color = ColorProvider(
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
                            ),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 2
                    )
                    Text(
                        text = TranslationProvider.translateString("native_widgets_login_to_unica_desc"),
                        style = TextStyle(
                            color = ColorProvider(
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                            ),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        maxLines = 1
                    )
                }
            }
    }
}
