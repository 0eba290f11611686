/*
 * Renders a vehicle's configuration page: a logo and vehicle image, quick actions for the VIN and
 * brochure, an optional personal video with a thumbnail, and accordions of exterior, interior and
 * other optionals. YourConfigurationScreenRoot collects state from YourConfigurationViewModel and
 * reacts to its one-off events. It maps each OnInteraction to a view-model call, a clipboard write
 * or a navigation callback. These mappings and an analytics lookup are passed to an
 * InteractionsHandler, which becomes the single callback given to the stateless
 * YourConfigurationScreen. That screen only reads state and sends user actions back through that
 * callback, so any change in behaviour belongs in the root.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import android.content.ClipData
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfigurationOptionalsCharacteristicsItem
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationEvents
import com.dorrabex.lamborghini_design_system.components.accordion_box.LamboAccordionBox
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer56
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel

/**
 * Stateful entry point. It owns the view model, the coroutine scope and the clipboard, and keeps
 * the rendering function below free of side effects. The VideoPlayerViewModel has no default, so
 * the caller must supply the instance that the player destination also reads.
 */
@Composable
fun YourConfigurationScreenRoot(
    viewModel: YourConfigurationViewModel = koinViewModel(),
    videoPlayerViewModel: VideoPlayerViewModel,
    onNavigation: (YourConfigurationScreenActions.OnNavigation) -> Unit,
) {
    // Lifecycle-aware collection stops reading the state flow while the screen is below STARTED,
    // so updates are not processed in the background.
    val state by viewModel.yourConfigurationState.collectAsStateWithLifecycle()
    // Used for suspend work started from click callbacks: the clipboard write and the error bottom
    // sheet.
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboard.current

    // Keyed on Unit, so the screen view is reported once when this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.YourConfiguration.Screen.YourConfiguration)
    }

    // Only one event type is handled: a failure to retrieve vehicle information shows the generic
    // error sheet in the remembered scope.
    ObserveAsEvents(
        viewModel.events,
    ) { event ->
        when (event) {
            VehicleInformationEvents.VehicleInfoRetrievalError -> scope.genericErrorBottomSheet()
        }
    }

    // setClipEntry is a suspend call, so it is launched in the scope rather than run inline. The
    // VIN is read from state when the click happens, and a null VIN is copied as an empty string.
    fun copyLinkToClipboard() = scope.launch {
        clipboard.setClipEntry(
            ClipEntry(
                ClipData.newPlainText(
                    "VIN",
                    state.vehicleConfiguration?.vin.orEmpty(),
                ),
            ),
        )
    }

    // Central dispatcher for every interaction. Toggles and downloads go to the view model, while
    // back, catalogue and video go out through onNavigation.
    val onInteraction: (YourConfigurationScreenActions.OnInteraction) -> Unit = { onInteraction ->
        when (onInteraction) {
            YourConfigurationScreenActions.OnInteraction.OnCopyLinkClick -> {
                copyLinkToClipboard()
            }

            YourConfigurationScreenActions.OnInteraction.OnDownloadBrochureClick -> {
                viewModel.downloadBrochure()
            }

            YourConfigurationScreenActions.OnInteraction.OnDownLoadVideoClick -> {
                viewModel.downloadVideo()
            }

            YourConfigurationScreenActions.OnInteraction.OnToggleExteriorExpandedVisibility -> {
                viewModel.onToggleExteriorExpandedVisibility()
            }
            YourConfigurationScreenActions.OnInteraction.OnToggleInteriorExpandedVisibility -> {
                viewModel.onToggleInteriorExpandedVisibility()
            }
            YourConfigurationScreenActions.OnInteraction.OnToggleOthersExpandedVisibility -> {
                viewModel.onToggleOthersExpandedVisibility()
            }
            YourConfigurationScreenActions.OnInteraction.OnGoBackClick -> {
                onNavigation(YourConfigurationScreenActions.OnNavigation.OnGoBackClick)
            }
            is YourConfigurationScreenActions.OnInteraction.OnViewAccessoriesCatalogue -> {
                onNavigation(
                    YourConfigurationScreenActions.OnNavigation.OnViewAccessoriesCatalogue(
                        state.vehicleConfiguration?.accessoriesCatalogueLink ?: "",
                    ),
                )
            }

            // All values are read from state at click time, and null fields become empty strings
            // before they reach the player view model.
            YourConfigurationScreenActions.OnInteraction.OnPlayVideoClick -> {
                val videoUrl = state.vehicleConfiguration?.videoUrl ?: ""
                val videoPosterUrl = state.vehicleConfiguration?.videoUrl ?: ""

                val vin = state.vehicleConfiguration?.vin ?: ""
                // The shared player view model is filled before navigating, so the video player
                // destination already holds the URLs and VIN when it opens.
                videoPlayerViewModel.updateVideoAndImageUrl(
                    videoUrl,
                    true,
                    videoPosterUrl,
                    "",
                    vin = vin,
                )
                onNavigation(YourConfigurationScreenActions.OnNavigation.OnGoToVideoPlayer)
            }
        }
    }

    // Returns the analytics event for an interaction, or null when it should not be tracked. The
    // exhaustive when forces a decision for every new interaction type.
    val onAnalytics: (YourConfigurationScreenActions.OnInteraction) -> AnalyticsValues.Event? =
        { interaction ->
            when (interaction) {
                YourConfigurationScreenActions.OnInteraction.OnCopyLinkClick ->
                    AnalyticsValues.YourConfiguration.Event.CopyVin

                YourConfigurationScreenActions.OnInteraction.OnDownLoadVideoClick ->
                    AnalyticsValues.YourConfiguration.Event.DownloadVideo

                YourConfigurationScreenActions.OnInteraction.OnDownloadBrochureClick ->
                    AnalyticsValues.YourConfiguration.Event.DownloadBrochure

                YourConfigurationScreenActions.OnInteraction.OnPlayVideoClick ->
                    AnalyticsValues.YourConfiguration.Event.PlayVideo

                is YourConfigurationScreenActions.OnInteraction.OnViewAccessoriesCatalogue ->
                    AnalyticsValues.YourConfiguration.Event.AccessoriesCatalogue

                // Non-analytics-worthy UI interactions
                YourConfigurationScreenActions.OnInteraction.OnToggleExteriorExpandedVisibility,
                YourConfigurationScreenActions.OnInteraction.OnToggleInteriorExpandedVisibility,
                YourConfigurationScreenActions.OnInteraction.OnToggleOthersExpandedVisibility,
                YourConfigurationScreenActions.OnInteraction.OnGoBackClick,
                -> null
            }
        }

    // Combines the behaviour lambda and the analytics lookup into one callback object that is
    // passed down as the screen's onInteraction.
    val handler = InteractionsHandler<YourConfigurationScreenActions.OnInteraction>(
        onHandleInteraction = onInteraction,
        eventForInteraction = onAnalytics,
    )

    YourConfigurationScreen(
        state = state,
        onInteraction = handler,
    )
}

