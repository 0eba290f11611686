/*
 * Renders one news entry as a Glance widget surface. A clickable box on the dark theme's surface
 * color stacks three layers: an optional cropped photo, a gradient drawable, and a column with the
 * date at the top and the title at the bottom. Every inset and font size is a fraction of
 * smallSide, with larger fractions when isSmallWidget is true.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The caller sets the outer size through modifier. onClick is attached to the whole box, so a tap
 * anywhere triggers it.
 */
@Composable
fun NewsWidgetCommonUI(
    modifier: GlanceModifier,
    bitmap: Bitmap?,
    date: String,
    title: String,
    smallSide: Dp,
    isSmallWidget: Boolean = false,
    onClick: Action
) {
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0),
    ){
        if(bitmap != null) {
            Image(
                provider = ImageProvider(bitmap),
                contentDescription = "News background image",
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // Box draws its children in declaration order, so the gradient lies above the photo and
        // below the text. It is drawn even when bitmap is null.
        Image(
            provider = ImageProvider(R.drawable.widget_news_gradient),
            contentDescription = "News background image",
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Padding and text sizes scale with the widget's smaller side
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .padding(Dp(smallSide.value * (if(isSmallWidget) {
                    // For example, with smallSide at 200dp the padding is 30dp on a small widget
                    // and 12dp otherwise.
                    0.15f
                } else {
                    0.06f
                }))),
        ) {
            // The label color is the same for day and night, so the date ignores the system theme.
            // With smallSide at 200 its size is 12sp on a small widget and 6.2sp otherwise.
            Text(
                text = date,
                style = TextStyle(
                    color = ColorProvider(
                        day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    ),
                    fontSize = (smallSide.value * (if(isSmallWidget) {
                        0.06f
                    } else {
                        0.031f
                    })).sp,
                    fontWeight = FontWeight.Medium,
                )
            )
            // The weighted spacer takes all leftover height, which pins the date to the top and
            // the title to the bottom of the padded area.
            Spacer(GlanceModifier.defaultWeight())
            // The title is white in both modes and has no line limit. With smallSide at 200 it is
            // 15sp on a small widget and 6.8sp otherwise.
            Text(
                text = title,
                style = TextStyle(
                    color = ColorProvider(
                        day = Color.White,
                        night = Color.White,
                    ),
                    fontSize = (smallSide.value * (if(isSmallWidget) {
                        0.075f
                    } else {
                        0.034f
                    })).sp,
                    fontWeight = FontWeight.Medium,
                )
            )
        }
    }
}
