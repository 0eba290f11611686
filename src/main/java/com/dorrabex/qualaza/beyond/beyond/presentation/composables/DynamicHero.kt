/*
 * Draws a 535dp hero banner: a full-bleed background image under two gradient scrims, with a
 * column of content laid over it. The outer Box emits the image stack first and the Column second,
 * so the text paints on top of the image and the scrims. The title is always shown. Tags, logo,
 * date range, the add-to-calendar link and the car info row each appear only when their inputs are
 * present. Every color comes from Tokens.colorSchemeThemed(uiTheme), except the tag badges, which
 * are fixed to the dark theme.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.lamborghini_design_system.R as LamboDesignSystemR
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

/**
 * A null or empty logoImage hides the logo. The date line depends only on fromDate, so toDate may
 * be null. calendarAdd alone decides whether the link shows, even when onAddToCalendar is null.
 * carInfo1 and carInfo2 must both be non-null for the info row to appear.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun DynamicHero(
    modifier: Modifier = Modifier,
    fromDate: Date? = null,
    toDate: Date? = null,
    monthFirst: Boolean = false,
    title: String,
    uiTheme: ComponentTheme = ComponentTheme.DARK,
    imageUrl: String?,
    imageScale: ContentScale = ContentScale.Crop,
    logoImage: String? = null,
    logoImageWidth: Dp = 147.dp,
    carImageHorizontalPadding: Dp = 0.dp,
    calendarAdd: Boolean = false,
    onAddToCalendar: (() -> Unit)? = null,
    tags: List<String>? = null,
    tagIcon: Int? = null,
    carInfo1: String? = null,
    carInfo2: String? = null
) {
    // Read once per composition and used to choose between a bundled drawable and a remote image
    // loader.
    val inspectionMode = LocalInspectionMode.current
    // The outer fill uses the same base11 color that the scrims fade into. Any area the image
    // leaves uncovered, such as side strips from carImageHorizontalPadding or gaps from a Fit
    // scale, blends with the gradients.
    Box(
        modifier = modifier
            .height(height = 535.dp)
            .background(color = Tokens.colorSchemeThemed(uiTheme).onSurface.base11)
    ) {
        // BottomCenter alignment pins the 200dp scrim to the bottom of the image. The top scrim
        // overrides this with its own align(TopCenter).
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 535.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Image(
                // Previews show a bundled placeholder instead of loading the remote image
                painter = if (inspectionMode) {
                    painterResource(id = R.drawable.add_vehicle_page_bgnd)
                } else {
                    // The caller's imageScale is applied to this painter. The horizontal padding
                    // below insets the image and exposes the themed background at the sides.
                    rememberAsyncImagePainter(imageUrl)
                },
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = carImageHorizontalPadding),
                contentScale = imageScale,
            )
            // Held in a local so both scrims share one color lookup.
            val base11 = Tokens.colorSchemeThemed(uiTheme).onSurface.base11
            // Alpha ramps from 0 at the top to 1 at 70% of the height, which is 140dp here. The
            // last 60dp are fully opaque, so the title, date and info text below sit on solid
            // color.
            Box(
                modifier = Modifier
                    .height(height = 200.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.1f to base11.copy(
                                alpha = 0.2f
                            ),
                            0.2f to base11.copy(
                                alpha = 0.4f
                            ),
                            0.4f to base11.copy(
                                alpha = 0.8f
                            ),
                            0.5f to base11.copy(
                                alpha = 0.8f
                            ),
                            0.6f to base11.copy(
                                alpha = 0.9f
                            ),
                            0.7f to base11.copy(
                                alpha = 1f
                            ),
                            1f to base11,
                        )
                    ),
            )
            // The scrim stays opaque for its first 20% (31dp) and fades to transparent at 80%
            // (124dp). The bottom 31dp are fully transparent, which keeps the tags readable over
            // bright images.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .height(height = 155.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to base11,
                            0.2f to base11,
                            0.8f to Color.Transparent,
                        )
                    ),
            )
        }
        // Padding is applied to the Column, so every child, including the tags, sits p3 in from
        // the banner edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Handles both a null list and blank entries in it. For example, ["", "gt"] becomes
            // ["gt"]. If nothing remains, the FlowRow is not emitted at all.
            val nonEmptyTags = tags?.filter { it.isNotEmpty() } ?: emptyList()
            if (nonEmptyTags.isNotEmpty()) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                ) {
                    nonEmptyTags.forEach {
                        // The text is lowercased before capitalize, so input in any case is
                        // normalised first.
                        LamboTagBig(
                            text = it.lowercase().capitalize(),
                            content = {
                                if (tagIcon != null) {
                                    // The same tagIcon is used for every tag. The badge theme is
                                    // fixed to DARK whatever uiTheme is.
                                    LamboBadgeSemantic(
                                        icon = tagIcon,
                                        theme = ComponentTheme.DARK,
                                        status = BadgeSemanticStatus.Neutral,
                                        defaults = BadgeSemanticDefaults.Small
                                    )
                                }
                            }
                        )
                    }
                }
            }
            SpacerMax()
            // The empty-string case is filtered here and the null case by the let below. The logo
            // has a fixed width and a height capped at 80dp, and Fit keeps its aspect ratio inside
            // that box.
            if (logoImage != "") {
                logoImage?.let {
                    Image(
                        painter = rememberAsyncImagePainter(it),
                        contentDescription = null,
                        modifier = Modifier
                            .width(logoImageWidth)
                            .heightIn(max = 80.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // Placed inside let, so no extra gap appears when there is no logo.
                    SpacerP3()
                }
            }
            // Always rendered, uppercased, whatever the optional sections contain.
            Text(
                text = title.uppercase(),
                color = Tokens.colorSchemeThemed(uiTheme).typography.label2,
                style = Tokens.typography.h3
            )
            // When the formatter returns null, an empty Text is still emitted together with the
            // preceding spacer.
            if (fromDate != null) {
                SpacerP3()
                val text = beyondFormatDateInterval(
                    startDate = fromDate,
                    endDate = toDate,
                    usNamingForMonth = monthFirst,
                )?.uppercase() ?: ""
                Text(
                    text = text,
                    color = Tokens.colorSchemeThemed(uiTheme).typography.text4,
                    style = Tokens.typography.body3.regular
                )
            }
            // Emitted unconditionally, so a small gap follows the title or date even when no link
            // or info row comes after it.
            SpacerP1()
            if (calendarAdd) {
                // The key is looked up on every composition of this branch.
                val text = TranslationProvider.translateString("track_detail_add_to_calendar")
                Text(
                    text = text,
                    modifier = Modifier.clickableRippleEffects(onClick = remember(onAddToCalendar) {
                        { onAddToCalendar?.invoke() }
                    }),
                    color = Tokens.colorSchemeThemed(uiTheme).interactive.accent.active,
                    style = Tokens.typography.link2
                )
            }
            // If only one of the two values is set, the whole row is hidden rather than shown
            // half-filled.
            if (carInfo1 != null && carInfo2 != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(LamboDesignSystemR.drawable.ic_consuption),
                        null,
                        tint = Tokens.colorSchemeThemed(uiTheme).typography.text4
                    )
                    SpacerP1()
                    Text(
                        text = carInfo1,
                        color = Tokens.colorSchemeThemed(uiTheme).typography.text4,
                        style = Tokens.typography.body3.regular
                    )
                    SpacerP2()
                    Icon(
                        painter = painterResource(LamboDesignSystemR.drawable.ic_emission),
                        null,
                        tint = Tokens.colorSchemeThemed(uiTheme).typography.text4
                    )
                    SpacerP1()
                    Text(
                        text = carInfo2,
                        color = Tokens.colorSchemeThemed(uiTheme).typography.text4,
                        style = Tokens.typography.body3.regular
                    )
                }
            }
        }
    }
}

/**
 * Passes only the required arguments, so no tags, logo, date, calendar link or info row appear. A
 * null imageUrl is harmless in inspection mode because the bundled placeholder is drawn instead.
 */
@Composable
fun DynamicHeroPreview() {
    LamborghiniTheme(true) {
        DynamicHero(
            uiTheme = ComponentTheme.DARK,
            title = "Title",
            imageUrl = null
        )
    }
}