/**
 * Stateless renderer. Everything it shows comes from state, and every user action goes back
 * through onInteraction, which keeps it previewable.
 */
@Composable
private fun YourConfigurationScreen(
    state: YourConfigurationScreenState,
    onInteraction: (YourConfigurationScreenActions.OnInteraction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Tokens.colorSchemeThemed(
                    ComponentTheme.DARK,
                ).onSurface.base11,
            ),
    ) {
        // The header sits outside the LazyColumn, so it stays fixed while the list scrolls.
        Header(onGoBackClick = { onInteraction(YourConfigurationScreenActions.OnInteraction.OnGoBackClick) })

        // weight(1f) gives the list all the height left below the header.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3),
        ) {
            // The shimmer placeholder does not depend on vehicleConfiguration. If loading is true
            // while a configuration is present, both the shimmer and the content are shown.
            if (state.isLoading) {
                item {
                    LamboShimmerMedium()
                    Spacer8()
                    LamboShimmerSmall()
                    Spacer8()
                    LamboShimmerSmall()
                    Spacer8()
                    LamboShimmerSmall()
                }
            }

            // With no configuration, nothing but the optional shimmer is added to the list.
            state.vehicleConfiguration?.let { vehicleConfiguration ->
                item {
                    LogoAnd360CarSection(
                        configuration = vehicleConfiguration,
                        logoUrl = state.logoUrl,
                        glowColor = state.glowColor,
                        model = state.carModel,
                    )

                    Spacer32()
                }

                // The VIN row copies through OnCopyLinkClick, and the brochure row's body opens
                // the accessories catalogue using the link read from state.
                item {
                    QuickActionsSection(
                        configuration = vehicleConfiguration,
                        onCopyVinClick = { onInteraction(YourConfigurationScreenActions.OnInteraction.OnCopyLinkClick) },
                        onGoToAccessoriesCatalogueClick = {
                            onInteraction(
                                YourConfigurationScreenActions.OnInteraction.OnViewAccessoriesCatalogue(
                                    pdfUrl = state.vehicleConfiguration?.accessoriesCatalogueLink
                                        ?: "",
                                ),
                            )
                        },
                        onDownloadConfigurationBrochureClick = {},
                    )

                    Spacer56()
                }

                // The video section and its trailing spacer exist only when videoUrl is non-null.
                // An empty URL still shows the section, but without a thumbnail, because
                // rememberVideoFirstFrame returns null for it.
                vehicleConfiguration.videoUrl?.let {
                    item {
                        PersonalVideoSection(
                            vehicleConfiguration,
                            onPlayVideoClick = {
                                onInteraction(
                                    YourConfigurationScreenActions.OnInteraction.OnPlayVideoClick,
                                )
                            },
                            onDownloadVideoClick = {
                                onInteraction(
                                    YourConfigurationScreenActions.OnInteraction.OnDownLoadVideoClick,
                                )
                            },
                        )
                    }
                    item {
                        Spacer32()
                    }
                }

                // takeIf drops both null and empty lists, so a category with no entries gets
                // neither a spacer nor an accordion. Each of the three categories is checked on
                // its own.
                vehicleConfiguration.optionals?.exteriors?.takeIf { it.isNotEmpty() }?.also {
                    item { Spacer24() }

                    optionalList(
                        title = translateString("vehicle_configuration_exteriors"),
                        subtitle = translateString("exteriors_descr"),
                        characteristics = it,
                        isExpanded = state.isExteriorsExpanded,
                        onClick = {
                            onInteraction(
                                YourConfigurationScreenActions.OnInteraction.OnToggleExteriorExpandedVisibility,
                            )
                        },
                    )
                }
                // Same pattern for interiors, with its own expanded flag and toggle action.
                vehicleConfiguration.optionals?.interiors?.takeIf { it.isNotEmpty() }?.also {
                    item { Spacer24() }

                    optionalList(
                        title = translateString("vehicle_configuration_interiors"),
                        subtitle = translateString("interiors_descr"),
                        characteristics = it,
                        isExpanded = state.isInteriorsExpanded,
                        onClick = {
                            onInteraction(
                                YourConfigurationScreenActions.OnInteraction.OnToggleInteriorExpandedVisibility,
                            )
                        },
                    )
                }
                // Same pattern for the remaining optionals, with its own expanded flag and toggle
                // action.
                vehicleConfiguration.optionals?.others?.takeIf { it.isNotEmpty() }?.also {
                    item { Spacer24() }

                    optionalList(
                        title = translateString("vehicle_configuration_others"),
                        subtitle = translateString("other_descr"),
                        characteristics = it,
                        isExpanded = state.isOthersExpanded,
                        onClick = {
                            onInteraction(
                                YourConfigurationScreenActions.OnInteraction.OnToggleOthersExpandedVisibility,
                            )
                        },
                    )
                }

                // Adds closing space when any of the three optional lists is non-null.
                item {
                    if (vehicleConfiguration.optionals?.exteriors != null ||
                        vehicleConfiguration.optionals?.interiors != null ||
                        vehicleConfiguration.optionals?.others != null
                    ) {
                        Spacer32()
                    }
                }
            }
        }
    }
}

