/*
 * Shows one video full screen with a media3 ExoPlayer and connects its controls to
 * VideoPlayerViewModel. VideoPlayerScreenRoot owns the player's lifetime, the screen orientation,
 * analytics and the download flash bars. It turns each Interaction into a view-model call, a
 * bottom sheet or a navigation event. VideoPlayerScreen is driven by VideoPlayerState: it loads
 * the URL into the player and reports isPlaying back through onInteraction. It also treats the
 * player controller's visibility as the immersive flag, which hides the overlay and top bar and,
 * through ImmersiveMode, the system bars.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation.deleteDashcamConfirmationBottomSheet
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.mediaMenuBottomSheet
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.mediaShareBottomSheet
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.ShareMediaType
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerActions.Interaction
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerActions.Navigation
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.video_player.LamboVideoPlayer
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay

/**
 * Collects the view-model state with lifecycle awareness and renders nothing until the ExoPlayer
 * created in the effect further down exists. Setting exoPlayer.value there triggers the
 * recomposition that first shows VideoPlayerScreen.
 */
@Composable
fun VideoPlayerScreenRoot(
    viewModel: VideoPlayerViewModel,
    editVideoViewModel: VideoEditorViewModel,
    onNavigation: (Navigation) -> Unit,
) {
    // Held in state so that creation and release can be paired in one DisposableEffect; it is null
    // during the first composition.
    val exoPlayer = remember { mutableStateOf<ExoPlayer?>(null) }
    // Read through a delegate, so every lambda below that mentions videoState sees the value
    // current when it runs, not the one from the composition that built the lambda.
    val videoState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is sent once each time the root enters composition. It is
    // sent only when the state at that moment says the video is a dashcam one.
    LaunchedEffect(Unit) {
        if (videoState.lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.VideoPage)
        }
    }

    DisposableEffect(Unit) {
        // If the context is not an Activity, orientation is left alone and an empty disposer is
        // returned.
        val activity = context as? Activity ?: return@DisposableEffect onDispose { }
        // Lets the sensor rotate the screen while the video is shown. Leaving the screen forces
        // portrait, whatever the orientation was before entering.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        onDispose {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    // Maps an interaction to the analytics event that InteractionsHandler receives as
    // eventForInteraction. Only dashcam downloads and dashcam play starts have events; pauses,
    // other service types and every other interaction give null.
    val getAnalytics: (Interaction) -> AnalyticsValues.Event? = { interaction ->
        when (interaction) {
            is Interaction.OnDownloadVideo -> {
                if (videoState.lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                    AnalyticsValues.Dashcam.Event.DownloadClip
                } else {
                    null
                }
            }

            is Interaction.OnSetIsPlaying -> {
                if (interaction.isPlaying &&
                    videoState.lavuServiceType == TripExperienceLavuServiceType.DASHCAM
                ) {
                    AnalyticsValues.Dashcam.Event.DetailPlay
                } else {
                    null
                }
            }

            else -> null
        }
    }
    // Dispatches each Interaction to its effect. OnDeleteVideo does nothing unless the video is a
    // dashcam one.
    val handler = InteractionsHandler(
        onHandleInteraction = { interaction ->
            when (interaction) {
                is Interaction.OnSetIsPlaying ->
                    viewModel.updateIsPlaying(interaction.isPlaying)

                is Interaction.OnSetImmersive -> viewModel.updateIsImmersive(interaction.isImmersive)
                is Interaction.OnDownloadVideo -> {
                    // Uses a fixed fallback id when videoId is null, so the download call always
                    // gets a non-null id.
                    viewModel.downloadSingleVideo(
                        interaction.videoUrl,
                        videoState.videoId ?: "lambo-video",
                    )
                }

                is Interaction.OnDeleteVideo -> {
                    if (videoState.lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                        // A missing or non-numeric videoId becomes -1 in the single-element list,
                        // e.g. "abc" gives listOf(-1). The trailing lambda sends navigation back
                        // to the dashcam screen.
                        coroutineScope.deleteDashcamConfirmationBottomSheet(
                            listOf(videoState.videoId?.toIntOrNull() ?: -1),
                            videoState.vin,
                        ) {
                            onNavigation(Navigation.OnGoBackToDashcamScreen)
                        }
                    }
                }

                is Interaction.OnEditVideo -> {
                    // Gives the editor view model the service type, the session id (null when
                    // missing or not numeric) and the video id. This call runs before the
                    // navigation event that follows it.
                    editVideoViewModel.getVideoEditorDefaults(
                        videoState.lavuServiceType,
                        videoState.sessionId?.toIntOrNull(),
                        videoState.videoId,
                    )
                    onNavigation(Navigation.OnGoToEditVideo)
                }
            }
        },
        eventForInteraction = getAnalytics,
    )

    // Handle success flashbar when video download completes successfully
    LaunchedEffect(videoState.isVideoDownloadError, videoState.isVideoDownloading) {
        // isVideoDownloadError is a nullable Boolean, so null shows neither bar. The effect reruns
        // whenever either key changes; for example, downloading flipping from true to false with
        // the error flag false shows this bar once.
        if (videoState.isVideoDownloadError == false && !videoState.isVideoDownloading) {
            coroutineScope.flashBar(TranslationProvider.translateString("download_video_success_message"))
        }
    }

    // Handle error flashbar when video download fails
    LaunchedEffect(videoState.isVideoDownloadError, videoState.isVideoDownloading) {
        // Mirrors the success check with the error flag true. Both effects share the same keys, so
        // at most one of them shows a bar for a given pair of values.
        if (videoState.isVideoDownloadError == true && !videoState.isVideoDownloading) {
            coroutineScope.flashBar(
                TranslationProvider.translateString("download_video_error_message"),
            )
        }
    }

    DisposableEffect(Unit) {
        // Built once each time the root enters composition. onDispose releases it when the root
        // leaves, so nothing may keep using this player after that.
        exoPlayer.value = ExoPlayer.Builder(context).build()
        onDispose {
            exoPlayer.value?.release()
        }
    }

    exoPlayer.value?.let {
        VideoPlayerScreen(
            state = videoState,
            onNavigation = onNavigation,
            onInteraction = handler,
            player = it,
        )
    }
}

