/*
 * Builds the media gallery screen for one event. A root composable connects a Koin view model and
 * a shared carousel view model to a stateless screen. That screen draws the event header, the
 * filter bar and a three-column grid of images and videos. Interactions go up as
 * MediaGalleryActions.Interaction values, and the root turns them into view model calls, bottom
 * sheets or navigation. State comes down as EventGalleryUiState collected from the view model.
 * Reaching the bottom of the scroll loads more contents, and pull-to-refresh resets the contents
 * and then reloads them.
 */
package com.dorrabex.qualaza.media_gallery.presentation.event_galley

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryEmptyElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryLoadingElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.presentation.EmptyGalleryContent
import com.dorrabex.qualaza.media_gallery.presentation.GalleryEmptyItem
import com.dorrabex.qualaza.media_gallery.presentation.GalleryImage
import com.dorrabex.qualaza.media_gallery.presentation.GalleryLoadingItem
import com.dorrabex.qualaza.media_gallery.presentation.GalleryVideo
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryActions
import com.dorrabex.qualaza.media_gallery.presentation.components.VehicleGalleryFilters
import com.dorrabex.qualaza.media_gallery.presentation.modals.selectPeriodBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.modals.vehicleGalleryFiltersBottomSheet
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the screen. It owns the view models and the coroutine scope and maps each
 * interaction to its handler; interactions not listed fall through to the empty else branch and do
 * nothing.
 */
@Composable
fun EventGalleryScreenRoot(
    viewModel: EventGalleryViewModel = koinViewModel(),
    carouselViewModel: MediaGalleryCarouselViewModel,
    eventGalleryData: EventGalleryData,
    onNavigation: (EventGalleryActions.Navigation) -> Unit,
) {
    // Keyed on Unit, so this runs once while the root stays in composition. A later
    // eventGalleryData argument is not pushed to the view model, and the first frames render
    // whatever state existed before this call.
    LaunchedEffect(Unit) {
        viewModel.setEventGalleryData(eventGalleryData)
    }

    // The interaction lambda below reads state each time it runs, so bottom sheets and carousel
    // setup always use the latest collected values.
    val state by viewModel.state.collectAsState()

    // The bottom-sheet helpers are extensions on this composition-bound scope.
    val scope = rememberCoroutineScope()

    EventGalleryScreen(
        eventGalleryData = eventGalleryData,
        onNavigation = onNavigation,
        onInteraction = { action ->
            when (action) {
                is MediaGalleryActions.Interaction.OnGalleryContentClick -> {
                    // The carousel gets the filtered list, the same list the grid draws first, so
                    // the index in the route points at the clicked item. For example, a click on
                    // grid index 4 opens element 4 of filteredEventsGalleryContents.
                    carouselViewModel.setCarouselContents(state.filteredEventsGalleryContents, state.ownershipId)
                    // The index travels as a String, so the carousel side has to parse it back.
                    onNavigation(
                        EventGalleryActions.Navigation.GoToMediaCarousel(
                            action.index.toString(),
                        ),
                    )
                }

                MediaGalleryActions.Interaction.OnLoadMoreEvents -> {
                    viewModel.loadMoreEventsGalleryContents()
                }

                is MediaGalleryActions.Interaction.OnResetEventsAndReload -> {
                    // The reset runs before the reload, so the first page replaces the old
                    // contents rather than being appended to them. The true argument is passed
                    // only on this path.
                    viewModel.resetEventsGalleryContents()
                    viewModel.loadMoreEventsGalleryContents(true)
                }

                MediaGalleryActions.Interaction.OnSelectFilters -> {
                    // The sheet opens with the current type and cluster filters. Confirming
                    // replaces both lists together, and removing clears both.
                    scope.vehicleGalleryFiltersBottomSheet(
                        availableTypes = state.availableTypes,
                        availableCategories = state.availableCategories,
                        preselectedTypes = state.typeFilter,
                        preselectedCategories = state.clusterFilter,
                        onFiltersSelected = { newImageFilters, newClusterFilters ->
                            viewModel.setTypeAndClusterFilters(
                                types = newImageFilters,
                                clusters = newClusterFilters,
                            )
                        },
                        onRemoveFilters = {
                            viewModel.resetTypeAndClusterFilters()
                        },
                    )
                }

                MediaGalleryActions.Interaction.OnSelectPeriod -> {
                    // Each picked bound is converted with DateUtils.toDate. A null start or end
                    // stays null, so an open-ended or cleared bound reaches the view model as
                    // null.
                    scope.selectPeriodBottomSheet(
                        preselectedStartDate = state.startDateFilter,
                        preselectedEndDate = state.endDateFilter,
                    ) { startDate, endDate ->
                        viewModel.setPeriodFilter(
                            startDate = startDate?.let { with(DateUtils) { it.toDate() } },
                            endDate = endDate?.let { with(DateUtils) { it.toDate() } },
                        )
                    }
                }

                MediaGalleryActions.Interaction.OnMarkAllAsSeen -> {
                    viewModel.markAllContentsAsViewed()
                }

                MediaGalleryActions.Interaction.OnClearDateFilter -> {
                    viewModel.clearDateFilter()
                }

                else -> {}
            }
        },
        uiState = state,
    )
}