/**
 * Navigation bar with a back icon and a translated title. Tapping back only calls onGoBackClick,
 * and the root turns that into navigation.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
) {
    LamboNavBar(
        content = {
            startItems {
                backIcon(
                    onClick = { onGoBackClick() },
                )
                defaultTitle(text = translateString("vehicle_information_configuration"))
            }
        },
    )
}

/**
 * Centred column with the model logo at a fixed 46dp height, followed by the vehicle image drawn
 * with a ring tinted by glowColor.
 */
@Composable
private fun LogoAnd360CarSection(
    configuration: VehicleConfiguration,
    logoUrl: String? = null,
    glowColor: Long?,
    model: CarModel?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer32()

        // The painter loads logoUrl asynchronously, so the image fills in after the first frame
        // while the fixed height keeps the layout stable.
        val logo = rememberAsyncImagePainter(logoUrl)
        Image(
            painter = logo,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp),
        )

        Spacer32()

        // Use 360 car image if available, otherwise fallback to regular car image
        VehicleWithRingDisplay(
            vehicleImageSrc = configuration.car360ImageUrl?.takeIf { it.isNotEmpty() }
                ?: configuration.carImageUrl,
            ringColor = glowColor,
            carModel = model,
        )
    }
}

/**
 * Shows up to two quick-action rows, each present only when its source field is set, spaced by
 * Tokens.paddings.p1.
 */
