/*
 * Builds a card composable with an image header and a text body below it, filling in parts only
 * when their parameters are given. The header stacks three layers in one Box: the image with an
 * optional accent strip, an optional tag, and a gradient overlay that fades the image into the
 * card background. The body is a weighted column with the overline, title and subtitle at the top
 * and up to two full-width buttons at the bottom. All colors come from the palette requested with
 * ComponentTheme.DARK, whatever theme the caller is in. Two private previews render the card
 * inside LamborghiniTheme.
 */
package com.dorrabex.lamborghini_design_system.components.cards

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A non-null imageRes wins over imageUrl. A maxLines value of Int.MAX_VALUE means no line limit. A
 * button appears only when both its label and its click handler are given.
 */
@Composable
fun CardImage(
    modifier: Modifier = Modifier,
    title: String,
    titleMaxLines: Int = Int.MAX_VALUE,
    subtitleMaxLines: Int = Int.MAX_VALUE,
    subtitle: String? = null,
    imageUrl: Any? = null,
    @DrawableRes imageRes: Int? = null,
    imageHeight: Dp = 278.dp,
    highlighted: Boolean = false,
    tag: String? = null,
    overline: String? = null,
    primaryLabel: String? = null,
    secondaryLabel: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The card background, the gradient's end color, the accent strip and every text color all
    // come from this one palette. Because of that, the fade ends on exactly the card's background
    // color.
    val colorPalette = Tokens.colorSchemeThemed(ComponentTheme.DARK)

    // IntrinsicSize.Min gives the column a height taken from its content's minimum intrinsic
    // height, which the weighted body column below relies on. When highlighted is true, only the
    // bottom corners are rounded, so the accent strip sits on a square top edge. The click
    // modifier comes after clip, so its ripple stays inside the shape.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clip(
                if(highlighted) RoundedCornerShape(
                    bottomEnd = Tokens.borders.radius2,
                    bottomStart = Tokens.borders.radius2
                )
                else RoundedCornerShape(Tokens.borders.radius2)
            )
            .background(colorPalette.onSurface.base10)
            .then(
                if (onClick == null) Modifier
                else Modifier.clickableRippleEffects(onClick = onClick)
            )
    ) {
        // Children draw in order, so each later child is painted over the earlier ones.
        Box {

            Box {
                // If imageRes is set, imageUrl is ignored. Crop scales the image to cover the full
                // width and imageHeight, trimming whatever falls outside.
                Image(
                    painter = if (imageRes != null) painterResource(imageRes)
                    else rememberAsyncImagePainter(imageUrl),
                    modifier = Modifier
                        .height(imageHeight)
                        .fillMaxWidth(),
                    contentDescription = "card image",
                    contentScale = ContentScale.Crop
                )

                // An 8.dp strip is drawn across the top edge of the image.
                if (highlighted)
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(colorPalette.onSurface.accent)
                    )
            }

            // The tag is inset by p2 from the top-left corner of the image.
            if (tag != null)
                LamboTagSmall(
                    Modifier.padding(
                        start = Tokens.paddings.p2,
                        top = Tokens.paddings.p2
                    ), tag
                )

            // Fades the image into the card background
            Box(
                modifier = Modifier
                    .height(imageHeight)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            1.0f to colorPalette.onSurface.base10
                        )
                    )
            )
        }

        // weight(1f) takes the height left over after the image. SpaceBetween keeps the text group
        // at the top and the button group at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {

            Column {
                if (overline != null) {
                    Text(
                        text = overline.uppercase(),
                        style = Tokens.typography.label3.bold,
                        color = colorPalette.typography.text3
                    )
                    Spacer16()
                }

                // The overflow mode follows the line limit. With titleMaxLines = 2, a title that
                // wraps to three lines ends in an ellipsis on line two. With the default, there is
                // no limit and the overflow mode is Clip.
                Text(
                    text = title.uppercase(),
                    style = Tokens.typography.h5,
                    color = colorPalette.typography.label2,
                    maxLines = titleMaxLines,
                    overflow = if (titleMaxLines == Int.MAX_VALUE)
                        TextOverflow.Clip else
                        TextOverflow.Ellipsis,
                )

                // An empty subtitle is treated like null, so neither the spacer nor the text
                // appears for "". This check is what makes the !! below hold.
                if (subtitle.isNullOrEmpty().not()) {
                    SpacerP3()

                    Text(
                        text = subtitle!!,
                        style = Tokens.typography.body3.regular,
                        color = colorPalette.typography.text2,
                        maxLines = subtitleMaxLines,
                        overflow = if (subtitleMaxLines == Int.MAX_VALUE)
                            TextOverflow.Clip
                        else TextOverflow.Ellipsis
                    )
                }
            }

            Column {
                // If a label is given without a handler, nothing is shown, and the spacer is
                // skipped too.
                if (primaryLabel != null && onPrimaryClick != null) {
                    SpacerP3()
                    ButtonPrimary(
                        Modifier.fillMaxWidth(),
                        text = primaryLabel,
                        onClick = onPrimaryClick
                    )
                }

                // Each button brings its own SpacerP3 before it, so the gap only appears when that
                // button is shown.
                if (secondaryLabel != null && onSecondaryClick != null) {
                    SpacerP3()
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = secondaryLabel,
                        onClick = onSecondaryClick
                    )
                }
            }
        }
    }
}

/**
 * This preview sets highlighted, tag and overline, so it shows the accent strip and the
 * bottom-only rounding.
 */
@PreviewLightDark
@Composable
private fun CardImagePreview() = LamborghiniTheme(true) {
    CardImage(
        title = "Title",
        subtitle = "Subtitle",
        imageUrl = "https://images.example/features/card-image.jpg",
        highlighted = true,
        tag = "Tag",
        overline = "teste"
    )
}

/**
 * This preview is not highlighted, so all four corners are rounded and there is no strip. It
 * passes no labels, so no buttons appear.
 */
@PreviewLightDark
@Composable
private fun CardImagePreview2() = LamborghiniTheme(true) {
    CardImage(
        title = "Title",
        imageUrl = "https://images.example/features/card-image.jpg",
        tag = "Tag",
        subtitle = "Lorem ipsum dolor sit amet"
    )
}
