/*
 * Builds a media gallery screen with a pager of vehicle cards on top, where page 0 is handled as
 * the events page and later pages as vehicles, and below it either an events list or a
 * three-column photo and video grid. MediaGalleryScreenRoot collects MediaGalleryScreenState from
 * MediaGalleryViewModel and turns each MediaGalleryActions.Interaction into view-model calls,
 * bottom sheets, toasts or navigation. The stateless MediaGalleryScreen sends interactions back up
 * on page changes, on reaching the scroll bottom, on pull to refresh and on taps. Before opening
 * the carousel, the root hands the filtered list to MediaGalleryCarouselViewModel, whose events in
 * turn make the root reload the grid.
 */
package com.dorrabex.qualaza.media_gallery.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.toEventGalleryData
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.CoveredCarImage
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.util.diagonalShimmer
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryAddPersonalPhotoLoadingElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryEmptyElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryLoadingElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryActions
import com.dorrabex.qualaza.media_gallery.presentation.components.VehicleGalleryFilters
import com.dorrabex.qualaza.media_gallery.presentation.events.MediaGalleryCarouselEvents
import com.dorrabex.qualaza.media_gallery.presentation.modals.selectPeriodBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.modals.vehicleGalleryFiltersBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.states.MediaGalleryScreenState
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Calendar
import java.util.Date
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that owns the view models and turns interactions into calls on them. The
 * gallery view model defaults to a Koin instance, but the carousel view model must be passed in.
 * The caller shares that instance with the carousel destination, which reads the contents set
 * here.
 */