@Composable
private fun QuickActionsSection(
    configuration: VehicleConfiguration,
    onCopyVinClick: () -> Unit,
    onGoToAccessoriesCatalogueClick: () -> Unit,
    onDownloadConfigurationBrochureClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
    ) {
        Spacer8()

        // isNullOrEmpty lets Kotlin treat vin as non-null for the title below. A missing or empty
        // VIN hides the copy row entirely.
        if (!configuration.vin.isNullOrEmpty()) {
            LamboQuickActionsList(
                title = configuration.vin,
                leadingIcon = R.drawable.ic_certificate,
                trailingIcon = R.drawable.ic_copy_to_clipboard,
                onClick = { onCopyVinClick() },
            )
        }

        // The brochure row appears whenever brochureUrl is non-null. Tapping the row calls the
        // catalogue callback, and tapping the trailing icon calls the download callback.
        configuration.brochureUrl?.let {
            LamboQuickActionsList(
                title = translateString("vehicle_configuration_brochure"),
                leadingImage = null,
                trailingIcon = R.drawable.ic_download,
                onClick = { onGoToAccessoriesCatalogueClick() },
                onTrailingClick = { onDownloadConfigurationBrochureClick() },
            )
        }
    }
}

/**
 * Title, description, a 206dp thumbnail area with a play button and a download button. Play and
 * download only fire their callbacks.
 */
