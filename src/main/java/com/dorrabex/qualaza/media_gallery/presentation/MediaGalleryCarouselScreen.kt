/*
 * Shows a full-screen, swipeable carousel of gallery images and videos and routes every user
 * action on it to the view model, bottom sheets or navigation. The root composable collects the
 * view model's screen state, builds one interaction handler and passes both to a stateless screen
 * that renders the pager and reports page changes and taps back as interactions. The menu, share,
 * download, delete and error flows are bottom sheets and flash bars launched on one
 * composition-bound coroutine scope. A video can only be played or shared once a URL exists,
 * either on the item itself or as the state's current video URL fetched when its page is shown.
 */
package com.dorrabex.qualaza.media_gallery.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryCarouselActions
import com.dorrabex.qualaza.media_gallery.presentation.modals.galleryContentDownloadBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.modals.galleryContentInformationBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.modals.galleryContentMenuBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.states.MediaGalleryCarouselScreenState
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.mediaShareBottomSheet
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.ShareMediaType
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Wires state, dependencies and side effects for the carousel; the item at startingItemIndex is
 * shown first, and onNavigation receives every navigation request, whether it comes from an
 * interaction, the back gesture or the close icon.
 */
@Composable
fun MediaGalleryCarouselScreenRoot(
    startingItemIndex: Int,
    viewModel: MediaGalleryCarouselViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
    onNavigation: (MediaGalleryCarouselActions.Navigation) -> Unit,
) {
    // Every bottom sheet and flash bar below is launched as an extension on this scope, so they
    // are tied to this composable's place in the composition.
    val coroutineScope = rememberCoroutineScope()

    // Because this is a delegated local, the lambdas below read the State object when they run, so
    // they see the current state at tap time rather than a value captured when the handler was
    // built.
    val uiState by viewModel.mediaGalleryCarouselScreenState.collectAsState()

    // The cast requires the screen to be hosted in a ComponentActivity; any other host, or no
    // activity, makes it throw.
    val activity = LocalActivity.current as ComponentActivity
    // Using the activity as the store owner gives the same view model instance that other
    // composables scoped to this activity receive, instead of one tied to this destination.
    val notificationsViewModel: NotificationsViewModel = koinViewModel(
        viewModelStoreOwner = activity
    )

    // The handler is rebuilt on each recomposition; onHandleInteraction performs the work for each
    // interaction and eventForInteraction supplies an analytics event for some of them.
    val interactionHandler =
        InteractionsHandler<MediaGalleryCarouselActions.Interaction>(
            onHandleInteraction = { interaction ->
                when (interaction) {
                    is MediaGalleryCarouselActions.Interaction.OnRetrieveThronVideoUrl -> {
                        // Requests the playable URL for the video on screen; the play and share
                        // paths fall back to uiState.currentVideoUrl when the video carries no
                        // videoUrl of its own.
                        viewModel.getThronVideoUrl(
                            interaction.videoId
                        )
                    }

                    is MediaGalleryCarouselActions.Interaction.OnContentViewed -> {
                        viewModel.setContentViewed(interaction.contentId)
                    }

                    // Refreshing before going back lets the previous gallery reflect photos
                    // deleted here; the order matters only in that the refresh is requested before
                    // navigation leaves the screen.
                    MediaGalleryCarouselActions.Interaction.UpdateMainGalleryAndGoBack -> {
                        viewModel.refreshMainGallery()
                        onNavigation(MediaGalleryCarouselActions.Navigation.GoBack)
                    }

                    is MediaGalleryCarouselActions.Interaction.OnMoreActionsMenu -> {
                        // All callbacks capture interaction.content, the item that was current
                        // when the menu icon was tapped, so a later swipe does not change which
                        // item is downloaded, shared or deleted.
                        coroutineScope.galleryContentMenuBottomSheet(
                            content = interaction.content,
                            onInformationClick = {
                                coroutineScope.galleryContentInformationBottomSheet(
                                    content = interaction.content,
                                )
                            },
                            onDownloadClick = {
                                downloadContentFlow(
                                    coroutineScope = coroutineScope,
                                    viewModel = viewModel,
                                    content = interaction.content,
                                    onContactSupport = {
                                        onNavigation(
                                            MediaGalleryCarouselActions.Navigation.GoToCustomerCare
                                        )
                                    },
                                )
                            },
                            onShareClick = {
                                shareContentFlow(
                                    coroutineScope = coroutineScope,
                                    content = interaction.content,
                                    uiState = uiState,
                                )
                            },
                            onDeleteClick = {
                                val ownershipId = uiState.ownershipId
                                if (ownershipId != null && interaction.content is MediaGalleryImage) {
                                    // The confirmation only opens for an image with a known
                                    // ownershipId; a video or a null ownershipId makes the delete
                                    // tap do nothing. Confirming calls deletePersonalPhoto with
                                    // the ownershipId read when delete was tapped.
                                    coroutineScope.customOutcomeBottomSheet(
                                        title = TranslationProvider.translateString(
                                            key = "media_gallery_delete_photo_confirmation_title",
                                        ),
                                        subtitle = TranslationProvider.translateString(
                                            key = "media_gallery_delete_photo_confirmation_subtitle",
                                        ),
                                        firstButtonText = TranslationProvider.translateString(
                                            key = "more_actions_modal_delete_photo_button",
                                        ),
                                        badgeIcon = R.drawable.ic_bin,
                                        badgeStatus = BadgeSemanticStatus.Alert,
                                        secondButtonText = TranslationProvider.translateString(
                                            key = "cancel",
                                        ),
                                        onFirstButtonClick = {
                                            viewModel.deletePersonalPhoto(
                                                ownershipId,
                                                interaction.content,
                                                onSuccess = {
                                                    coroutineScope.flashBar(
                                                        title = TranslationProvider.translateString(
                                                            key = "media_gallery_delete_photo_success_message",
                                                        ),
                                                    )
                                                },
                                                onFailure = {
                                                    coroutineScope.flashBar(
                                                        title = TranslationProvider.translateString(
                                                            key = "something_went_wrong",
                                                        ),
                                                        subtitle = TranslationProvider.translateString(
                                                            key = "error_unexpected",
                                                        ),
                                                    )
                                                })
                                        },
                                    )
                                }
                            },
                        )
                    }

                    is MediaGalleryCarouselActions.Interaction.OnVideoPlay -> {
                        // The item's own URL wins; for example a video with videoUrl null plays
                        // uiState.currentVideoUrl, the URL fetched for the page on screen.
                        val videoUrl = interaction.video.videoUrl ?: uiState.currentVideoUrl
                        // With no URL from either source nothing happens: the player is not
                        // updated and no navigation occurs.
                        if (videoUrl != null) {
                            // The shared player view model is loaded before navigating so the
                            // player screen already has the video, poster image and id when it
                            // opens.
                            videoPlayerViewModel.updateVideoAndImageUrl(
                                videoUrl = videoUrl,
                                imageUrl = interaction.video.imageUrl,
                                videoId = interaction.video.id,
                            )

                            onNavigation(MediaGalleryCarouselActions.Navigation.GoToVideoPlayer)
                        }
                    }
                }
            },
            eventForInteraction = { interaction ->
                when (interaction) {
                    is MediaGalleryCarouselActions.Interaction.OnMoreActionsMenu -> {
                        // Only opening the more-actions menu maps to an analytics event; every
                        // other interaction returns null.
                        AnalyticsValues.MediaGallery.Event.PictureSettings
                    }

                    else -> null

                }
            },
        )

    // Keyed on Unit, the screen view is sent once when this composable enters the composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.PictureView)
    }

    // Mirrors the close icon: both branches go back, but only when photos were deleted is the main
    // gallery refreshed first.
    BackHandler(onBack = {
        if (uiState.somePhotosWereDeleted) {
            viewModel.refreshMainGallery()
            onNavigation(MediaGalleryCarouselActions.Navigation.GoBack)
        } else onNavigation(MediaGalleryCarouselActions.Navigation.GoBack)
    })

    MediaGalleryCarouselScreen(
        uiState = uiState,
        startingItemIndex = startingItemIndex,
        onInteraction = interactionHandler::invoke,
        onNavigation = onNavigation,
    )
}

