/*
 * Renders a changelog as a series of full-screen stories inside LamboStoryPlayer. The root maps
 * DTOs to domain sections, and it routes "open video" requests to the full player by giving
 * VideoPlayerViewModel the video and preview URLs plus a fresh session id before it navigates.
 * ChangelogDetailScreen picks one layout per section in a fixed priority order. It keeps a state
 * map of measured video durations, keyed by story index, which the story player reads to time each
 * page. Auto-playing video stories run a muted inline ExoPlayer that follows the story's pause
 * state and writes its duration back into that map.
 */
package com.dorrabex.qualaza.profile.presentation.changelog_detail

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.profile.data.models.ChangelogPadding
import com.dorrabex.qualaza.profile.data.models.ChangelogPageType
import com.dorrabex.qualaza.profile.data.models.ChangelogSection
import com.dorrabex.qualaza.profile.data.models.ChangelogSectionDTO
import com.dorrabex.qualaza.profile.data.models.toSectionDomainModel
import com.dorrabex.qualaza.profile.presentation.widgets.LamboStoryPlayer
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.video_player.LamboVideoPlayer
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.UUID

@Composable
fun ChangelogDetailScreenRoot(
    videoPlayerViewModel: VideoPlayerViewModel,
    stories: List<ChangelogSectionDTO>,
    onGoToVideoPlayer: () -> Unit,
    onBack: () -> Unit
) {
    // The parameter is shadowed by the mapped domain list, and the mapping runs again on every
    // recomposition of this root.
    val stories = stories.map { it.toSectionDomainModel() }
    // Each request to open the full player creates a new random session id, and the video URL is
    // also used as videoId. The view model is updated before the navigation callback runs.
    ChangelogDetailScreen(
        stories = stories,
        onGoToVideoPlayer = { videoUrl, previewImage ->
            val sessionId = UUID.randomUUID().toString()

            videoPlayerViewModel.updateVideoAndImageUrl(
                videoUrl = videoUrl,
                imageUrl = previewImage,
                videoId = videoUrl,
                sessionId = sessionId
            )
            onGoToVideoPlayer()
        },
        onBack = onBack
    )
}

@Composable
fun ChangelogDetailScreen(
    stories: List<ChangelogSection>,
    onGoToVideoPlayer : (String,String) -> Unit,
    onBack: () -> Unit
) {
    // Holds durations in milliseconds, keyed by a story's position in stories. A missing or null
    // entry falls back to 5000 ms in durationMsForIndex. Non-video stories and videos that are not
    // yet ready therefore last five seconds, and a measured clip replaces that value once
    // reported.
    val videoDurations = remember { mutableStateMapOf<Int, Long?>() }
    LamboStoryPlayer(
        items = stories,
        modifier = Modifier.background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .padding(horizontal = Tokens.paddings.p3),
        durationMsForIndex = { videoDurations[it] ?: 5000L },
        hasCloseIcon = true,
        onCloseClick = { onBack() },
        content = { section, isPaused ->
            when {
                // Branch order sets priority. A section with bullet points always shows as a
                // bullet list, even if it also has image or video fields. For example, the bullet
                // preview below has an image, but it renders as a list.
                section.bulletPoints != null -> BulletPointStory(
                    modifier = Modifier.padding(vertical = Tokens.paddings.p10),
                    section = section
                )

                // Both a non-null videoImage and a non-blank video are needed, so a section with
                // only a video URL falls through to the image or standard layout. The story index
                // comes from indexOf, which compares with equals and returns the first match; a
                // result of -1 stores nothing.
                section.videoImage != null && !section.video.isNullOrBlank() ->
                    VideoStory(
                        modifier = Modifier.padding(top = Tokens.paddings.p10),
                        section = section,
                        isPaused = isPaused,
                        onVideoDurationReady = { durationMillis ->
                            val storyIndex = stories.indexOf(section)
                            if (storyIndex >= 0) videoDurations[storyIndex] = durationMillis
                        },
                        onVideoPlay = {
                            onGoToVideoPlayer(
                                section.video ?: "",
                                section.videoImage ?: "",
                            )
                        }
                    )

                // Reached only when there are no bullet points and the video test failed, so a
                // section with a video but no videoImage lands here if it has an image.
                section.image != null ->
                    ImageStory(
                        modifier = Modifier.padding(top = Tokens.paddings.p10),
                        section = section
                    )

                else ->
                    StandardStory(
                        modifier = Modifier.padding(vertical = Tokens.paddings.p10),
                        section = section
                    )
            }
        }
    )
}