@Composable
fun MediaGalleryScreenRoot(
    viewModel: MediaGalleryViewModel = koinViewModel(),
    carouselViewModel: MediaGalleryCarouselViewModel,
    onNavigation: (MediaGalleryActions.Navigation) -> Unit,
) {
    // Composition-bound scope used to launch the period and filter bottom sheets and the upload
    // toasts; work launched in it is cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    // Every emission of the view model's state flow recomposes the screen; the handlers below read
    // this delegate when they run, so they see the latest filters, contents and ownershipId.
    val mediaGalleryScreenState by viewModel.mediaGalleryScreenState.collectAsState()

    // Keyed on Unit, so the main-page screen view is sent once each time this composable enters
    // the composition, not on recompositions.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.MainPage)
    }

    val onMediaGalleryInteraction: (MediaGalleryActions.Interaction) -> Unit = { action ->
        when (action) {
            // The reset comes before the load so the reload starts from an empty list instead of
            // adding to the old pages; isRefreshing is true because this comes from pull to
            // refresh.
            MediaGalleryActions.Interaction.OnResetVehicleGalleryAndReload -> {
                viewModel.resetVehicleGalleryContents()
                viewModel.loadMoreVehicleGalleryContents(isRefreshing = true)
            }
            is MediaGalleryActions.Interaction.OnResetEventsAndReload -> {
                // Same reset-then-load order as for vehicles, but the refreshing flag is taken
                // from the action, because page changes ask for a non-refreshing load and pull to
                // refresh asks for a refreshing one.
                viewModel.resetEvents()
                viewModel.loadMoreEvents(isRefreshing = action.isRefreshing)
            }
            MediaGalleryActions.Interaction.OnLoadMoreVehicleGalleryItems -> {
                viewModel.loadMoreVehicleGalleryContents()
            }
            MediaGalleryActions.Interaction.OnLoadMoreEvents -> {
                viewModel.loadMoreEvents()
            }

            MediaGalleryActions.Interaction.OnSelectPeriod -> {
                // The sheet opens with the current start and end filters preselected. A null bound
                // in the callback stays null; a non-null bound is converted with DateUtils' toDate
                // before it becomes the period filter.
                scope.selectPeriodBottomSheet(
                    preselectedStartDate = mediaGalleryScreenState.startDateFilter,
                    preselectedEndDate = mediaGalleryScreenState.endDateFilter
                ) { start, end ->
                    viewModel.setPeriodFilter(
                        startDate = start?.let { with(DateUtils) { it.toDate() } },
                        endDate = end?.let { with(DateUtils) { it.toDate() } }
                    )
                }
            }

            MediaGalleryActions.Interaction.OnSelectFilters -> {
                // Types and clusters are sorted by label before they are shown, so the sheet's
                // order does not depend on the order the state holds them in. Confirming replaces
                // both filters in one call; removing clears both.
                scope.vehicleGalleryFiltersBottomSheet(
                    availableTypes = mediaGalleryScreenState.availableTypes.sortedBy { it.label },
                    availableCategories = mediaGalleryScreenState.availableClusters.sortedBy { it.label },
                    preselectedTypes = mediaGalleryScreenState.typeFilter,
                    preselectedCategories = mediaGalleryScreenState.clusterFilter,
                    onFiltersSelected = { types, clusters ->
                        viewModel.setTypeAndClusterFilters(types, clusters)
                    },
                    onRemoveFilters = { viewModel.resetTypeAndClusterFilters() }
                )
            }

            MediaGalleryActions.Interaction.OnClearDateFilter -> {
                viewModel.resetPeriodFilter()
            }
            is MediaGalleryActions.Interaction.OnGalleryContentClick -> {
                // The carousel contents are set before navigating, so the carousel destination
                // already holds the filtered list and ownershipId when it opens. The index is sent
                // as a string route argument and points into that same filtered list.
                carouselViewModel.setCarouselContents(
                    mediaGalleryScreenState.filteredVehicleGalleryContents,
                    mediaGalleryScreenState.ownershipId
                )

                onNavigation(
                    MediaGalleryActions.Navigation.GoToMediaCarousel(
                        mediaIndex = action.index.toString()
                    )
                )
            }

            MediaGalleryActions.Interaction.OnAddPhoto -> {
                // With a null ownershipId the tap does nothing. A success count of 1 shows the
                // single-photo toast, any count above 1 the multiple-photos toast, and 0 or less
                // shows no toast; failures are ignored here.
                mediaGalleryScreenState.ownershipId?.let { ownershipId ->
                    viewModel.addPersonalPhoto(
                        ownershipId = ownershipId,
                        onFailure = {},
                        onSuccess = { uploaded ->
                            if (uploaded == 1) {
                                scope.showToast(
                                    TranslationProvider.translateString("media_gallery_upload_photo_success_message")
                                )
                            } else if (uploaded > 1) {
                                scope.showToast(
                                    TranslationProvider.translateString("media_gallery_upload_multiple_photos_success_message")
                                )
                            }
                        },
                    )
                }
            }

            is MediaGalleryActions.Interaction.OnCurrentSelectedVehicleChange -> {
                // The old vehicle's contents are cleared before the new vehicle is set, so the
                // grid never shows one vehicle's media under another vehicle's card.
                viewModel.resetVehicleGalleryContents()
                viewModel.updateCurrentSelectedVehicle(action.vehicle)
            }

            MediaGalleryActions.Interaction.OnMarkAllAsSeen -> {
                // Asks the view model to mark every content as viewed; the "new" tags in the grid
                // follow state.isContentViewed, so they change with the next state emission.
                viewModel.markAllContentsAsViewed()
            }
        }
    }

    // Wraps the handler with an analytics mapping. Only four interactions map to an event: add
    // photo, content click, filters icon and period selection. The mapping returns null for the
    // rest, such as load-more, refresh and vehicle changes.
    val onInteraction = InteractionsHandler(
        onHandleInteraction = onMediaGalleryInteraction,
        eventForInteraction = { interaction ->
            when (interaction) {
                MediaGalleryActions.Interaction.OnAddPhoto -> AnalyticsValues.MediaGallery.Event.AddNewPicture
                is MediaGalleryActions.Interaction.OnGalleryContentClick -> AnalyticsValues.MediaGallery.Event.SelectPicture
                MediaGalleryActions.Interaction.OnSelectFilters -> AnalyticsValues.MediaGallery.Event.FiltersIcon
                MediaGalleryActions.Interaction.OnSelectPeriod -> AnalyticsValues.MediaGallery.Event.SelectDate
                else -> null
            }
        }
    )

    // The carousel view model emits OnRefreshMainGalleryContents, and the grid is then cleared and
    // reloaded without the refresh indicator, since isRefreshing is false.
    val onCarouselEvent = { event: MediaGalleryCarouselEvents ->
        when (event) {
            MediaGalleryCarouselEvents.OnRefreshMainGalleryContents -> {
                viewModel.resetVehicleGalleryContents()
                viewModel.loadMoreVehicleGalleryContents(false)
            }
        }
    }
    // Subscribes to the carousel view model's event flow for as long as this composable is shown,
    // routing each event to the handler above.
    ObserveAsEvents(carouselViewModel.mediaGalleryCarouselEvents, onEvent = onCarouselEvent)

    MediaGalleryScreen(
        state = mediaGalleryScreenState,
        onInteraction = onInteraction,
        onNavigation = onNavigation
    )
}