/**
 * Stateless rendering of the carousel; it never calls the view model and reports everything
 * through onInteraction and onNavigation.
 */
@Composable
private fun MediaGalleryCarouselScreen(
    uiState: MediaGalleryCarouselScreenState,
    startingItemIndex: Int,
    onInteraction: (MediaGalleryCarouselActions.Interaction) -> Unit,
    onNavigation: (MediaGalleryCarouselActions.Navigation) -> Unit,
) {
    val carouselContents = uiState.carouselContents

    // The pager starts on startingItemIndex and its page count follows the size of the content
    // list.
    val pagerState = rememberPagerState(
        initialPage = startingItemIndex,
        pageCount = {
            carouselContents.size
        },
    )

    // Restarts whenever the settled page changes, and also runs once for the starting page; for
    // example opening at index 2 reports the item at index 2 as viewed.
    LaunchedEffect(pagerState.currentPage) {
        // getOrNull yields null when the list is empty or shorter than the page index, in which
        // case nothing is reported.
        val currentContent = carouselContents.getOrNull(pagerState.currentPage)

        if (currentContent != null) {
            onInteraction(
                MediaGalleryCarouselActions.Interaction.OnContentViewed(
                    contentId = currentContent.id,
                )
            )
        }

        // The URL fetch needs both the MediaGalleryVideo class and the VIDEO type; a video item
        // with any other type is shown without fetching a URL.
        if (currentContent != null && currentContent is MediaGalleryVideo && currentContent.type == MediaGalleryType.VIDEO) {
            onInteraction(
                MediaGalleryCarouselActions.Interaction.OnRetrieveThronVideoUrl(
                    videoId = currentContent.id,
                ),
            )
        }
    }

    // Reruns whenever the content list changes. An empty list after deletions refreshes and
    // leaves, while an empty list with no deletions keeps the user on an empty screen.
    LaunchedEffect(carouselContents) {
        if (uiState.carouselContents.isEmpty() && uiState.somePhotosWereDeleted) {
            onInteraction(MediaGalleryCarouselActions.Interaction.UpdateMainGalleryAndGoBack)
        }
    }

    // Uses the dark theme's surface colour regardless of the app theme, giving a dark backdrop for
    // the media.
    Column(
        modifier =
            Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .fillMaxSize(),
    ) {
        LamboNavBar {
            startItems {
                // Same decision as the back handler, but expressed as an interaction so the
                // refresh-and-leave path is shared with the empty-list case.
                closeIcon(
                    onClick = {
                        if (uiState.somePhotosWereDeleted) {
                            onInteraction(MediaGalleryCarouselActions.Interaction.UpdateMainGalleryAndGoBack)
                        } else {
                            onNavigation(MediaGalleryCarouselActions.Navigation.GoBack)
                        }
                    },
                )
            }
            endItems {
                custom {
                    Icon(
                        painter = painterResource(R.drawable.ic_menu),
                        contentDescription = null,
                        modifier =
                            Modifier.clickableNoEffect {
                                // The page is read at tap time, so the menu targets whatever item
                                // is on screen when the icon is pressed; an empty list makes the
                                // tap do nothing.
                                val currentContent = carouselContents.getOrNull(pagerState.currentPage)

                                if (currentContent != null) {
                                    onInteraction(
                                        MediaGalleryCarouselActions.Interaction.OnMoreActionsMenu(
                                            content = currentContent,
                                        ),
                                    )
                                }
                            },
                        tint = Color.White,
                    )
                }
            }
        }

        // weight(1f) gives the pager all height left between the navigation bar and the bottom
        // spacer.
        LamboHorizontalPager(
            pagerState = pagerState,
            listToPage = carouselContents,
            modifier = Modifier.weight(1f),
            dotHorizontalArrangement = Alignment.Start,
            pageSpacing = Tokens.paddings.p3,
            contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
        ) { item ->
            when (item) {
                is MediaGalleryImage -> {
                    PhotoElement(image = item)
                }

                is MediaGalleryVideo -> {
                    // isGettingVideoUrl is one flag for the whole screen, so while any URL fetch
                    // runs every video page shows the loader and ignores taps.
                    VideoElement(video = item, isDownloadingUrl = uiState.isGettingVideoUrl, onClick = {
                        onInteraction(MediaGalleryCarouselActions.Interaction.OnVideoPlay(video = item))
                    })
                }
            }
        }

        SpacerP3()
    }
}