/**
 * Stateless rendering of the gallery. All of its defaults let it run without a view model, as the
 * preview does.
 */
@Composable
fun EventGalleryScreen(
    eventGalleryData: EventGalleryData,
    onNavigation: (EventGalleryActions.Navigation) -> Unit = {},
    onInteraction: (MediaGalleryActions.Interaction) -> Unit = {},
    uiState: EventGalleryUiState = EventGalleryUiState(),
) {
    // This same scroll state is handed to PageScaffold, so the end-of-list check below watches the
    // scroll the user actually drives.
    val scrollState = rememberScrollState()

    // The collector below lives for the whole effect. rememberUpdatedState lets it read the
    // current loading flags instead of the values captured when it started.
    val isLoading by rememberUpdatedState(uiState.isLoadingGallery)
    val isRefreshing by rememberUpdatedState(uiState.isRefreshing)

    // snapshotFlow emits only when the boolean changes, so staying at the bottom fires at most one
    // load. If the end is reached while a load is running, no request is queued; the user must
    // scroll away and back. On content too short to scroll, maxValue is 0 and isAtEnd is true at
    // once, but lastScrolledForward is false, so nothing loads.
    LaunchedEffect(scrollState) {
        snapshotFlow {
            scrollState.value >= scrollState.maxValue
        }.collect { isAtEnd ->
            if (isAtEnd && !isLoading && !isRefreshing && scrollState.lastScrolledForward) {
                onInteraction(MediaGalleryActions.Interaction.OnLoadMoreEvents)
            }
        }
    }

    // Pull-to-refresh sends the reset action with isRefreshing = true. The root handles it the
    // same way as any other reset.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("gallery_title"),
        isRefreshing = uiState.isRefreshing,
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        padding = PaddingValues(vertical = Tokens.paddings.p4),
        scrollState = scrollState,
        onBack = { onNavigation(EventGalleryActions.Navigation.GoBack) },
        onRefresh = {
            onInteraction(
                MediaGalleryActions.Interaction.OnResetEventsAndReload(isRefreshing = true),
            )
        },
    ) {
        // Both texts come from translation keys and use the DARK component theme regardless of
        // system theme.
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = TranslationProvider.translateString("gallery_media_gallery"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h3,
        )

        SpacerP4()

        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = TranslationProvider.translateString("gallery_description"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body3.regular,
        )

        SpacerP2()

        // The check uses the unfiltered list. Filters that hide every item still keep the header
        // and filter bar visible, with only filler cells, so the user can change them. During the
        // first load or a refresh, the loading grid shows instead of the empty view.
        if (uiState.eventsGalleryContents.isEmpty() && !uiState.isLoadingGallery && !uiState.isRefreshing) {
            EmptyGalleryContent()
        } else {
            EventHeader(eventGalleryData)
            SpacerP3()
            // The scaffold's ColumnScope is passed on so the filter bar, spacer and grid are laid
            // out as children of that column.
            FullGalleryContent(
                scope = this,
                uiState = uiState,
                onInteraction = onInteraction,
            )
        }
    }
}

/**
 * Header banner: the event image and a gradient overlay share a fixed 152 dp height, with the
 * period and name drawn on top.
 */
@Composable
private fun EventHeader(eventData: EventGalleryData) {
    Box {
        // Coil loads eventImage asynchronously, and Crop fills the 152 dp band without distortion.
        Image(
            painter = rememberAsyncImagePainter(model = eventData.eventImage),
            contentDescription = "event background image",
            modifier = Modifier
                .height(152.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        // A left-to-right gradient from onSurface.base10 to transparent sits over the image,
        // keeping the left-aligned text readable.
        Box(
            modifier = Modifier
                .height(152.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        0f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10,
                        1f to Color.Transparent,
                    ),
                ),
        )

        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p2,
            ),
        ) {
            // The period line and its spacer sit inside the let, so when no formatted period
            // exists, no gap is left above the name.
            eventData.getEventPeriodFormatted()?.let {
                Text(
                    text = it.uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.label3.bold,
                )
                SpacerP2()
            }

            Text(
                text = eventData.eventName.uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.bold,
            )
        }
    }
}