/**
 * Stateless layout that gets everything from state and reports through the two callbacks. The
 * pager page decides both the card shown on top and the content below it.
 */
@Composable
private fun MediaGalleryScreen(
    state: MediaGalleryScreenState,
    onInteraction: (MediaGalleryActions.Interaction) -> Unit,
    onNavigation: (MediaGalleryActions.Navigation) -> Unit
) {
    val scrollState = rememberScrollState()
    // The initial page is read only when the pager state is first created; later changes to
    // state.initialPagerPage do not move it. The page count is a lambda, so it follows the size of
    // the current vehicleList.
    val pagerState = rememberPagerState(
        initialPage = state.initialPagerPage,
        pageCount = { state.vehicleList.size }
    )

    // Restarts on every page change. A page whose vehicle has vin "demo" sends the events screen
    // view. Any page other than 0 that exists in vehicleList is reported as the selected vehicle.
    // The events reload is requested whenever the events list is empty, whichever page was
    // reached.
    LaunchedEffect(pagerState.currentPage) {
        if (state.vehicleList.getOrNull(
                pagerState.currentPage
            )?.vin == "demo"
        ) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.EventPage)
        }

        if (pagerState.currentPage != 0 && state.vehicleList.getOrNull(pagerState.currentPage) != null) {
            onInteraction(
                MediaGalleryActions.Interaction.OnCurrentSelectedVehicleChange(
                    vehicle = state.vehicleList[pagerState.currentPage]
                )
            )
        }
        if (state.events.isEmpty()) {
            onInteraction(
                MediaGalleryActions.Interaction.OnResetEventsAndReload(isRefreshing = false)
            )
        }
    }

    // The collector below is started once and never restarts, so it reads these wrapped values to
    // see the current loading and refreshing flags instead of the ones captured at launch.
    val isLoading by rememberUpdatedState(state.isLoadingGallery)
    val isRefreshing by rememberUpdatedState(state.isRefreshing)

    LaunchedEffect(scrollState) {
        // snapshotFlow emits only when the boolean changes, so one load is asked for each time the
        // scroll reaches the bottom. When the content is shorter than the screen, maxValue is 0
        // and the first value is already true. Loads are skipped while a load or a refresh is
        // running.
        snapshotFlow { scrollState.value >= scrollState.maxValue }
            .collect { isAtBottom ->
                if (isAtBottom && !isLoading && !isRefreshing) {
                    // The page is read when the bottom is reached, not at launch, so the request
                    // goes to whichever list is shown: events on page 0, the vehicle grid on any
                    // other page.
                    if (pagerState.currentPage == 0) {
                        onInteraction(MediaGalleryActions.Interaction.OnLoadMoreEvents)
                    } else {
                        onInteraction(MediaGalleryActions.Interaction.OnLoadMoreVehicleGalleryItems)
                    }
                }
            }
    }

    Box {
        // The scaffold owns the pull-to-refresh indicator and the scroll container. The
        // scrollState passed here is the one watched by the bottom detector above, which ties
        // infinite loading to this scaffold's scrolling.
        PageScaffold(
            pageTitle = TranslationProvider.translateString(key = "gallery_title"),
            isRefreshing = state.isRefreshing,
            navbarEndIconType = ScaffoldNavbarIconType.NONE,
            padding = PaddingValues(vertical = Tokens.paddings.p4),
            onBack = {
                onNavigation(MediaGalleryActions.Navigation.GoBack)
            },
            onRefresh = {
                if (pagerState.currentPage == 0) {
                    // Pull to refresh on page 0 reloads events with the indicator on; on any
                    // vehicle page it reloads the vehicle grid.
                    onInteraction(MediaGalleryActions.Interaction.OnResetEventsAndReload(isRefreshing = true))
                } else {
                    onInteraction(MediaGalleryActions.Interaction.OnResetVehicleGalleryAndReload)
                }
            },
            scrollState = scrollState
        ) {
            Text(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString(key = "gallery_media_gallery"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            SpacerP4()

            Text(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString(key = "gallery_description"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )

            SpacerP2()

            // Items come from state.vehicleList and may be null. An item whose vin is "demo" draws
            // the events card; every other item, null included, draws a vehicle card with null
            // fields passed through.
            LamboHorizontalPager(
                pagerState = pagerState,
                contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                pageSpacing = Tokens.paddings.p3,
                dotHorizontalArrangement = Alignment.Start,
                listToPage = state.vehicleList,
                content = {
                    if (it?.vin == "demo") {
                        EventsCarouselCard()
                    } else {
                        VehicleCard(
                            vehicleImage = it?.vehicleImage,
                            colorHex = it?.colorHex,
                            carLogo = it?.carLogo,
                            carModel = it?.carModel
                        )
                    }
                }
            )

            SpacerP4()

            // Page 0 always shows the events list, whatever vehicle sits there; all other pages
            // share one gallery layout driven by the view model's selected vehicle.
            when (pagerState.currentPage) {
                0 -> EventsLayout(
                    state = state,
                    onNavigation = onNavigation
                )
                else -> VehicleGalleryLayout(
                    state = state,
                    onInteraction = onInteraction
                )
            }
        }

        // The add-photo button is drawn in the outer Box after the scaffold, so it floats over the
        // scrolling content at the bottom end. It shows only on page 1 and only when
        // state.canAddPersonalPhotos is true.
        if (pagerState.currentPage == 1 && state.canAddPersonalPhotos) {
            ButtonAccent(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = Tokens.paddings.p3, bottom = Tokens.paddings.p2),
                size = ButtonSize.Big,
                leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                onClick = {
                    onInteraction(MediaGalleryActions.Interaction.OnAddPhoto)
                },
            )
        }
    }
}

/**
 * Picks the empty message or the full grid. The choice uses the unfiltered contents, so while any
 * content exists the filter bar stays on screen even when the active filters match nothing.
 */
@Composable
private fun ColumnScope.VehicleGalleryLayout(
    state: MediaGalleryScreenState,
    onInteraction: (MediaGalleryActions.Interaction) -> Unit
) {
    // The empty message waits until neither a load nor a refresh is running, so a first load shows
    // the grid's loading cells instead of "no picture found".
    if (state.vehicleGalleryContents.isEmpty() && !state.isLoadingGallery && !state.isRefreshing) {
        EmptyGalleryContent()
    } else {
        FullGalleryContent(state, onInteraction)
    }
}

/**
 * Shows the filter bar, then either a no-match message or a three-column grid of the filtered
 * contents, with filler cells appended after them.
 */
@Composable
private fun ColumnScope.FullGalleryContent(
    state: MediaGalleryScreenState,
    onInteraction: (MediaGalleryActions.Interaction) -> Unit
) {
    VehicleGalleryFilters(
        periodFilterFormatted = state.periodFilterFormatted,
        isMarkAllVisible = state.isMarkAllSeenVisible,
        areTypeOrClusterFilterApplied = state.areTypeOrClusterFilterApplied,
        onInteraction = onInteraction
    )

    SpacerP4()

    // This is reached when contents exist but the current type, cluster or period filters leave
    // none, and it is skipped while loading so the loading cells can show.
    if (state.filteredVehicleGalleryContents.isEmpty() && !state.isLoadingGallery && !state.isRefreshing) {
        Text(
            modifier = Modifier.padding(Tokens.paddings.p3),
            text = TranslationProvider.translateString(key = "gallery_no_picture_found"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
    } else {
        // Pads the last row of three items
        val remainder = (3 - (state.filteredVehicleGalleryContents.size % 3)) % 3
        // Worked example for the count above: 7 items give 7 % 3 = 1, 3 - 1 = 2, 2 % 3 = 2 filler
        // cells; 6 items give 0, 3, then 0, so a full last row gets none.
        val emptyPlaceholders = remember(remainder) {
            List(remainder) { MediaGalleryEmptyElement() }
        }
        // While loading, the last row is filled and six more cells make two more full rows, so 7
        // items plus 2 plus 6 give 15 cells, exactly five rows.
        val loadingPlaceholders = remember(remainder) {
            List(remainder + 6) { MediaGalleryLoadingElement() }
        }

        // Recomputed only when the filtered list or the loading flag changes. Placeholders are
        // always appended after the real items, so a real item's index here equals its index in
        // filteredVehicleGalleryContents, which the click handler and carousel rely on.
        val mediaGalleryContents: List<MediaGalleryContent> =
            remember(state.filteredVehicleGalleryContents, state.isLoadingGallery) {
                state.filteredVehicleGalleryContents +
                    if (state.isLoadingGallery) loadingPlaceholders else emptyPlaceholders
            }

        FlowRow(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            maxItemsInEachRow = 3
        ) {
            // Images and videos are keyed by a type prefix plus id, so each one keeps its
            // composition when the list shifts; placeholders have no id and are keyed by position
            // instead.
            mediaGalleryContents.forEachIndexed { index, item ->
                key(
                    when (item) {
                        is MediaGalleryImage -> "img_${item.id}"
                        is MediaGalleryVideo -> "vid_${item.id}"
                        else -> "other_$index"
                    }
                ) {
                    // Each branch draws one square cell. Only images and videos can be tapped, and
                    // they carry a "new" tag until the state reports their id as viewed.
                    when (item) {
                        is MediaGalleryImage -> GalleryImage(
                            content = item,
                            isNew = !state.isContentViewed(item.id),
                            onClick = { onInteraction(MediaGalleryActions.Interaction.OnGalleryContentClick(index)) }
                        )

                        is MediaGalleryVideo -> GalleryVideo(
                            content = item,
                            isNew = !state.isContentViewed(item.id),
                            onClick = { onInteraction(MediaGalleryActions.Interaction.OnGalleryContentClick(index)) }
                        )

                        is MediaGalleryLoadingElement -> GalleryLoadingItem()

                        is MediaGalleryEmptyElement -> GalleryEmptyItem()

                        is MediaGalleryAddPersonalPhotoLoadingElement -> AddPersonalPhotoLoadingItem()
                    }
                }
            }
        }
    }
}

/**
 * Shown when the vehicle has no contents at all, with the same key and styling as the no-match
 * message in the full grid.
 */
@Composable
fun EmptyGalleryContent() {
    Text(
        modifier = Modifier.padding(Tokens.paddings.p3),
        text = TranslationProvider.translateString(key = "gallery_no_picture_found"),
        style = Tokens.typography.body2.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
    )
}

/**
 * Splits events around a point one month before now. Both groups are sorted newest first, with a
 * loading shimmer appended while more events load.
 */
@Composable
private fun ColumnScope.EventsLayout(
    state: MediaGalleryScreenState,
    onNavigation: (MediaGalleryActions.Navigation) -> Unit
) {
    // Computed from the current time on every recomposition, so an event can move between the two
    // sections as time passes.
    val oneMonthAgo = DateUtils.addTime(Date(), Calendar.MONTH, -1)

    // Worked example: an event 5 days old starts after the cut-off and lands here, one 2 months
    // old lands in the past list. An event with a null startDate passes neither filter, so it
    // appears in neither section.
    val futureEvents = state.events
        .filter { it.startDate?.after(oneMonthAgo) == true }
        .sortedByDescending { it.startDate }

    val pastEvents = state.events
        .filter { it.startDate?.before(oneMonthAgo) == true }
        .sortedByDescending { it.startDate }

    // The no-events message needs an empty list and no load or refresh running; otherwise the
    // sections and shimmer render, even if both sections are empty while loading.
    if (state.events.isEmpty() && !state.isLoadingEvents && !state.isRefreshing) {
        Text(
            modifier = Modifier.padding(Tokens.paddings.p3),
            text = TranslationProvider.translateString(key = "gallery_no_events_found"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
    } else {
        if (futureEvents.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString(key = "media_gallery_events_most_recent")
                    .uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            futureEvents.forEach { event ->
                SpacerP2()
                // Each tap converts the event into gallery data carrying the current ownershipId
                // and navigates to that event's gallery.
                EventCard(
                    event = event,
                    onClick = {
                        onNavigation(
                            MediaGalleryActions.Navigation.GoToEventGallery(
                                eventData = event.toEventGalleryData(
                                    ownershipId = state.ownershipId
                                )
                            )
                        )
                    }
                )
            }
            SpacerP6()
        }

        if (pastEvents.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString(key = "media_gallery_events_past_events")
                    .uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            pastEvents.forEach { event ->
                SpacerP2()
                EventCard(
                    event = event,
                    onClick = {
                        onNavigation(
                            MediaGalleryActions.Navigation.GoToEventGallery(
                                eventData = event.toEventGalleryData(
                                    ownershipId = state.ownershipId
                                )
                            )
                        )
                    }
                )
            }
        }

        // While more events load, one large shimmer sits under the lists as a placeholder for the
        // next page.
        if (state.isLoadingEvents) {
            SpacerP2()
            LamboShimmerBig(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
            )
        }
    }
}

/**
 * A null title shows as an empty string. The subtitle is the start-to-finish interval formatted by
 * beyondFormatDateInterval, and the tag comes from the event's category.
 */
@Composable
private fun EventCard(
    event: BeyondElement,
    onClick: () -> Unit
) {
    CardImage(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        title = event.title ?: "",
        subtitle = beyondFormatDateInterval(event.startDate, event.finishDate),
        imageHeight = 154.dp,
        imageUrl = event.image,
        tag = event.getCategory(),
        onClick = onClick
    )
}

/**
 * weight(1f) splits each FlowRow row evenly between its cells, and aspectRatio(1f) makes the cell
 * as tall as it is wide; the preview image is cropped to fill the square.
 */
@Composable
fun FlowRowScope.GalleryImage(
    content: MediaGalleryImage,
    isNew: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(Tokens.shapes.radius2)
            .clickableRippleEffects(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = content.previewUrl,
            modifier = Modifier.fillMaxSize(),
            contentDescription = "gallery image",
            contentScale = ContentScale.Crop
        )
        if (isNew) {
            LamboTagSmall(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(Tokens.paddings.p1),
                text = TranslationProvider.translateString(key = "new"),
                colors = LamboTagDefaults(theme = ComponentTheme.DARK).yellowTag()
            )
        }
    }
}

/**
 * Same square cell as an image, but it loads the video's imageUrl as a still thumbnail and adds a
 * play icon at the bottom end so it reads as a video.
 */
@Composable
fun FlowRowScope.GalleryVideo(
    content: MediaGalleryVideo,
    isNew: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(Tokens.shapes.radius2)
            .clickableRippleEffects(onClick = onClick)
    ) {
        AsyncImage(
            model = content.imageUrl,
            contentDescription = "gallery video",
            contentScale = ContentScale.Crop
        )

        Icon(
            modifier = Modifier
                .padding(Tokens.paddings.p1)
                .align(Alignment.BottomEnd),
            painter = painterResource(R.drawable.ic_outlined_play_hexagon),
            contentDescription = "play icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
        )

        if (isNew) {
            LamboTagSmall(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(Tokens.paddings.p1),
                text = TranslationProvider.translateString(key = "new"),
                colors = LamboTagDefaults(theme = ComponentTheme.DARK).yellowTag()
            )
        }
    }
}

/**
 * A square cell with a diagonal shimmer on a 1800 ms cycle, used while the next page of contents
 * loads.
 */
@Composable
fun FlowRowScope.GalleryLoadingItem() {
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(Tokens.shapes.radius2)
            .diagonalShimmer(durationMillis = 1800)
    )
}

/**
 * A square cell with a fading vertical gradient and a small car loader in the middle, shown for a
 * personal-photo item the model marks as still loading.
 */
@Composable
fun FlowRowScope.AddPersonalPhotoLoadingItem() {
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(Tokens.shapes.radius2)
            .background(
                brush = Brush.verticalGradient(
                    0.10f to Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.disabled.copy(alpha = 0.2f),
                    1.00f to Color.Transparent
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        LamboLoaderCar(
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * An invisible square that keeps the last row's real cells the same width as the rest. Without it,
 * with weight(1f), two items in a last row would each take half the width instead of a third.
 */
@Composable
fun FlowRowScope.GalleryEmptyItem() {
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(Tokens.shapes.radius2)
    )
}

/**
 * Pager card for one vehicle: a colored glow, the vehicle image mirrored to face the other way,
 * and the logo drawn on top when present.
 */
@Composable
private fun VehicleCard(
    vehicleImage: String?,
    colorHex: Long?,
    carLogo: String?,
    carModel: CarModel?
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p1))
            .background(Tokens.colorSchemeSystem.onSurface.base10)
            .fillMaxWidth()
            .height(134.dp)
            .padding(
                start = Tokens.paddings.p2,
                top = 12.dp,
                end = Tokens.paddings.p2,
                bottom = 2.dp
            )
    ) {
        BackgroundGlow(colorHex)

        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopStart)
        ) {
            // Set once the image fails to load and then kept, so this card switches to the drawn
            // fallback instead of retrying the URL.
            val hasError = remember { mutableStateOf(false) }

            // The network image is used only when the URL is not null or blank and no error has
            // happened yet; scaleX = -1 mirrors it horizontally.
            if (!hasError.value && !vehicleImage.isNullOrBlank()) {
                AsyncImage(
                    model = vehicleImage,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = (-70).dp, y = Tokens.paddings.p1)
                        .width(200.dp)
                        .wrapContentSize()
                        .scale(scaleX = -1f, scaleY = 1f),
                    onState = { state ->
                        if (state is AsyncImagePainter.State.Error) {
                            hasError.value = true
                        }
                    },
                    contentScale = ContentScale.Crop
                )
            } else {
                // Fallback drawing, pointing right, shown when there is no usable image URL or it
                // failed. It uses the given car model, or CarModel.REVUELTO when that is null.
                CoveredCarImage(
                    modifier = Modifier
                        .offset(x = (-70).dp, y = Tokens.paddings.p1)
                        .width(200.dp),
                    carModel = carModel ?: CarModel.REVUELTO,
                    vehicleOrientation = VehicleOrientation.LATERAL_POINTING_RIGHT
                )
            }
        }

        // The logo Box comes after the image in the parent Box, so it is drawn above the car at
        // the top-left corner and is as tall as one p2 padding.
        if (carLogo != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .height(Tokens.paddings.p2)
            ) {
                AsyncImage(
                    model = carLogo,
                    contentDescription = "Logo",
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Paints the card's color glow. A radial gradient circle is stretched 4.2 times wide and 2.2 times
 * tall around the canvas center, then shifted left by maxWidth / 2.2 and down by maxHeight / 7.
 */
@Composable
private fun BackgroundGlow(colorHex: Long?) {
    BoxWithConstraints {
        Canvas(
            modifier = Modifier
                .offset(x = -maxWidth / 2.2f, y = maxHeight / 7)
                .fillMaxSize(),
        ) {
            withTransform({
                scale(scaleX = 4.2f, scaleY = 2.2f, pivot = center)
            }) {
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(Color(colorHex ?: 0xFF626262).copy(alpha = 0.60f), Color.Transparent),
                        center = center,
                        radius = size.minDimension / 2
                    )
                )
            }
        }
    }
}

/**
 * The page-0 pager card: a cropped background image with the uppercased events title over its
 * top-left corner, at the same 134 dp height as the vehicle cards.
 */
@Composable
private fun EventsCarouselCard() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p1))
            .fillMaxWidth()
            .height(134.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.media_gallery_events_card_background),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        Text(
            modifier = Modifier
                .padding(Tokens.paddings.p2),
            text = TranslationProvider.translateString(key = "gallery_events_card_title")
                .uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )
    }
}