/**
 * Draws the image twice: a blurred, cropped copy filling the page as backdrop, and a sharp copy
 * scaled to full width and centred on top, so letterbox areas show the blurred image instead of
 * bare background.
 */
@Composable
private fun PhotoElement(
    image: MediaGalleryImage
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(image.imageUrl),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().blur(28.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        AsyncImage(
            model = image.imageUrl,
            contentDescription = "gallery image",
            modifier =
                Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Same two-layer layout as PhotoElement using the video's preview image, plus a centred overlay;
 * onClick fires only when no URL fetch is in progress.
 */
@Composable
private fun VideoElement(
    video: MediaGalleryVideo,
    isDownloadingUrl: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().clickableNoEffect { if (!isDownloadingUrl) onClick.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(video.imageUrl),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().blur(28.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        AsyncImage(
            model = video.imageUrl,
            contentDescription = "gallery video",
            modifier =
                Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )

        if (isDownloadingUrl) {
            // The loader replaces the play icon while the URL is being fetched, so the user sees
            // why taps are ignored.
            LamboLoaderCar(modifier = Modifier.size(40.dp))
        } else {
            // Color.Unspecified leaves the drawable's own colours untouched instead of applying a
            // single tint.
            Icon(
                painter = painterResource(R.drawable.ic_play_button),
                contentDescription = "play icon",
                modifier =
                    Modifier.size(40.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Opens the share sheet for an item: images share by id and image URL, videos also need a video
 * URL. Anything else opens nothing.
 */
private fun shareContentFlow(
    coroutineScope: CoroutineScope,
    content: MediaGalleryContent,
    uiState: MediaGalleryCarouselScreenState,
) {
    // Non-image content is handled inside this branch and always returns, so the image share sheet
    // below is only reached for MediaGalleryImage.
    if (content !is MediaGalleryImage) {
        if (content is MediaGalleryVideo) {
            // Uses the same fallback as playback; a video with no URL of its own and none in state
            // gets no share sheet and no message.
            val videoUrl = content.videoUrl ?: uiState.currentVideoUrl
            if (videoUrl != null) {
                coroutineScope.mediaShareBottomSheet(
                    title = TranslationProvider.translateString("media_gallery_share_video_modal_title"),
                    subtitle = TranslationProvider.translateString("media_gallery_share_video_modal_subtitle"),
                    urlVideo = videoUrl,
                    idMedia = content.id,
                    urlImage = content.imageUrl,
                    mediaType = ShareMediaType.VIDEO,
                    lavuServiceType = TripExperienceLavuServiceType.GALLERY,
                )
            }
        }

        return
    }

    coroutineScope.mediaShareBottomSheet(
        title = TranslationProvider.translateString("media_gallery_share_modal_title"),
        subtitle = TranslationProvider.translateString("media_gallery_share_modal_subtitle"),
        idMedia = content.id,
        urlImage = content.imageUrl,
        mediaType = ShareMediaType.IMAGE,
        lavuServiceType = TripExperienceLavuServiceType.GALLERY,
    )
}

/**
 * Opens the download sheet. The normal option downloads an image at high quality or a video; the
 * low-quality option only acts on images, so for a video it does nothing. Each result first closes
 * the sheet through dismiss and shows its flash bar or error sheet in the callback passed to it,
 * so the next message appears only after the sheet is closed.
 */
private fun downloadContentFlow(
    coroutineScope: CoroutineScope,
    viewModel: MediaGalleryCarouselViewModel,
    content: MediaGalleryContent,
    onContactSupport: () -> Unit,
) {
    coroutineScope.galleryContentDownloadBottomSheet(
        content = content,
        onDownload = { dismiss ->
            if (content is MediaGalleryImage) {
                // highQuality is true here and false in the low-quality branch; success and error
                // handling are otherwise identical.
                viewModel.downloadImage(
                    image = content,
                    highQuality = true,
                    onSuccess = {
                        dismiss(false) {
                            coroutineScope.flashBar(
                                title = TranslationProvider.translateString(
                                    key = "media_gallery_download_completed_toast",
                                ),
                            )
                        }
                    },
                    onError = {
                        dismiss(false) {
                            downloadContentError(
                                coroutineScope = coroutineScope,
                                onContactSupport = onContactSupport,
                            )
                        }
                    },
                )
            } else if (content is MediaGalleryVideo) {
                // Videos have no quality choice; this is the only download path for them.
                viewModel.downloadVideo(
                    video = content,
                    onSuccess = {
                        dismiss(false) {
                            coroutineScope.flashBar(
                                title = TranslationProvider.translateString(
                                    key = "media_gallery_video_download_completed_toast",
                                ),
                            )
                        }
                    },
                    onError = {
                        dismiss(false) {
                            downloadContentError(
                                coroutineScope = coroutineScope,
                                onContactSupport = onContactSupport,
                            )
                        }
                    },
                )
            }
        },
        onLowQualityDownload = { dismiss ->
            if (content is MediaGalleryImage) {
                viewModel.downloadImage(
                    image = content,
                    highQuality = false,
                    onSuccess = {
                        dismiss(false) {
                            coroutineScope.flashBar(
                                title = TranslationProvider.translateString(
                                    key = "media_gallery_download_completed_toast",
                                ),
                            )
                        }
                    },
                    onError = {
                        dismiss(false) {
                            downloadContentError(
                                coroutineScope = coroutineScope,
                                onContactSupport = onContactSupport,
                            )
                        }
                    },
                )
            }
        },
    )
}

/**
 * Shows the download failure outcome sheet; the second button hands control to onContactSupport,
 * which the root turns into navigation to customer care.
 */
private fun downloadContentError(
    coroutineScope: CoroutineScope,
    onContactSupport: () -> Unit,
) {
    coroutineScope.customOutcomeBottomSheet(
        badgeStatus = BadgeSemanticStatus.Alert,
        title = TranslationProvider.translateString(
            key = "media_gallery_download_error_title",
        ),
        subtitle = TranslationProvider.translateString(
            key = "media_gallery_download_error_message",
        ),
        firstButtonText = TranslationProvider.translateString(
            key = "try_again",
        ),
        badgeIcon = R.drawable.ic_close,
        secondButtonText = TranslationProvider.translateString(
            key = "contact_support",
        ),
        onSecondButtonClick = onContactSupport,
    )
}