/**
 * Holds only the PlayerView handle and a pause-timer flag as its own state. Everything else comes
 * from state, and changes leave only through onInteraction and onNavigation.
 */
@Composable
fun VideoPlayerScreen(
    state: VideoPlayerState,
    onNavigation: (Navigation) -> Unit,
    onInteraction: (Interaction) -> Unit,
    player: ExoPlayer,
) {
    // Null when videoUrl is null. android.net.Uri compares by its string form, so the load effect
    // below restarts only when the URL text changes.
    val parsedUri = state.videoUrl?.let { Uri.parse(it) }
    val coroutineScope = rememberCoroutineScope()
    // Filled in once the design-system player hands over its PlayerView; it is used to hide the
    // controller from code.
    val playerView = remember { mutableStateOf<PlayerView?>(null) }

    // Keep the playing state in sync with the player
    DisposableEffect(player) {
        // Keyed on player, so a new player gets its own listener and the old listener is removed.
        // Every change of isPlaying is forwarded as OnSetIsPlaying, whichever control or event
        // caused it.
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                onInteraction(Interaction.OnSetIsPlaying(isPlaying))
            }
        }
        // Check the current status of the player
        onInteraction(Interaction.OnSetIsPlaying(player.isPlaying))
        // The current value is pushed just before registering because the listener reports only
        // later changes.
        player.addListener(listener)

        onDispose {
            player.removeListener(listener)
        }
    }

    // This effect will update the Player media item when videoUrl will update.
    LaunchedEffect(parsedUri) {
        // Skips reloading when the player already holds this URI. A null URI leaves the player's
        // current item untouched.
        if (player.currentMediaItem?.localConfiguration?.uri != parsedUri) {
            parsedUri?.let {
                player.setMediaItem(MediaItem.fromUri(parsedUri))
                // prepare() starts loading the item. Playback starts only when
                // shouldPlayVideoImmediately is true; otherwise the overlay button starts it.
                player.prepare()
                if (state.shouldPlayVideoImmediately) {
                    player.play()
                }
            }
        }
    }

    // True once the controller has been hidden for the current playing run. remember keeps it
    // across recompositions, but not after the screen leaves composition.
    val isPauseTimerCompleted = remember { mutableStateOf(false) }

    // Hide the controls shortly after playback starts
    LaunchedEffect(state.isPlaying) {
        // Hiding the controller makes the player's visibility callback report immersive, which
        // removes the overlay and top bar. Example: a press on play turns isPlaying true with the
        // flag false, so the flag is set, 30 ms pass, and then the controller is hidden.
        if (state.isPlaying && !isPauseTimerCompleted.value) {
            isPauseTimerCompleted.value = true
            delay(30L)
            playerView.value?.hideController()
        } else if (!state.isPlaying) {
            // Reset so the controls get hidden again on the next playback
            isPauseTimerCompleted.value = false
        }
    }

    // Called on every composition with the current flag, so the system bars follow the same
    // immersive value as the overlay and the top bar.
    ImmersiveMode(state.isImmersive)

    Box(modifier = Modifier.fillMaxSize()) {
        // An 80 dp blur is applied to the player layer while a download runs, beneath the dark
        // overlay drawn at the end of the outer Box.
        val blurModifier = if (state.isVideoDownloading) Modifier.blur(80.dp) else Modifier
        Box(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
                .then(blurModifier),
        ) {
            // A visible controller means not immersive and a hidden one means immersive. Tapping
            // the video to show the controls therefore brings back the overlay, the top bar and
            // the system bars. onPlayerView removes the player's own play/pause view, since this
            // screen draws its own button, and then stores the view.
            LamboVideoPlayer(
                modifier = Modifier.fillMaxSize(),
                player = player,
                onControllerVisibilityChanged = {
                    onInteraction(Interaction.OnSetImmersive(!it))
                },
                onPlayerView = { pv ->
                        pv.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)?.visibility = View.GONE
                        // Set a very short timeout so that controls disappear very quickly
                        pv.controllerShowTimeoutMs = 30

                    playerView.value = pv
                },
            )
            // Full-screen tap layer, padded by the system bar insets because ImmersiveMode turns
            // decor fitting off. A tap anywhere outside the button hides the controller and so
            // enters immersive mode.
            if (!state.isImmersive) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(WindowInsets.systemBars.asPaddingValues())
                        .clickableNoEffect {
                            playerView.value?.hideController()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The 240 dp button gives a large touch area around a 42 dp icon. It acts on
                    // the player directly; the listener then reports the new isPlaying to state,
                    // and that value picks the icon.
                    IconButton(
                        onClick = {
                            if (player.isPlaying) {
                                player.pause()
                            } else {
                                player.play()
                            }
                        },
                        modifier = Modifier
                            .size(240.dp)
                            .background(Color.Transparent),
                    ) {
                        Image(
                            painter = if (state.isPlaying) {
                                painterResource(id = R.drawable.ic_pause_button)
                            } else {
                                painterResource(id = R.drawable.ic_play_button)
                            },
                            contentDescription = if (state.isPlaying) "Pause" else "Play",
                            modifier = Modifier.size(42.dp),
                        )
                    }
                }
            }
            // The top bar fades and slides in from half its own height above the top edge. zIndex
            // 1 draws it above its siblings in this Box.
            AnimatedVisibility(
                visible = !state.isImmersive,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .zIndex(1f),
                enter = fadeIn() + slideInVertically { -it / 2 },
                exit = fadeOut() + slideOutVertically { -it / 2 },
            ) {
                LamboNavBar {
                    startItems {
                        custom {
                            // Close returns to the dashcam screen for dashcam videos and sends the
                            // generic back event for every other type.
                            Box(
                                modifier = Modifier
                                    .height(26.dp)
                                    .width(75.dp)
                                    .clickableOpacityEffect {
                                        if (state.lavuServiceType ==
                                            TripExperienceLavuServiceType.DASHCAM
                                        ) {
                                            onNavigation(Navigation.OnGoBackToDashcamScreen)
                                        } else {
                                            onNavigation(Navigation.OnBack)
                                        }
                                    },
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_close),
                                    contentDescription = "Close",
                                    modifier = Modifier.size(25.dp),
                                )
                            }
                        }
                    }
                    endItems {
                        // Sends the dashcam menu event, opens the menu sheet, and then pauses
                        // playback if it is running.
                        menuIcon(
                            onClick = {
                                if (state.lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.DetailSettingsDots)
                                }
                                coroutineScope.mediaMenuBottomSheet(
                                    onDelete = if (state.lavuServiceType != TripExperienceLavuServiceType.TELEMETRIES &&
                                        state.lavuServiceType != TripExperienceLavuServiceType.UNKNOWN &&
                                        state.lavuServiceType != TripExperienceLavuServiceType.BOARD_DIARIES
                                    ) {
                                        {
                                            // Delete gets a callback for every type except
                                            // TELEMETRIES, UNKNOWN and BOARD_DIARIES; those three
                                            // get null. For example, a DASHCAM video gets a delete
                                            // callback but a TELEMETRIES one does not.
                                            onInteraction(Interaction.OnDeleteVideo)
                                        }
                                    } else {
                                        null
                                    },
                                    onEditVideo = if (state.lavuServiceType == TripExperienceLavuServiceType.TELEMETRIES ||
                                        state.lavuServiceType == TripExperienceLavuServiceType.DASHCAM ||
                                        state.lavuServiceType == TripExperienceLavuServiceType.BOARD_DIARIES
                                    ) {
                                        {
                                            // Edit gets a callback only for TELEMETRIES, DASHCAM
                                            // and BOARD_DIARIES, so DASHCAM is the only one of the
                                            // types named here that gets both delete and edit.
                                            // UNKNOWN gets neither.
                                            onInteraction(
                                                Interaction.OnEditVideo,
                                            )
                                        }
                                    } else {
                                        null
                                    },
                                    onShare = {
                                        if (state.lavuServiceType == TripExperienceLavuServiceType.DASHCAM) {
                                            // Sharing passes an empty id when videoId is null and
                                            // takes the video and thumbnail URLs from state. A
                                            // null videoUrl in the download action below likewise
                                            // becomes an empty string.
                                            AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.ShareClip)
                                        }
                                        coroutineScope.mediaShareBottomSheet(
                                            urlVideo = state.videoUrl,
                                            idMedia = state.videoId ?: "",
                                            urlImage = state.thumbnailUrl,
                                            mediaType = ShareMediaType.VIDEO,
                                            lavuServiceType = TripExperienceLavuServiceType.DASHCAM,
                                        )
                                    },
                                    onDownload = {
                                        onInteraction(
                                            Interaction.OnDownloadVideo(
                                                state.videoUrl ?: "",
                                            ),
                                        )
                                    },
                                )
                                if (player.isPlaying) {
                                    player.pause()
                                    // Reported directly instead of waiting for the listener
                                    // callback, which later reports the same value.
                                    onInteraction(Interaction.OnSetIsPlaying(false))
                                }
                            },
                        )
                    }
                }
            }
        }
        // While downloading, a black layer at 0.8 alpha with two translated messages is drawn over
        // the blurred player and top bar.
        if (state.isVideoDownloading) {
            // Loading overlay
            Box(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.8f))
                        .blur(10.dp),
                )
                // The title and subtitle are looked up by key through TranslationProvider on each
                // composition.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString(
                            "title_downloading",
                        ),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body2.bold,
                    )

                    SpacerP2()

                    Text(
                        text = com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString(
                            "subtitle_downloading",
                        ),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body2.regular,
                    )
                }
            }
        }
    }
}

/**
 * Hides the system bars when enabled, letting a swipe show them transiently, and shows them with
 * default behaviour otherwise. It returns without doing anything when the view's context is not an
 * Activity.
 */
@Composable
fun ImmersiveMode(enabled: Boolean) {
    val view = LocalView.current
    val window =
        (view.context as? Activity)?.window ?: return

    // Rebuilt on each composition; the effect keeps using the controller from the composition in
    // which it last started.
    val insetsController =
        WindowInsetsControllerCompat(window, view)

    // Keyed on enabled. A change first runs the previous onDispose, which shows the bars, and then
    // the new branch runs; going from false to true therefore shows and then hides the bars in one
    // step.
    DisposableEffect(enabled) {
        // Let Compose manage insets
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Decor fitting stays off even after dispose, so content keeps drawing behind the bars.
        // That is why the tap layer pads itself by the systemBars insets.
        if (enabled) {
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }

        onDispose {
            // Showing the bars on dispose means the screen that follows gets visible system bars,
            // whatever the last enabled value was.
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

@Composable
@Preview()
private fun VideoPlayerScreenPreview() {
    LamborghiniTheme(darkTheme = true) {
    }
}
