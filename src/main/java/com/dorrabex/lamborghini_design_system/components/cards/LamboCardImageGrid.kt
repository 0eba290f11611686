/*
 * Lays out a photo gallery card: the first image as a full-width 216dp banner, up to three more as
 * equal-width 101dp thumbnails below it, and a count tag over the bottom-right corner. Each image
 * is loaded asynchronously by Coil and center-cropped. Every tappable element passes a position in
 * the images list to onGoToPhotoPreviewClick, and both the banner and the tag pass 0. The optional
 * horizontal padding sits outside the dark background.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The callback receives an index into images, so the caller can open a preview at the photo that
 * was tapped.
 */
@Composable
fun LamboCardImageGrid(
    images: List<Any?>,
    withPadding: Boolean = false,
    onGoToPhotoPreviewClick: (x: Int) -> Unit,
) {
    // Padding is applied before fillMaxWidth and background, so the background does not fill the
    // padded margin. When withPadding is false, the inset is 0.dp.
    val horizontalPadding = if (withPadding) Tokens.paddings.p3 else 0.dp
    // The background always comes from the dark component scheme, whatever the surrounding theme
    // is.
    val backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7

    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty list, nothing is drawn in the Column, but the tag still appears and
            // shows "0".
            if (images.isNotEmpty()) {
                Image(
                    painter = rememberAsyncImagePainter(images[0]),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(216.dp)
                        .clickableOpacityEffect { onGoToPhotoPreviewClick.invoke(0) },
                    contentScale = ContentScale.Crop,
                )

                // Each thumbnail has weight 1f, so one to three thumbnails share the width
                // equally. With a single image, this Row stays empty.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Up to three thumbnails after the main image; indices are offset by one
                    (images - images[0]).take(3).forEachIndexed { index, image ->
                        Image(
                            painter = rememberAsyncImagePainter(image),
                            contentDescription = null,
                            modifier = Modifier
                                .height(101.dp)
                                .fillMaxWidth()
                                .weight(1f)
                                .clickableOpacityEffect { onGoToPhotoPreviewClick.invoke(index + 1) },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }

        // The count covers the whole list, not just the tiles shown. For example, 7 images give
        // four tiles and the tag "7".
        val imagesSize = images.size.toString()
        // The tag is declared after the Column inside the Box, so it draws on top of the images.
        LamboTagBig(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = Tokens.paddings.p2,
                    bottom = Tokens.paddings.p2
                )
                .clickableOpacityEffect { onGoToPhotoPreviewClick.invoke(0) },
            text = imagesSize,
            leadingIcon = R.drawable.ic_copy,
        )
    }
}

@Preview
@Composable
private fun LamboCardImageGridPreview() {
    LamborghiniTheme(true) {
    }
}