/**
 * Preview with two vehicle contents, an image and a video, and state defaults for the rest.
 */
@Preview
@Composable
private fun MediaGalleryVehicleScreenPreview() {
    MediaGalleryScreen(
        state = MediaGalleryScreenState(
            colorHex = 0xFF123456,
            carLogo = "https://media.example/vehicles/range.png",
            carModel = CarModel.URUS,
            vehicleGalleryContents = listOf(
                MediaGalleryImage(
                    id = "1",
                    type = MediaGalleryType.PICTURE,
                    cluster = StaticThronCluster.LA_PRIMA,
                    creationDate = null,
                    imageUrl = "",
                    name = "test image 1"
                ),
                MediaGalleryVideo(
                    id = "2",
                    type = MediaGalleryType.VIDEO,
                    cluster = StaticThronCluster.LA_PRIMA,
                    creationDate = null,
                    imageUrl = "",
                    name = "Test video 1",
                    videoUrl = "",
                    duration = 120L
                ),
            )
        ),
        onInteraction = {},
        onNavigation = {}
    )
}

/**
 * Preview of the events page on initial page 0. Event 1 (now) and Event 3 (5 days ago) start after
 * the one-month cut-off and show under most recent, Event 3 below Event 1. Event 2 (2 months ago)
 * shows under past events.
 */
@Preview
@Composable
private fun MediaGalleryEventsScreenPreview() {
    MediaGalleryScreen(
        state = MediaGalleryScreenState(
            initialPagerPage = 0,
            colorHex = 0xFF123456,
            carLogo = "https://media.example/vehicles/range.png",
            carModel = CarModel.URUS,
            events = listOf(
                BeyondElement(
                    id = "1",
                    title = "Event 1",
                    description = "Description for event 1",
                    startDate = Date()
                ),
                BeyondElement(
                    id = "3",
                    title = "Event 3",
                    description = "Description for event 3",
                    startDate = DateUtils.addTime(Date(), Calendar.DAY_OF_YEAR, -5)
                ),
                BeyondElement(
                    id = "2",
                    title = "Event 2",
                    description = "Description for event 2",
                    startDate = DateUtils.addTime(Date(), Calendar.MONTH, -2)
                )
            )
        ),
        onInteraction = {},
        onNavigation = {}
    )
}
