/*
 * Shows a full-screen, swipeable gallery of photos and video thumbnails that opens at a chosen
 * page, with a close button and a menu for the current page. The root composable collects the view
 * model's state, builds a pager sized to the images list, and turns each action from the stateless
 * screen into view-model calls, bottom sheets or navigation callbacks. images, videoUrls and
 * videoIds are read as parallel lists by page index, so a page counts as a video only when
 * videoUrls has an entry at that index. Each page change is reported back to the view model, and a
 * successful delete event closes the screen with the current memory id.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet.photoMenuBottomSheet
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The menu's download and delete callbacks are built on each menu tap from the page shown at that
 * moment. A null callback is passed when an option does not apply to that page or flow.
 */
@Composable
fun PhotoPreviewScreenRoot(
    viewModel: PhotoPreviewViewModel = koinViewModel(),
    // Shared view models are scoped to the hosting activity
    supportViewModel: PhotoPreviewSupportViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onCloseButtonClick: (memoryId: String) -> Unit,
    onGoToVideoPlayer: () -> Unit
) {
    val state by viewModel.photoPreviewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The page count lambda reads state.images on every call, so the pager follows the list as it
    // grows or shrinks after a delete or a state update.
    val pagerState = rememberPagerState { state.images.size }

    // Keyed on Unit, this runs only when the root first enters composition. The jump to indexToGo
    // therefore happens once, and later changes to indexToGo do not move the pager.
    LaunchedEffect(Unit) {
        pagerState.scrollToPage(state.indexToGo)
    }

    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            // Uses the same exit path as the close button, so the caller gets the current memory
            // id either way.
            PhotoPreviewEvents.OnPhotoSuccessfulDelete -> onCloseButtonClick(state.currentMemoryId)
        }
    }

    PhotoPreviewScreen(pagerState, state) { action ->
        when (action) {
            PhotoPreviewActions.OnCloseButtonClick -> onCloseButtonClick(state.currentMemoryId)
            PhotoPreviewActions.OnMenuIconClick -> {
                // getOrNull keeps a page with no entry, such as on an empty list, from throwing.
                // image or videoUrl is then null.
                val image = state.images.getOrNull(pagerState.currentPage)
                val videoUrl = state.videoUrls.getOrNull(pagerState.currentPage)
                // Download is offered only when the current page has a video url. When tapped, it
                // reads the url again for the page at that moment and passes the page index as a
                // string, so page 2 gives "2".
                val onDownload: (() -> Unit)? =
                    if (videoUrl != null) {
                        {
                            state.videoUrls.getOrNull(pagerState.currentPage)?.let {
                                videoPlayerViewModel.downloadSingleVideo(it, pagerState.currentPage.toString())
                            }
                        }
                    } else {
                        null
                    }

                // Outside the generic flow, delete goes straight to the gallery deletion with no
                // confirmation here. In the generic flow, only a board-diaries page without a
                // video gets a delete option, and that option opens a confirmation sheet first.
                // Every other generic case passes null.
                val onDelete: (suspend () -> Unit)? =
                    if (!state.isGenericFlow) {
                        {
                            viewModel.deletePhotoFromGallery()
                        }
                    } else {
                        if (state.isBDFlow && state.videoUrls.getOrNull(pagerState.currentPage) == null) {
                            {
                                // The button label and the delete call both depend on whether the
                                // current page has a video url. Video pages say "record", remove
                                // the trip video and use the record label.
                                scope.customOutcomeBottomSheet(
                                    title = TranslationProvider.translateString("media_gallery_delete_photo_confirmation_title"),
                                    subtitle = TranslationProvider.translateString("media_gallery_delete_photo_confirmation_subtitle"),
                                    badgeIcon = R.drawable.ic_bin,
                                    badgeStatus = BadgeSemanticStatus.Alert,
                                    firstButtonText = if (state.videoUrls.getOrNull(pagerState.currentPage) != null) TranslationProvider.translateString("more_actions_modal_delete_record_button") else TranslationProvider.translateString("more_actions_modal_delete_photo_button"),
                                    secondButtonText = TranslationProvider.translateString("cancel"),
                                    onFirstButtonClick = {
                                        // The sheet closes on the tap; a success then closes the
                                        // screen with the current memory id, a failure shows the
                                        // error sheet.
                                        if (state.videoUrls.getOrNull(pagerState.currentPage) != null) {
                                            viewModel.deleteTripVideo(
                                                index = pagerState.currentPage,
                                                onSuccess = { onCloseButtonClick(state.currentMemoryId) },
                                                onError = { scope.genericErrorBottomSheet() }
                                            )
                                        } else {
                                            viewModel.deleteBDImage(
                                                index = pagerState.currentPage,
                                                onSuccess = { onCloseButtonClick(state.currentMemoryId) },
                                                onError = { scope.genericErrorBottomSheet() }
                                            )
                                        }
                                    }
                                )
                            }
                        } else null
                    }

                // Photo editing is always turned off from this screen.
                scope.photoMenuBottomSheet(
                    image = image,
                    videoUrl = videoUrl,
                    isEditPhotoEnabled = false,
                    onDownloadVideoClick = onDownload,
                    onDeletePhotoClick = onDelete
                )
            }

            is PhotoPreviewActions.UpdateCurrentDisplayedImageIndex -> {
                // Keeps the view model's displayed index in step with the pager, including after
                // swipes and the first scroll.
                viewModel.updateCurrentDisplayedImageIndex(action.index)
            }

            is PhotoPreviewActions.OnPlayVideoClick -> {
                // The player view model is shared at activity scope, so it is filled before
                // navigating, and the player screen can read these values. videoId falls back to
                // the url when no id exists for the page. The service type is BOARD_DIARIES in the
                // board-diaries flow and UNKNOWN otherwise.
                videoPlayerViewModel.updateVideoAndImageUrl(
                    videoUrl = action.videoUrl,
                    shouldPlayVideoImmediately = true,
                    imageUrl = action.imageUrl,
                    videoId = action.videoId ?: action.videoUrl,
                    lavuServiceType =  if (state.isBDFlow)TripExperienceLavuServiceType.BOARD_DIARIES else TripExperienceLavuServiceType.UNKNOWN
                )
                onGoToVideoPlayer()
            }
        }
    }
}