@Composable
private fun PersonalVideoSection(
    configuration: VehicleConfiguration,
    onPlayVideoClick: () -> Unit,
    onDownloadVideoClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Locale.ROOT makes the uppercase result the same on every device locale, so
        // language-specific case rules do not change the title.
        Text(
            text = translateString("vehicle_configuration_personal_video_title").uppercase(
                locale = Locale.ROOT,
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5,
        )

        Spacer16()

        Text(
            text = translateString("vehicle_configuration_personal_video_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke4,
            style = Tokens.typography.body2.regular,
        )

        Spacer24()

        // Null until the first frame has been produced. The Box keeps its 206dp height either way,
        // so the list does not jump when the bitmap arrives.
        val thumbnailBitmap = rememberVideoFirstFrame(configuration.videoUrl)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(206.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While the bitmap is null, the play icon is drawn on its own in the centre of the
            // empty box.
            thumbnailBitmap?.let { bmp ->
                Image(
                    bitmap = bmp.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            }

            // Color.Unspecified keeps the drawable's own colours instead of applying a tint.
            Icon(
                modifier = Modifier.clickableOpacityEffect {
                    onPlayVideoClick()
                },
                painter = painterResource(R.drawable.ic_play_button),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

        Spacer24()

        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.DARK,
            text = translateString("vehicle_configuration_download_personal_video"),
            leadingIcon = R.drawable.ic_download,
            onClick = {
                onDownloadVideoClick()
            },
        )
    }
}

/**
 * Returns null at once for a null or empty URL. Otherwise it returns null until the background
 * extraction finishes, then the extracted bitmap.
 */
@Composable
private fun rememberVideoFirstFrame(videoUrl: String?): Bitmap? {
    if (videoUrl.isNullOrEmpty()) return null

    // Keyed on videoUrl, so a different URL restarts the producer with a null value. The producer
    // is cancelled when this leaves composition.
    val bmpState = produceState<Bitmap?>(initialValue = null, key1 = videoUrl) {
        // withContext(Dispatchers.IO) runs the extraction away from the main thread, so
        // composition is not blocked while the frame is read.
        value = withContext(Dispatchers.IO) {
            extractVideoFirstFrame(videoUrl)
        }
    }
    return bmpState.value
}

/**
 * LazyListScope extension rather than a composable. It adds lazy items directly, so each group
 * header and row is a separate list item.
 */
private fun LazyListScope.optionalList(
    title: String,
    subtitle: String,
    characteristics: List<VehicleConfigurationOptionalsCharacteristicsItem>,
    isExpanded: Boolean,
    onClick: () -> Unit,
) {
    item {
        // roundedBottom = !isExpanded squares the accordion's bottom edge when expanded, so it
        // joins the rows drawn below it.
        LamboAccordionBox(
            isExpanded = isExpanded,
            title = title,
            roundedBottom = !isExpanded,
            content = {
                Column {
                    Text(
                        text = subtitle,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke4,
                        style = Tokens.typography.body3.regular,
                    )

                    Spacer32()
                }
            },
            onClick = onClick,
            onTrailingIconClick = onClick,
        )
    }
    // Collapsed categories emit only the accordion item, so their rows are not composed at all.
    if (isExpanded) {
        // Each characteristic adds one group-label item followed by one item per entry, all on the
        // same base10 background so they read as one block.
        characteristics.forEachIndexed { index, characteristic ->
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10,
                        ),
                ) {
                    // A null group label shows as an empty uppercase text, which keeps the
                    // header's padding and spacing.
                    Text(
                        text = characteristic.groupLabel.orEmpty().uppercase(locale = Locale.ROOT),
                        modifier = Modifier.padding(start = Tokens.paddings.p2),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h7,
                    )
                    Spacer8()
                }
            }

            // A null items list is treated as empty, so the group label still appears with no rows
            // under it.
            itemsIndexed(characteristic.items ?: emptyList()) { subItemIndex, subItem ->
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(bottomEnd = if (index == characteristics.size - 1) Tokens.borders.radius3 else 0.dp, bottomStart = if (index == characteristics.size - 1) Tokens.borders.radius3 else 0.dp))
                        .fillMaxWidth()
                        .background(
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10,
                        )
                        .padding(horizontal = Tokens.paddings.p2)
                        .padding(bottom = if (index == characteristics.size - 1) Tokens.paddings.p2 else 0.dp),
                ) {
                    LamboQuickActionsList(
                        modifier = Modifier.fillMaxWidth(),
                        theme = ComponentTheme.DARK,
                        title = subItem.label.orEmpty(),
                        leadingImage = subItem.imageUrl?.nullIfEmpty(),
                        scale = ContentScale.Inside,
                        subtitle = subItem.description,
                    )

                    // Adds a gap after every row except the last in its group. With 4 items, gaps
                    // follow rows 0, 1 and 2.
                    if (subItemIndex != (characteristic.items ?: emptyList()).size - 1) {
                        Spacer(Modifier.height(Tokens.paddings.p0))
                    }
                }
            }
        }
    }
}

/**
 * Renders the stateless screen with a default-built state and a no-op callback, inside
 * LamborghiniTheme with its flag set to true.
 */
@PreviewAllDevices
@Composable
private fun YourConfigurationScreenPreview() {
    LamborghiniTheme(true) {
        YourConfigurationScreen(
            state = YourConfigurationScreenState(),
            onInteraction = {},
        )
    }
}
