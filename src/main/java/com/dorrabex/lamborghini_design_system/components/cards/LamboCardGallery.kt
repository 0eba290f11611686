package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * LamboCardGallery
 *
 * @param modifier Modifier to be applied to the card
 * @param title Title of the card
 * @param subtitle Subtitle of the card, shown as a tag in the bottom end corner of the gallery
 * @param images An ordered list containing the gallery images with each image being represented
 *  by a String containing the url. The gallery is displayed as follows:
 *  - The first image is shown large at the top of the gallery
 *  - Up to three of the following images are shown side by side in a row below it,
 *  sharing the container's width equally
 *  - Any further images are not displayed
 *  - If the list is empty, no gallery is displayed
 *
 *
 * @param onCardClick Action to perform when the card is tapped
 */
@Composable
fun LamboCardGallery(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null, // e.g.persons count, photo count ecc..
    images: List<String> = listOf(),
    onCardClick: () -> Unit
) {
    // The clip comes before the background so the fill follows the rounded corners. The background
    // always uses the DARK component theme, whatever theme surrounds the card.
    Column (
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
            .clickableOpacityEffect { onCardClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /* Title */
        LamboCardElementTitle(title = title)

        // With an empty list the card shows only the title, with no spacer below it.
        if (images.isNotEmpty()) {
            // Only a single image gets the shorter gallery, since there is no thumbnail row to
            // fit.
            val galleryHeight = if (images.size == 1) 200.dp else 300.dp
            SpacerP5()

            /**
             *  Gallery Section
             * 1 image: height 200dp
             * At least 2 images: height 300dp
             */
            Box(
                modifier = Modifier
                    .height(galleryHeight)
                    .fillMaxWidth()
            ) {
                // Weights split the height 2:1 between the large image and the row. At 300dp that
                // is 200dp on top and 100dp below. With one image the row is absent, so the large
                // image fills all 200dp.
                Column(modifier = Modifier.fillMaxSize()) {
                    // The painter is remembered per URL, so passing a different first image loads
                    // the new one.
                    val heroPainter = rememberAsyncImagePainter(model = images.first())
                    Image(
                        painter = heroPainter,
                        contentScale = ContentScale.Crop,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(2f),
                    )

                    if (images.size > 1) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // Images after the fourth are dropped. With five images only the 2nd,
                            // 3rd and 4th appear. Each thumbnail has weight 1f, so two images give
                            // one full-width thumbnail and four give three thirds.
                            images.drop(1).take(3).forEach { img ->
                                val imgPainter = rememberAsyncImagePainter(model = img)
                                Image(
                                    painter = imgPainter,
                                    contentScale = ContentScale.Crop,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .weight(1f),
                                )
                            }
                        }
                    }
                }


                // The tag sits inside the gallery Box, so a subtitle is never shown when images is
                // empty. It is declared after the Column so it is drawn over the images, anchored
                // bottom-end.
                if (subtitle != null) {
                    LamboTagBig(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = Tokens.paddings.p2, bottom = Tokens.paddings.p2),
                        text = subtitle,
                        leadingIcon = R.drawable.ic_add_photo
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun LamboCardGalleryPreview() {
    LamborghiniTheme(true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Tokens.paddings.p2),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The previews cover four, two, three, one and zero images, so every layout branch is
            // rendered.
            LamboCardGallery(
                title = "Nome Evento",
                subtitle = "250 Photos",
                images = listOf(
                    "https://picsum.photos/id/11/200/300",
                    "https://picsum.photos/id/12/200/300",
                    "https://picsum.photos/id/13/200/300",
                    "https://picsum.photos/id/14/200/300",

                ),
                onCardClick = {}
            )

            SpacerP3()

            LamboCardGallery(
                title = "Nome Evento",
                subtitle = "250 Photos",
                images = listOf(
                    "https://picsum.photos/id/14/200/300",
                    "https://picsum.photos/id/15/200/300",

                    ),
                onCardClick = {}
            )

            SpacerP3()

            LamboCardGallery(
                title = "Nome Evento",
                subtitle = "250 Photos",
                images = listOf(
                    "https://picsum.photos/id/14/200/300",
                    "https://picsum.photos/id/15/200/300",
                    "https://picsum.photos/id/16/200/300",


                    ),
                onCardClick = {}
            )

            SpacerP3()

            LamboCardGallery(
                title = "Nome Evento",
                subtitle = "250 Photos",
                images = listOf(
                    "https://picsum.photos/id/14/200/300",

                    ),
                onCardClick = {}
            )


            SpacerP3()

            // empty
            LamboCardGallery(
                title = "Nome Evento",
                subtitle = null,
                onCardClick = {}
            )

        }
    }
}