/**
 * Fallback layout that shows only the title, centred in white headline style; a null title renders
 * an empty Text.
 */
@Composable
fun StandardStory(
    modifier: Modifier = Modifier,
    section: ChangelogSection
) {
    Box(modifier.fillMaxSize()) {
        Column(modifier = Modifier.align(Alignment.Center)) {
            Text(
                text = section.title ?: "",
                color = Color.White,
                style = MaterialTheme.typography.headlineLarge
            )
        }
    }
}

/**
 * Shows the heading, then the image below a SpacerMax, loaded through Coil. The source prefers
 * image and falls back to videoImage. The loader is rebuilt only when the context changes.
 */
@Composable
fun ImageStory(
    modifier: Modifier = Modifier,
    section: ChangelogSection
) {
    val context = LocalContext.current
    val imageData = section.image ?: section.videoImage ?: ""
    val isMargin = section.padding == ChangelogPadding.Margin

    // Configure Coil ImageLoader once
    val imageLoader = remember(context) {
        ImageLoader.Builder(context)
            .components {
                // Coil's ImageDecoderDecoder uses the platform ImageDecoder, so animated images
                // such as GIFs play instead of showing one frame.
                add(ImageDecoderDecoder.Factory())
            }
            .build()
    }

    Column(modifier = modifier.fillMaxSize()) {
        StoryTextHeading(title = section.title, subtitle = section.subtitle)

        SpacerMax()

        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageData)
                .crossfade(true)
                .build(),
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Tokens.paddings.p3)
                .then(
                    if (isMargin) {
                        // Only the Margin padding mode reserves 150 dp under the image; every
                        // other mode lets the image reach the column's bottom.
                        Modifier.padding(bottom = 150.dp)
                    } else {
                        Modifier
                    }
                ),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Shows the heading, then a box that takes the remaining height with either an inline muted video
 * or a preview image under a play icon. onVideoDurationReady reaches only the inline player, and
 * onVideoPlay fires only from the play icon.
 */
@Composable
fun VideoStory(
    modifier: Modifier = Modifier,
    section: ChangelogSection,
    isPaused: Boolean = false,
    onVideoDurationReady: (Long) -> Unit = {},
    onVideoPlay: () -> Unit,
) {
    val isInspectionMode = LocalInspectionMode.current
    val imageData = section.image ?: section.videoImage ?: ""
    // section.autoPlay must be exactly true, so null counts as false. Inline playback is also
    // turned off in inspection mode and when the video URL is null or blank.
    val autoPlay =
        section.autoPlay == true && !isInspectionMode && !section.video.isNullOrBlank()


    Column(modifier = modifier.fillMaxSize()) {
        StoryTextHeading(title = section.title, subtitle = section.subtitle)

        SpacerP6()


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // autoPlay is true only when video is non-blank, so video is non-null inside this
            // branch.
            if (autoPlay) {
                InlineAutoPlayVideo(
                    videoUrl = section.video!!,
                    isPaused = isPaused,
                    onDurationReady = onVideoDurationReady
                )
            } else {
                // In inspection mode a bundled drawable replaces the URL image, so the preview
                // renders without a network load.
                val painter = if (isInspectionMode) {
                    painterResource(R.drawable.demo_background)
                } else {
                    rememberAsyncImagePainter(imageData)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // Drawn over the image and centred by the Box's contentAlignment, this icon is the
                // only way into the full player here. Color.Unspecified keeps the drawable's own
                // colours.
                Icon(
                    painter = painterResource(R.drawable.ic_play_button),
                    contentDescription = "play icon",
                    modifier = Modifier
                        .size(40.dp)
                        .clickableOpacityEffect(onClick = { onVideoPlay() }),
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver limits callers to Column content. Null title or subtitle becomes an
 * empty Text, so both rows and the spacer are still laid out.
 */
@Composable
private fun ColumnScope.StoryTextHeading(
    title: String?,
    subtitle: String?
) {
    Text(
        text = title ?: "",
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.h3
    )
    SpacerP3()
    Text(
        text = subtitle ?: "",
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        style = Tokens.typography.body3.regular
    )
}

@Composable
private fun InlineAutoPlayVideo(
    videoUrl: String,
    isPaused: Boolean,
    onDurationReady: (Long) -> Unit
) {
    val context = LocalContext.current

    // Keyed on videoUrl, so a new URL builds a new player; the DisposableEffect below, keyed on
    // that player, releases the old one.
    val player = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
            // The player is muted and set to play once prepared. prepare() starts loading inside
            // remember, before either effect runs.
            volume = 0f
            playWhenReady = true
            prepare()
        }
    }


    // Follow the paused state of the story
    LaunchedEffect(isPaused) {
        // Also runs on first composition, so a story that starts paused pauses the player even
        // though playWhenReady was set to true.
        if (isPaused) player.pause() else player.play()
    }

    // The listener reports the duration each time the player reaches STATE_READY, which can happen
    // more than once. Each report simply overwrites the same map entry.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val durationMillis = player.duration
                    // ExoPlayer returns C.TIME_UNSET, a negative value, while the duration is
                    // unknown, so only a positive length is reported. For example, a 12000 ms clip
                    // stores 12000L and its story lasts 12 s instead of 5 s.
                    if (durationMillis > 0) onDurationReady(durationMillis)
                }
            }
        }
        player.addListener(listener)
        // Release frees the player's decoders and loading resources. Without it, every player
        // recreated for a new URL or a recomposed story would keep them.
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    // useController = false hides playback controls, so playback follows only the story's pause
    // state.
    LamboVideoPlayer(
        modifier = Modifier.fillMaxWidth(),
        player = player,
        useController = false
    )
}

