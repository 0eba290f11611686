/*
 * Builds the wide sign-in prompt for a Glance home-screen widget: a dark row with a title and a
 * one-line description on the left and a car picture on the right. A tap anywhere on the row runs
 * the Action the caller passes in. Text is looked up by key through TranslationProvider, and every
 * color comes from the DARK component theme.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LoginToUnicaGenericWidgetUIBig(
    onClick: Action
) {
    // The click modifier is on the whole row, so the text and the image share one tap target.
    Row(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .clickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
            // The column and the image both use defaultWeight, so they split the row width evenly.
            // On a 300 dp widget each gets about 150 dp, and the text also loses its start
            // padding.
            Column(
                modifier = GlanceModifier
                    .defaultWeight()
                    .fillMaxHeight()
                    .padding(start = Tokens.paddings.p2),
                verticalAlignment = Alignment.CenterVertically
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
                Spacer(GlanceModifier.height(Tokens.paddings.p1))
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
        Image(
            provider = ImageProvider(R.drawable.widget_login_needed_car_image),
            contentDescription = "Car image",
            modifier = GlanceModifier.defaultWeight()
        )
    }
}
