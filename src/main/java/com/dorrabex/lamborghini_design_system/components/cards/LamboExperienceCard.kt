/*
 * Draws a dark-themed card with a header row, a row of label and value pairs, and a 152dp media
 * area below them. LamboExperienceCard builds the layout and passes each data field to
 * LamboExperienceCardInfoItem. That item renders its value through LamboRichText, styling the text
 * after the first space as a separate span. When a video URL is given, the card hands it to
 * AutoLoopingVideo, which creates an ExoPlayer and releases it when it leaves composition.
 * Otherwise the card loads the image model with Coil. Two previews render the item alone and the
 * full card inside LamborghiniTheme.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.video_player.LamboVideoPlayer
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Sample values with a space, such as "2,1 kW/h", split into number and unit; values without one
 * are styled as a whole. The image parameter is any model Coil's rememberAsyncImagePainter
 * accepts, such as a drawable id, and it is used only when videoUrl is null. A null onClick adds
 * no clickable modifier, so the card then shows no ripple and takes no taps.
 */
@Composable
fun LamboExperienceCard(
    title: String,
    list: List<LamboExperienceCardDataField> = listOf(),
    image: Any,
    videoUrl: String? = null, // optional video, shown instead of the image
    onClick: (() -> Unit)? = null
) {
    // Clipping comes before background so the fill takes the rounded shape. The click modifier
    // comes before padding so the padded area is also a touch target and the ripple stays inside
    // the clipped corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3)
            .then(if (onClick != null) Modifier.clickableRippleEffects { onClick() } else Modifier)
            .padding(Tokens.paddings.p2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_your_car_data),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base4
            )
            Spacer8()
            Text(
                text = title,
                style = Tokens.typography.body2.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )
            // The weighted spacer takes all leftover width and pushes the arrow to the row's end;
            // the arrow is drawn even when onClick is null.
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "trailing title icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }
        Spacer24()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween spreads the fields across the full width. An empty list leaves an empty
            // row, but the spacers around it still take space. Any empty value is shown as "-".
            list.forEach { field ->
                LamboExperienceCardInfoItem(
                    title = field.title,
                    value = field.value.ifEmpty { "-" }
                )
            }
        }
        Spacer16()
        // Both branches use the same width and height, so switching between video and image does
        // not change the card's size.
        if (videoUrl != null) {
            AutoLoopingVideo(
                url = videoUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(152.dp)
            )
        } else {
            Image(
                painter = rememberAsyncImagePainter(image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(152.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@OptIn(UnstableApi::class)
@Composable
private fun AutoLoopingVideo(
    url: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on url, so a new player is built whenever the URL changes. The item is set before
    // prepare(), and playWhenReady starts playback once it is buffered.
    val player = remember(url) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                volume = 0f // muted autoplay
                repeatMode = Player.REPEAT_MODE_ALL // loop
                playWhenReady = true
                prepare()
            }
    }

    // Keyed on the same player instance, so a URL change runs onDispose for the old player before
    // the new one is used. Leaving composition also releases the player. Without this, each player
    // would keep its decoder and resources alive.
    DisposableEffect(player) {
        onDispose { player.release() }
    }

    // graphicsLayer with clip = true keeps the video drawing within the modifier's bounds. The
    // remaining arguments are passed by position.
    LamboVideoPlayer(
        modifier = modifier.graphicsLayer { clip = true },
        player = player,
        false,
        4,
        true
    )
}


@Composable
private fun LamboExperienceCardInfoItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    // These two values are passed to styledSpan as its style arguments, while valueTextStyle and
    // valueTextColor style the full text.
    val valueSpanStyle = Tokens.typography.h7
    val unitSpanStyle = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is cut to one line with an ellipsis, so long titles do not grow the row's
        // height.
        Text(
            text = title,
            style = Tokens.typography.label3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer8()

        val valueTextStyle = Tokens.typography.h5
        val valueTextColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2

        // The part after the first space (the unit) gets its own span style
        LamboRichText(
            text = value,
            style = valueTextStyle,
            color = valueTextColor,
        ) {
            // substringAfter(" ") returns the text after the first space, so "2,1 kW/h" gives
            // "kW/h". When there is no space, as in "#2525f364234", it returns the whole string.
            styledSpan(
                value.substringAfter(" "),
                valueSpanStyle,
                unitSpanStyle
            )
        }
    }
}


@Preview
@Composable
private fun LamboExperienceCardInfoItemPreview() = LamborghiniTheme(true) {
    // The black background and padding mimic the card's dark surface, so the dark-theme colors can
    // be read in the preview.
    Box(
        modifier = Modifier
            .background(Color.Black)
            .padding(Tokens.paddings.p4)
    ) {
        LamboExperienceCardInfoItem(
            title = "Performance",
            value = "2,1 kW/h"
        )
    }
}

@Preview
@Composable
private fun LamboExperienceCardPreview() = LamborghiniTheme(true) {
    // Because videoUrl is set, the image argument here is not drawn, and the media area goes to
    // AutoLoopingVideo.
    LamboExperienceCard(
        title = "Your car",
        list = listOf(
            LamboExperienceCardDataField(
                title = "Performance",
                value = "2,1 kW/h"
            ),
            LamboExperienceCardDataField(
                title = "Consumption",
                value = "938,8 hp"
            ),
            LamboExperienceCardDataField(
                title = "VIN",
                value = "#2525f364234"
            )
        ),
        image = R.drawable.img_humelizer,
        videoUrl = "https://www.w3schools.com/html/mov_bbb.mp4",
    )
}
