/*
 * Shows a product information page with a back-enabled nav bar, a translated title and
 * description, and a scrollable list of cards built from the dashboard timeline held in the state.
 * ProductInformationRoot reads the view model's state flow and passes it to
 * ProductInformationScreen, which turns each timeline item into card click handlers. Tapping a
 * card, its video or its image sends a screen-view analytics event with the item id and then
 * navigates by item type. For CMS and video destinations, the chosen content is first written into
 * activity-scoped view models, so the destination screen reads it from the same instances.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.product_information

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsAction
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineType
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.toLamboCardInfo
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Binds the Koin-provided view model to the stateless screen and passes navigation events straight
 * through to the caller.
 */
@Composable
fun ProductInformationRoot(
    viewModel: ProductInformationViewModel = koinViewModel(),

    onNavigation: (ProductInformationEvents.OnNavigation) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model's state flow emits a new
    // value.
    val state by viewModel.state.collectAsState()
    ProductInformationScreen(
        state = state,
        onAction = { action ->
            when (action) {
                ProductInformationEvents.OnAction.OnClick -> TODO()
            }
        },
        onNavigation = onNavigation,
    )
}

/**
 * Stateless rendering of the page, so it can be previewed with a plain ProductInformationState and
 * no-op callbacks.
 */
@Composable
fun ProductInformationScreen(
    state: ProductInformationState,
    onAction: (ProductInformationEvents.OnAction) -> Unit,
    // Activity-scoped view models, shared with the destination screens
    genericCmsViewModel: GenericCmsViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onNavigation: (ProductInformationEvents.OnNavigation) -> Unit,
) {
    // Remembered so the scroll position survives recomposition of the timeline list.
    val scrollState = rememberScrollState()
    // Loads the tapped item's sections, title and image into the shared CMS view model with
    // loading already false. Only then does it log analytics and navigate, so the CMS screen finds
    // its content in place when it opens.
    val onCMSAction: (GenericCmsAction.Interaction) -> Unit = { action ->
        when (action) {
            is GenericCmsAction.Interaction.onCmsNavigation -> {
                genericCmsViewModel.setData(
                    isLoading = false,
                    cmsContent = action.item.sections,
                    title = action.item.title,
                    image = action.item.image,
                )
                AnalyticsHelper.sendScreenView(AnalyticsValues.IDP.Screen.Detail, action.item.id)
                onNavigation(ProductInformationEvents.OnNavigation.GoToCmsContent)
            }
        }
    }

    // The outer column fills the screen with the dark-theme background and holds the nav bar above
    // the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon only emits OnBack; it sends no analytics, unlike the card taps below.
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(ProductInformationEvents.OnNavigation.OnBack)
                }
                defaultTitle(TranslationProvider.translateString("product_information_screen_title"))
            }
        }
        // Fixed gap between the nav bar and the scrolling content.
        SpacerP3()
        // Only this inner column scrolls, so the nav bar stays pinned. Children are spaced by p2
        // and inset horizontally by p3.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            horizontalAlignment = Alignment.Start,
        ) {
            // Reuses the nav bar's translation key, so the heading and the bar title always show
            // the same text.
            Text(
                TranslationProvider.translateString("product_information_screen_title"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base1,
                style = Tokens.typography.h2,
            )
            Text(
                TranslationProvider.translateString("product_information_screen_description"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base1,
                style = Tokens.typography.body3.regular,
            )

            // Timeline entries are shown in reverse order
            state.myDashboard.idpTimeline?.reversed()?.let { timeline ->
                timeline.forEach { item ->
                    val isClickable = item.isClickable

                    // Routes a card tap by timeline type. An item whose type is null gets a
                    // handler that does nothing and sends no analytics.
                    val onItemClick: () -> Unit = {
                        when (item.type) {
                            // Gallery taps log the screen view here, then navigate without passing
                            // any item data.
                            IdpTimelineType.GALLERY -> {
                                AnalyticsHelper.sendScreenView(AnalyticsValues.IDP.Screen.Detail, item.id)
                                onNavigation(ProductInformationEvents.OnNavigation.GoToMediaGallery)
                            }

                            // STANDARD and VIRTUAL_MANUALS items share the CMS path, which fills
                            // the CMS view model before navigating.
                            IdpTimelineType.STANDARD,
                            IdpTimelineType.VIRTUAL_MANUALS,
                            -> onCMSAction(GenericCmsAction.Interaction.onCmsNavigation(item))

                            // Required so the when covers every case, because the type is
                            // nullable.
                            null -> Unit
                        }
                    }

                    // Null video, image or id values become empty strings. The player view model is
                    // updated before navigating so the video screen finds the URL already set.
                    val onVideoClick: () -> Unit = {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.IDP.Screen.Detail, item.id)
                        val videoUrl = item.video.orEmpty()
                        val imageUrl = item.image.orEmpty()
                        val name = item.id.orEmpty()
                        videoPlayerViewModel.updateVideoAndImageUrl(
                            videoUrl = videoUrl,
                            imageUrl = imageUrl,
                            videoId = name,
                        )
                        onNavigation(ProductInformationEvents.OnNavigation.GoToVideo)
                    }

                    // Analytics is sent even when the image is null or blank, but navigation
                    // happens only for a non-blank URL. For example, image = " " logs the view and
                    // stays on this screen. A valid URL opens the preview with a one-element list
                    // at index 0.
                    val onImageClick: () -> Unit = {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.IDP.Screen.Detail, item.id)
                        item.image
                            ?.takeIf { it.isNotBlank() }
                            ?.let {
                                onNavigation(
                                    ProductInformationEvents.OnNavigation.GoToImagePreview(
                                        photoPreviewData = PhotoDetailsForPreview(
                                            index = 0,
                                            images = listOf(it),
                                        ),
                                    ),
                                )
                            }
                    }
                    // Hands the item's clickable flag and its three handlers to toLamboCardInfo in
                    // this positional order: item, video, image.
                    item.toLamboCardInfo(
                        isClickable,
                        onItemClick,
                        onVideoClick,
                        onImageClick,
                    )
                }
            }
        }
    }
}

/**
 * Preview with a default state; the view models come from Koin's defaults rather than from this
 * call.
 */
@Preview
@Composable
fun ProductInformationPreview() {
    ProductInformationScreen(
        state = ProductInformationState(),
        onAction = {},
        onNavigation = {},
    )
}
