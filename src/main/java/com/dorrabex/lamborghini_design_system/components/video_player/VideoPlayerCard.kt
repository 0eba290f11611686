/*
 * Shows a video thumbnail card: a URL image, cropped and clipped to the radius2 shape, under a
 * clickable overlay of the same size with a centred play icon and an optional dark scrim. The
 * outer Box stacks the overlay on top of the image, so the overlay takes all the clicks.
 */
package com.dorrabex.lamborghini_design_system.components.video_player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun VideoPlayerCard(
    modifier: Modifier = Modifier,
    showScrim: Boolean = false,
    backgroundImageUrl: String,
    onClick: () -> Unit = {},
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The 206dp height here must match the overlay's height, or the scrim and touch area will
        // not cover the image exactly.
        AsyncImage(
            model = backgroundImageUrl,
            modifier = Modifier
                .height(206.dp)
                .fillMaxWidth()
                .clip(Tokens.shapes.radius2),
            contentScale = ContentScale.Crop,
            contentDescription = "Video"
        )
        // Drawn after the image, so it sits on top and receives the click with its opacity
        // feedback.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(206.dp)
                .clickableOpacityEffect(
                    onClick = onClick,
                )
                .then(
                    if (showScrim) {
                        // 30% black scrim with the same radius2 shape as the image clip, so the
                        // corners line up.
                        Modifier.background(Color.Black.copy(alpha = 0.3f), Tokens.shapes.radius2)
                    } else {
                        // The empty Modifier leaves the chain unchanged when there is no scrim.
                        Modifier
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Fixed 42dp icon, centred by the overlay's contentAlignment.
            Image(
                painter = painterResource(R.drawable.ic_play_button),
                contentDescription = "Play",
                modifier = Modifier.size(42.dp),
            )
        }
    }
}

@Composable
fun PreviewVideoPlayerCard() {
    // Turns the scrim on, so this preview shows the darkened variant.
    VideoPlayerCard(showScrim = true, backgroundImageUrl = "")
}
