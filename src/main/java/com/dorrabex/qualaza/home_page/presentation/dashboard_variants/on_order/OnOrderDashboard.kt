/*
 * Renders the home-page dashboard for a car still on order: an optional order-progress card, then
 * the timeline items as info cards, then a block showing the configured car with a button to the
 * discover screen. Taps are routed by item type. Gallery items go to the media gallery. Other
 * items first load their sections, title and image into the activity-scoped GenericCmsViewModel
 * and then open CMS content. Video taps first set the activity-scoped VideoPlayerViewModel. Each
 * path sends a screen view through AnalyticsHelper before calling onNavigation, so the target
 * screen finds its shared view model already filled.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsAction
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineType
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.idp.LamboCardIdp
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale

/**
 * The CMS and video view models are taken from the hosting activity's ViewModelStore rather than
 * this destination's, so the screens reached through onNavigation can read the same instances this
 * composable writes to. This relies on LocalActivity.current being a ComponentActivity.
 */
@Composable
internal fun OnOrderDashboard(
    onNavigation: (HomePageActions.Navigation) -> Unit,
    viewModel: OnOrderDashboardViewModel = koinViewModel(),
    genericCmsViewModel: GenericCmsViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    uiState: HomePageScreenState
) {
    val state by viewModel.state.collectAsState()

    // Handles only onCmsNavigation. isVM is true just for VIRTUAL_MANUALS items, so the CMS screen
    // gets that flag from the item's type.
    val onInteraction: (GenericCmsAction.Interaction) -> Unit = { interaction ->
        when (interaction) {
            is GenericCmsAction.Interaction.onCmsNavigation -> {
                // setData must run before onNavigation below, otherwise the CMS destination would
                // open with whatever content the shared view model held before.
                genericCmsViewModel.setData(
                    isLoading = false,
                    cmsContent = interaction.item.sections,
                    title = interaction.item.title,
                    image = interaction.item.image,
                    isVM = interaction.item.type == IdpTimelineType.VIRTUAL_MANUALS
                )
                // The item id is passed as the optional value, so detail views of different
                // timeline items can be told apart.
                AnalyticsHelper.sendScreenView(
                    screen = AnalyticsValues.IDP.Screen.Detail,
                    optional = interaction.item.id
                )
                onNavigation(HomePageActions.Navigation.GoToCmsContent)
            }
        }
    }

    // Children are spaced by p2, and the column has p2 horizontal padding. The whole block is one
    // column with no scrolling of its own.
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
    ) {

        // Keyed on Unit, the homepage IDP screen view is sent once each time this composable
        // enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.IDP)
        }

        // A blank side-image URL becomes a null model, so no request is made for an empty or
        // whitespace string.
        val painter = rememberAsyncImagePainter(
            model = uiState.vehicleImages?.externSide?.takeIf { it.isNotBlank() }
        )

        // The top painter is remembered on every composition, even when unused, so remember calls
        // keep the same order. It is only handed to the card when externTop is non-blank.
        val painterTop = rememberAsyncImagePainter(
            model = uiState.vehicleImages?.externTop?.takeIf { it.isNotBlank() }
        )
        val basePaddingSize = Tokens.paddings.p1
        // The progress card appears only when orderTrackingStatus is non-null and not "5". A null
        // status or "5" hides it, and any other string such as "2" shows it.
        if (uiState.myDashboard.orderTrackingStatus != null && uiState.myDashboard.orderTrackingStatus != "5") {
            SpacerP2()
            // The line and track use the same widget background colour, falling back to the dark
            // theme's onSurface base7. The title capitalises the first letter of each
            // space-separated word, so "what's next" becomes "What's Next". Tag and body texts are
            // looked up using the translation keys held in myDashboard.
            LamboCardIdp(
                painter = painter,
                progressPainter = uiState.vehicleImages?.externTop?.takeIf { it.isNotBlank() }
                    ?.let { painterTop },
                lineColor = uiState.myDashboard.widgetConfiguration?.backgroundColor?.toColor()
                    ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
                trackColor = uiState.myDashboard.widgetConfiguration?.backgroundColor?.toColor()
                    ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
                titleText = TranslationProvider.translateString("whats_next")
                    .split(" ")
                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } },
                tagText = TranslationProvider.translateString(uiState.myDashboard.getOrderStateTile).uppercase(
                    Locale.ROOT
                ),
                bodyText = TranslationProvider.translateString(uiState.myDashboard.getOrderStateDesc),
                progress = uiState.myDashboard.getOrderStateProgress
            )
        }

        // The timeline is drawn in reverse, so the list's last item appears first; a null timeline
        // draws nothing. Video taps set the video URL, image URL and id into the shared player,
        // with empty strings for nulls, and ask it to play immediately. Image taps open a
        // one-image preview at index 0, but only when the image URL is non-blank. They still send
        // the screen view when it is blank.
        uiState.myDashboard.idpTimeline?.reversed()?.forEach { timeLineItem ->
            timeLineItem.toLamboCardInfo(
                isClickable = timeLineItem.isClickable,
                onClick = {
                    if (timeLineItem.type == IdpTimelineType.GALLERY) {
                        // The gallery path never touches GenericCmsViewModel; it only logs and
                        // navigates.
                        AnalyticsHelper.sendScreenView(
                            screen = AnalyticsValues.IDP.Screen.Detail,
                            optional = timeLineItem.id
                        )
                        onNavigation(HomePageActions.Navigation.GoToMediaGallery)
                    } else {
                        // Every non-gallery type goes through onInteraction, which fills the CMS
                        // view model before navigating.
                        onInteraction(GenericCmsAction.Interaction.onCmsNavigation(timeLineItem))
                    }
                },
                onPlayVideoClick = {
                    AnalyticsHelper.sendScreenView(
                        screen = AnalyticsValues.IDP.Screen.Detail,
                        optional = timeLineItem.id
                    )
                    videoPlayerViewModel.updateVideoAndImageUrl(
                        videoUrl = timeLineItem.video.orEmpty(),
                        shouldPlayVideoImmediately = true,
                        imageUrl = timeLineItem.image.orEmpty(),
                        videoId = timeLineItem.id.orEmpty()
                    )
                    onNavigation(HomePageActions.Navigation.GoToVideo)
                },
                onImageClick = {
                    AnalyticsHelper.sendScreenView(
                        screen = AnalyticsValues.IDP.Screen.Detail,
                        optional = timeLineItem.id
                    )
                    timeLineItem.image?.takeIf { it.isNotBlank() }?.let { imageUrl ->
                        onNavigation(
                            HomePageActions.Navigation.GoToImagePreview(
                                photoPreviewData = PhotoDetailsForPreview(0, images = listOf(imageUrl))
                            )
                        )
                    }
                }
            )
        }

        // Discover configuration of your next car.
        Column(
            modifier = Modifier
                .clip(Tokens.shapes.radius2)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // The configuration title is lowercased first and then passed through the design
            // system's capitalize.
            LamboTagSmall(
                text = TranslationProvider.translateString("idp_configuration_title").lowercase()
                    .capitalize()
            )

            SpacerP3()

            // The "*(car)*" placeholder is replaced by modelTypeName, or removed when it is null,
            // and the result is uppercased with Locale.ROOT. For example, "your next *(car)*" with
            // "Urus" gives "YOUR NEXT URUS", regardless of device locale.
            Text(
                text = TranslationProvider.translateString(
                    "your_next_car"
                ).replace(
                    "*(car)*",
                    uiState.myDashboard.modelTypeName ?: ""
                ).uppercase(
                    Locale.ROOT
                ),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h5
            )

            SpacerP3()

            Text(
                text = TranslationProvider.translateString("your_next_car_desc"),
                color = Tokens.colorSchemeSystem.typography.text1,
                style = Tokens.typography.body3.regular
            )

            SpacerP2()

            //Car image
            Column(
                modifier = Modifier
                    .clip(Tokens.shapes.radius3)
                    .background(Color.Black)
                    .fillMaxWidth()
                    .padding(basePaddingSize),
                verticalArrangement = Arrangement.Top
            ) {

                // The image source is externSide when non-blank. Otherwise it is
                // dashboardCarImageUrl, but only if that value is a String and non-blank; a
                // non-String value or a blank one yields null.
                VehicleWithRingDisplay(
                    vehicleImageSrc = uiState.vehicleImages?.externSide?.takeIf { it.isNotBlank() }
                        ?: (uiState.myDashboard.dashboardCarImageUrl as? String)?.takeIf { it.isNotBlank() },

                    ringColor = uiState.myDashboard.colorHex,
                    vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
                    carModel = uiState.myDashboard.modelType
                )

                SpacerP3()

                // The button only navigates and sends no analytics event, unlike the timeline taps
                // above.
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = TranslationProvider.translateString("view"),
                    size = ButtonSize.Small,
                    trailingIcon = R.drawable.ic_external_link,
                    onClick = {
                        onNavigation(HomePageActions.Navigation.GoToDiscoverMore)
                    }
                )

                SpacerP0()
            }
        }
    }
}