/**
 * Draws the filter bar and the grid. Real contents come first, followed by filler cells chosen by
 * the loading flag.
 */
@Composable
private fun FullGalleryContent(
    scope: ColumnScope,
    uiState: EventGalleryUiState,
    onInteraction: (MediaGalleryActions.Interaction) -> Unit,
) {
    // with(scope) gives this function the ColumnScope receiver that VehicleGalleryFilters and the
    // spacers need.
    with(scope) {
        VehicleGalleryFilters(
            periodFilterFormatted = uiState.periodFilterFormatted,
            areTypeOrClusterFilterApplied = uiState.areTypeOrClusterFilterApplied,
            isMarkAllVisible = uiState.isMarkAllSeenVisible,
            onInteraction = onInteraction,
        )

        SpacerP4()

        // Placeholder items that fill up the last row when the number of contents isn't divisible by 3
        val placeholderItemCount = (3 - (uiState.filteredEventsGalleryContents.size % 3)) % 3
        // Worked numbers: 7 contents gives 7 % 3 = 1, then (3 - 1) % 3 = 2 empty cells. 9 contents
        // gives (3 - 0) % 3 = 0, so the outer modulo stops a full extra row of three.
        val emptyPlaceholderItems =
            List(placeholderItemCount) { elementId -> MediaGalleryEmptyElement() }
        // Loading cells first complete the current row, then add two full rows. For 7 contents,
        // that is 2 + 6 = 8 loading cells, 15 cells in all, or 5 rows of three.
        val loadingPlaceholderItems =
            List(6 + placeholderItemCount) { elementId -> MediaGalleryLoadingElement() }

        // While the gallery is loading, show loading items instead of empty placeholders
        val galleryItems =
            uiState.filteredEventsGalleryContents + if (uiState.isLoadingGallery) {
                loadingPlaceholderItems
            } else {
                emptyPlaceholderItems
            }

        // maxItemsInEachRow = 3 and the placeholder counts above keep every row at exactly three
        // cells, so the cells line up in a grid.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            maxItemsInEachRow = 3,
        ) {
            // index is the position in galleryItems. Real contents occupy the first positions, so
            // it equals the index in filteredEventsGalleryContents that the root hands to the
            // carousel.
            fun onContentClick(index: Int) =
                onInteraction(
                    MediaGalleryActions.Interaction.OnGalleryContentClick(index),
                )
            // Only images and videos are clickable. Loading and empty cells take no index-based
            // action.
            galleryItems.forEachIndexed { index, content ->
                when (content) {
                    is MediaGalleryImage -> {
                        // Viewed state is looked up per item by id on each recomposition, and an
                        // unseen item is drawn with the isNew marker.
                        val isUnseen = !uiState.isContentViewed(content.id)

                        GalleryImage(
                            content = content,
                            isNew = isUnseen,
                            onClick = { onContentClick(index) },
                        )
                    }

                    is MediaGalleryVideo -> {
                        val isUnseen = !uiState.isContentViewed(content.id)

                        GalleryVideo(
                            content = content,
                            isNew = isUnseen,
                            onClick = { onContentClick(index) },
                        )
                    }

                    is MediaGalleryLoadingElement -> GalleryLoadingItem()
                    is MediaGalleryEmptyElement -> GalleryEmptyItem()
                }
            }
        }
    }
}

/**
 * Preview with a single image and default flags; the positional nulls fill the optional
 * constructor slots.
 */
@Preview
@Composable
internal fun EventGalleryScreenPreview() {
    // One image gives placeholderItemCount = 2, so the preview row is completed with either two
    // empty cells or eight loading cells, depending on the default isLoadingGallery.
    EventGalleryScreen(
        eventGalleryData =
            EventGalleryData(
                eventId = "1",
                eventName = "Test event",
                null,
                null,
                eventStartDateIso = "2024-01-01T00:00:00Z",
                eventEndDateIso = "2024-01-10T00:00:00Z",
            ),
        uiState =
            EventGalleryUiState(
                eventName = "Test event",
                eventsGalleryContents =
                    listOf(
                        MediaGalleryImage(
                            id = "1",
                            type = MediaGalleryType.PICTURE,
                            null,
                            null,
                            imageUrl = "https://via.placeholder.com/600x400.png?text=Image+1",
                            name = "Image 1",
                        ),
                    ),
            ),
    )
}