/**
 * Lists each point under a label that counts from 1, so three points read "step 1", "step 2" and
 * "step 3". A null list shows only the heading and spacer.
 */
@Composable
fun BulletPointStory(
    modifier: Modifier = Modifier,
    section: ChangelogSection
) {
    Column(modifier = modifier.fillMaxSize()) {
        StoryTextHeading(
            title = section.title,
            subtitle = section.subtitle
        )
        SpacerP3()

        section.bulletPoints?.forEachIndexed { index, point ->
            ListItemText(
                title = "step ${index + 1}",
                value = point
            )
            SpacerP2()
        }
    }
}


/**
 * The section has both an image and bullet points; BulletPointStory never reads image, so only the
 * list appears.
 */
@Preview(heightDp = 1500)
@Composable
fun BulletPointStoryPreview() {
    BulletPointStory(
        section = ChangelogSection(
            pageType = ChangelogPageType.Image,
            title = "New Features",
            subtitle = "Check out the new features in this update.",
            image = "https://example.com/image1.png",
            bulletPoints = listOf(
                "Improved performance",
                "Bug fixes",
                "Enhanced user interface"
            )
        )
    )
}


/**
 * The DTOs go through the same toSectionDomainModel mapping as the root, so the layout each
 * section gets depends on what that mapping fills in.
 */
@Preview(heightDp = 1500)
@Composable
fun ChangelogDetailScreenPreview() {
    // Mock data for the stories
    val changelogSections = listOf(
        ChangelogSectionDTO(
            pageType = "image",
            title = "New Features",
            subtitle = "Check out the new features in this update.",
            image = "https://example.com/image1.png"
        ),
        ChangelogSectionDTO(
            pageType = "video",
            title = "Watch the Demo",
            subtitle = "See how the new features work.",
            video = "https://example.com/video1.mp4"
        ),
        ChangelogSectionDTO(
            pageType = "bullet-points",
            title = "Improvements",
            subtitle = "What's new in this update.",
            bulletPoints = listOf("Improved performance", "Bug fixes", "Enhanced user interface")
        )
    ).map { it.toSectionDomainModel() }

    ChangelogDetailScreen(
        stories = changelogSections,
        onGoToVideoPlayer = { _, _ -> },
        onBack = {}
    )
}

/**
 * autoPlay is true here, but inspection mode disables inline playback, so the preview shows the
 * bundled drawable with the play icon.
 */
@Preview(heightDp = 1500)
@Composable
private fun VideoStoryPreview() {
    // Mock data for the stories
    val videoDTO: ChangelogSection = ChangelogSection(
        pageType = ChangelogPageType.Video,
        title = "Watch the Demo",
        subtitle = "See how the new features work.",
        videoImage = "https://example.com/video_preview.png",
        video = "https://example.com/video1.mp4",
        autoPlay = true
    )
    VideoStory(
        section = videoDTO,
        onVideoPlay = {}
    )
}