/**
 * Maps a timeline item onto LamboCardInfo. isClickable gates both the card tap and the "discover
 * more" button, but not the play or image callbacks. The button text is set only when sections is
 * non-empty, and null otherwise. The play button shows whenever video is non-null, even if it is
 * an empty string. The subtitle tag appears only for a non-null subtitle, and maxLines is
 * unbounded so descriptions are never truncated.
 */
@Composable
fun IdpTimelineItem.toLamboCardInfo(
    isClickable: Boolean = true,
    onClick: () -> Unit,
    onPlayVideoClick: () -> Unit,
    onImageClick: (() -> Unit)? = null
) {
    // The ripple modifier is always attached, so a non-clickable card still receives the tap; the
    // check inside just drops it.
    return LamboCardInfo(
        modifier = Modifier.clickableRippleEffects(
            onClick = {
                if (isClickable) {
                    onClick()
                }
            }
        ),
        title = this.title,
        topContent = this.subtitle?.let { subtitle -> { LamboTagSmall(text = subtitle) } },
        description = this.description,
        buttonText = TranslationProvider.translateString("beyond_discover_more")
            .takeIf { !this.sections.isNullOrEmpty() },
        imageUrl = this.image,
        showPlayButton = this.video != null,
        maxLines = Int.MAX_VALUE,
        onPlayClick = { onPlayVideoClick() },
        onImageClick = onImageClick,
        onButtonClick = {
            if (isClickable) {
                // Same gate as the card tap, so the button and the card behave alike for a given
                // isClickable value.
                onClick()
            }
        }
    )
}
