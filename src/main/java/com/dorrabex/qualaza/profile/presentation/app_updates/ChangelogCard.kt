/*
 * Renders a changelog card: a fixed-height image header sits above a text column with an optional
 * date, the title, an optional subtitle and a full-width button that calls onDiscoverMore. The
 * header stacks three layers in a Box: a fixed background drawable, a foreground image, and a
 * gradient that fades into the card's own color. The foreground comes from the drawable id when
 * one is given and otherwise from imageUrl through Coil. The preview at the end fills every
 * optional field and uses a local drawable.
 */
package com.dorrabex.qualaza.profile.presentation.app_updates

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

/**
 * imageUrl is typed Any? and passed straight to Coil's rememberAsyncImagePainter; the card uses it
 * only when image is null.
 */
@Composable
fun ChangelogCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    imageUrl: Any? =null,
    @DrawableRes image: Int? = null,
    date: String? = null,
    onDiscoverMore: () -> Unit,
) {
    // Both the header Box and the gradient overlay use this height, so the fade spans the whole
    // header.
    val cardHeight = 278.dp
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box draws its children in order, so the gradient declared last is painted over both
        // images.
        Box(modifier = Modifier.height(cardHeight)
        ) {
            Image(
                contentScale = ContentScale.Crop,
                painter = painterResource(R.drawable.changelog_background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter))

            // A local drawable takes precedence over the remote image
            val painter = if (image != null) {
                painterResource(image)
            } else {
                // Reached only when image is null; imageUrl itself may also be null here.
                rememberAsyncImagePainter(imageUrl)
            }

            // The 45dp top inset and 218dp width center a narrower foreground image over the
            // full-width background.
            Image(
                painter = painter,
                contentDescription = "card foreground image",
                contentScale = ContentScale.FillWidth,
                alignment = Alignment.TopCenter,
                modifier = Modifier
                    .padding(top = 45.dp)
                    .width(218.dp)
                    .align(Alignment.TopCenter)
            )
            // Runs from transparent at the top to the same onSurface.base10 color as the card
            // background, so the header blends into the text area below it.
            Box(
                modifier = Modifier
                    .height(cardHeight)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0.0f to Color.Transparent,
                                1.0f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
                            )
                        )
                    )
            )
        }

        // weight(1f) gives this column the card's remaining height, and SpaceBetween keeps the
        // button at the bottom below the text block.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When date is null, both the label and its spacer are skipped; for example, "15
                // June 2024" is shown as "15 JUNE 2024".
                date?.let {
                    Text(
                        text = date.uppercase(Locale.ROOT),
                        style = Tokens.typography.label3.bold,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3
                    )
                    SpacerP2()
                }
                Text(
                    text = title.uppercase(Locale.ROOT),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                )
                // A null subtitle and an empty subtitle are treated alike: neither draws the
                // spacer or the text.
                if (!subtitle.isNullOrEmpty()) {
                    SpacerP3()
                    Text(
                        text = subtitle,
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2
                    )
                }
            }
            SpacerP3()
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("beyond_discover_more"),
                onClick = onDiscoverMore
            )
        }
    }
}

/**
 * Because a drawable id is passed, this preview takes the painterResource branch and never calls
 * Coil.
 */
@Preview
@Composable
fun ChangelogCardPreview() {
    ChangelogCard(
        title = "Unica 3.0 is here!",
        subtitle = "Discover the new features and improvements in our latest update.",
        image = R.drawable.placeholder_phone_frame,
        date = "15 June 2024",
        onDiscoverMore = {}
    )
}