/**
 * Stateless screen: it draws from the given state and pager and reports every user action through
 * viewActions.
 */
@Composable
private fun PhotoPreviewScreen(
    pagerState: PagerState,
    state: PhotoPreviewState,
    viewActions: (PhotoPreviewActions) -> Unit,
) {

    // Keyed on currentPage, this restarts on every page change, so the starting page reached by
    // scrollToPage is reported as well as each swipe.
    LaunchedEffect(pagerState.currentPage) {
        viewActions(PhotoPreviewActions.UpdateCurrentDisplayedImageIndex(pagerState.currentPage))
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The close icon is on the start side and a custom menu icon is on the end side. The menu
        // icon keeps its drawable colours because its tint is Unspecified.
        LamboNavBar {
            startItems {
                closeIcon { viewActions(PhotoPreviewActions.OnCloseButtonClick) }
            }

            endItems {
                custom {
                    Icon(
                        painter = painterResource(R.drawable.ic_menu),
                        contentDescription = null,
                        modifier = Modifier.Companion.clickableOpacityEffect {
                            viewActions(
                                PhotoPreviewActions.OnMenuIconClick
                            )
                        },
                        tint = Color.Companion.Unspecified
                    )
                }
            }
        }

        // weight(1f) gives the pager the height left over after the nav bar and the bottom 40
        // spacer. BoxWithConstraints exposes that height as maxHeight for sizing each page.
        BoxWithConstraints(
            Modifier
                .weight(1f),
        ) {
            LamboHorizontalPager(
                modifier = Modifier
                    .fillMaxSize(),
                pagerState = pagerState,
                listToPage = state.images.withIndex().toList(),
                pageSpacing = Tokens.paddings.p2
            ) {
                // images, videoUrls and videoIds are parallel lists indexed by page. Each page
                // carries its own index, so equal images still resolve to their own entries. A
                // page with no video entry gets null from getOrNull and shows as a plain image.
                val (index, image) = it as IndexedValue<*>
                val relatedVideoUrl = state.videoUrls.getOrNull(index)
                if (relatedVideoUrl != null) {
                    // Page height is maxHeight minus the page spacing plus 4.dp. For example, with
                    // a 600.dp area and a p2 of 8.dp, each page is 588.dp tall. A page model that
                    // is not a String sends an empty image url to the player.
                    VideoItem(Modifier.Companion
                    .fillMaxWidth()
                    .height(this.maxHeight - (Tokens.paddings.p2 + 4.dp)), image = image, onClick = {
                        viewActions(
                            PhotoPreviewActions.OnPlayVideoClick(
                                videoUrl = relatedVideoUrl,
                                imageUrl = image as? String ?: "",
                                videoId = state.videoIds.getOrNull(index)
                            ))
                    })
                }
                else {
                    ImageItem(Modifier.Companion
                        .fillMaxWidth()
                        .height(this.maxHeight - (Tokens.paddings.p2 + 4.dp)),
                        image = image
                    )
                }
            }
        }

        Spacer40()
    }
}

/**
 * A tappable video thumbnail. A blurred, cropped copy fills the box as a backdrop, the sharp image
 * is fitted to the width on top, and a 40.dp play icon sits in the centre.
 */
@Composable
private fun VideoItem(modifier: Modifier, image : Any?, onClick : () -> Unit){
    Box(
        modifier = modifier.clickableOpacityEffect{
            onClick()
        },
        contentAlignment = Alignment.Center
    ){
        // Both layers load the same model through separate painters. The cropped, blurred layer
        // fills any space the width-fitted layer leaves empty.
        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(28.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Companion.Crop
        )
        Image(
            painter = rememberAsyncImagePainter(
                image
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Companion.FillWidth
        )
        Icon(
            painter = painterResource(R.drawable.ic_play_button),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color.Companion.Unspecified
        )
    }
}

/**
 * A still photo with the same blurred backdrop, but with no click handling and no play icon.
 */
@Composable
private fun ImageItem(
    modifier: Modifier,
    image : Any?
){
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ){
        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(28.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Companion.Crop
        )
        // The foreground uses the default Fit scaling, inset horizontally by p3, so the whole
        // photo stays visible over the blurred fill.
        Image(
            painter = rememberAsyncImagePainter(
                image
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
        )
    }
}

/**
 * The preview draws only an empty LamborghiniTheme container, so no screen content appears in it.
 */
@PreviewAllDevices
@Composable
private fun PhotoPreviewScreenPreview() {
    LamborghiniTheme(true) {
    }
}
