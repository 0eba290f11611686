/*
 * Draws an info card as a rounded, themed column whose background depends on the status. An
 * optional top accent strip comes first. Below it, in fixed order, sit optional sections: top
 * content, title, body or description, an image with an optional play overlay, HTML text and a
 * primary button. Each section appears only when its parameter is supplied. The theme selects
 * every text colour and is passed to the button, and the preview renders a sample card from local
 * data.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboCardInfo(
    modifier: Modifier = Modifier,
    status: LamboCardInfoStatus = LamboCardInfoStatus.DEFAULT,
    title: String? = null,
    description: String? = null,
    bodyContent: (@Composable () -> Unit)? = null,
    htmlText: String? = null,
    buttonText: String? = null,
    buttonSize: ButtonSize = ButtonSize.Big,
    buttonIconRes: Int? = null,
    accentColor: Color? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    imageUrl: String? = null,
    imageRes: Int? = null,
    topContent: (@Composable () -> Unit)? = null,
    showPlayButton: Boolean = false,
    spacerHeight: Dp = Tokens.paddings.p2,
    maxLines: Int = 4,
    onPlayClick: (() -> Unit)? = null,
    onImageClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // ACTION maps to onSurface base9 and DEFAULT to base10 of the themed scheme; the when has no
    // else branch, so adding a status value forces a new branch here.
    val backgroundColor = when (status) {
        LamboCardInfoStatus.ACTION -> Tokens.colorSchemeThemed(theme).onSurface.base9
        LamboCardInfoStatus.DEFAULT -> Tokens.colorSchemeThemed(theme).onSurface.base10
    }

    // Clipping before the background makes the fill follow the rounded shape; reversing the two
    // would paint square corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(backgroundColor)
    ) {
        // The 4dp strip sits outside the padded inner column, so it spans the full card width and
        // is cut to the rounded top corners by the outer clip.
        accentColor?.let {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(it)
            )
        }

        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            )
        ) {
            // Custom top content is always followed by a SpacerP3 gap, even when nothing comes
            // after it.
            topContent?.let {
                it()
                SpacerP3()
            }

            // Null or whitespace-only titles are skipped entirely; the title is shown upper-cased
            // and wrapped to at most maxLines lines (4 by default).
            if (!title.isNullOrBlank()) {
                Text(
                    text = title.uppercase(),
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    maxLines = maxLines,
                    style = Tokens.typography.h5
                )
                SpacerP3()
            }
            // bodyContent takes precedence, so when both it and description are given the
            // description is ignored; the gap after bodyContent is always SpacerP2, while the gap
            // after description is the caller's spacerHeight.
            if (bodyContent != null) {
                bodyContent()
                SpacerP2()
            } else if (description != null) {
                Text(
                    text = description,
                    color = Tokens.colorSchemeThemed(theme).typography.text1,
                    style = Tokens.typography.body3.regular
                )
                Spacer(spacerHeight)
            }
            // The image block appears when either source is set; with both set, the URL is loaded
            // and the resource serves as its error image.
            if (imageUrl != null || imageRes != null) {
                // The whole image is clickable only when no play button is shown
                val imageClickModifier =
                    if (!showPlayButton && onImageClick != null) Modifier.clickableOpacityEffect(
                        onClick = onImageClick
                    ) else Modifier

                // The box has the same fixed 162dp height as the image, and centre alignment
                // places the play icon over the middle of the picture.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(162.dp)
                        .then(imageClickModifier),
                    contentAlignment = Alignment.Center
                ) {
                    if (imageUrl != null) {
                        // Both painters come from imageRes, so without a local resource a failed
                        // URL load shows no replacement image.
                        val fallbackPainter = imageRes?.let { painterResource(it) }
                        val errorPainter = imageRes?.let { painterResource(it) }
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = "image",
                            modifier = Modifier
                                .height(162.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(Tokens.borders.radius2)),
                            error = errorPainter,
                            fallback = fallbackPainter,
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // Reached only when imageUrl is null, which here means imageRes is set, so
                        // the let always runs.
                        imageRes?.let {
                            Image(
                                painter = painterResource(it),
                                contentDescription = "image",
                                modifier = Modifier
                                    .height(162.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(Tokens.borders.radius2)),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    // The icon carries its own click target; if onPlayClick is null a tap does
                    // nothing, and an unspecified tint keeps the drawable's original colours.
                    if (showPlayButton) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_play_button),
                            contentDescription = null,
                            modifier = Modifier.clickableOpacityEffect(onClick = {
                                onPlayClick?.invoke()
                            }),
                            tint = Color.Unspecified
                        )
                    }
                }

                // The gap after the image is added only when the image block is shown.
                SpacerP2()
            }
            if (htmlText != null) {
                HtmlText(
                    text = htmlText,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(theme).typography.text1
                )
            }

            // This spacer separates HTML text from the button only when both are present, so
            // neither leaves a trailing gap on its own.
            if (htmlText != null && buttonText != null) {
                SpacerP3()
            }

            // The button fills the card width; a null onButtonClick still renders a tappable
            // button that does nothing.
            if (buttonText != null) {
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = buttonText,
                    size = buttonSize,
                    trailingIcon = buttonIconRes,
                    theme = theme
                ) {
                    onButtonClick?.invoke()
                }
            }
        }
    }
}

@Preview(showBackground = true, name = "LamboCardInfo Preview")
@Composable
fun LamboCardInfoPreview() {
    // With no buttonText or imageUrl, the sample shows the title, description, local car image and
    // HTML text, using the dark theme and DEFAULT status.
    LamboCardInfo(
        title = "title card here over max 2 lines",
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut arcu nunc, finibus id auctor vel, suscipit eget dui.",
        htmlText = "Masterpieces like ours are dreamt for long. There is nothing more exciting than approaching the delivery date of a new Lamborghini.\nTaking delivery in the place where these dreams come true: for a passionate Customer this is\na priceless moment.",
        imageRes = R.drawable.lambo_car
    )
}
