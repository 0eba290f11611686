/*
 * Runs the plan-a-trip bottom sheet, where the user searches for a destination, picks a favourite
 * or recent location, or adds and removes favourites. planATripBottomSheet opens a dismissible
 * sheet that hosts PlanATripScreenRoot. That root reads state from a Koin-provided view model,
 * seeds it once with CarFinderInfo, and turns each UI action into a view-model call, a navigation
 * callback or a nested save-location sheet. PlanATripScreen holds no state of its own: it draws a
 * header, a search field, a favourites row and a list, and sends every user event back up through
 * a single onAction callback.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.CoroutineScope

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.SaveLocationBottomSheetEvents
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.saveLocationBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

fun CoroutineScope.planATripBottomSheet(
    onGoToTripMapScreen: (TripMapInfo) -> Unit,
    onCloseButtonClick: () -> Unit,
    carFinderInfo: CarFinderInfo,
) {
    // Close and navigation both go through the sheet's dismiss, with the caller's callback passed
    // as its action; remember keys on dismiss and the callback, so each wrapper is rebuilt only
    // when one of them changes, not on every recomposition.
    bottomSheetDismissWithAction { dismiss ->
        PlanATripScreenRoot(
            carFinderInfo = carFinderInfo,
            onCloseButtonClick = remember(dismiss, onCloseButtonClick) {
                { dismiss(false) { onCloseButtonClick() } }
            },
            onGoToTripMapScreen = remember(dismiss, onGoToTripMapScreen) {
                { tripMapInfo: TripMapInfo ->
                    dismiss(false) { onGoToTripMapScreen(tripMapInfo) }
                }
            },
        )
    }
}

@Composable
internal fun PlanATripScreenRoot(
    viewModel: PlanATripBottomSheetViewModel = koinViewModel(),
    carFinderInfo: CarFinderInfo,
    onCloseButtonClick: () -> Unit,
    onGoToTripMapScreen: (tripMapInfo: TripMapInfo) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates that arrive in the background are read on return rather than drawn.
    val planATripScreenState by viewModel.getPlanATripState().collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once each time this root enters composition: initial data and the
    // screen-view event are sent once per opening, and a later change to carFinderInfo while the
    // sheet is shown is not passed to the view model again.
    LaunchedEffect(Unit) {
        viewModel.setInitialData(carFinderInfo)
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarFinder.Screen.PlanATrip)
    }

    // Maps each action to its effect, and is rebuilt only when the view model, a callback or the
    // scope changes, so the handler passed down stays stable across recompositions.
    val onActionsEvent = remember(viewModel, onCloseButtonClick, onGoToTripMapScreen, coroutineScope) {
        { planATripBottomSheetActions: PlanATripBottomSheetActions ->
            when (planATripBottomSheetActions) {
                PlanATripBottomSheetActions.OnCloseButtonClick -> {
                    onCloseButtonClick()
                }

                is PlanATripBottomSheetActions.OnLocationClick -> {
                    // The view model turns the clicked index into the map-screen info; clicks in
                    // the favourites row set isFromSavedHomeLoc to true, while list clicks leave
                    // it at its default, so the same index can refer to different lists.
                    onGoToTripMapScreen(
                        viewModel.constructStringInfoForMapScreen(
                            index = planATripBottomSheetActions.locationIndex,
                            isFromSavedHomeLoc = planATripBottomSheetActions.isFromSavedHomeLoc,
                        ),
                    )
                }

                is PlanATripBottomSheetActions.OnRemoveLocationFromFavorites -> {
                    // A null id becomes an empty string; this happens when a search result is
                    // shown as a favourite but getLocationFromCoordinates found no location at its
                    // coordinates.
                    viewModel.onRemoveLocationFromFavorites(
                        planATripBottomSheetActions.locationId ?: "",
                    )
                }

                is PlanATripBottomSheetActions.OnSaveLocationClick -> {
                    // Opens a second sheet in the composition's coroutine scope; the vehicle
                    // position is read when the click happens, not when this lambda was
                    // remembered.
                    coroutineScope.saveLocationBottomSheet(
                        locationId = planATripBottomSheetActions.locationId ?: "",
                        googlePlaceId = planATripBottomSheetActions.googlePlaceId,
                        vehiclePosition = viewModel.getCurrentVehiclePosition(),
                        onSaveLocationResult = { saveLocationBottomSheetEvents ->
                            when (saveLocationBottomSheetEvents) {
                                // A failed save switches the list to the sync error card, which
                                // takes priority over search results and recent locations in
                                // PlanATripScreen.
                                SaveLocationBottomSheetEvents.OnSaveLocationError -> {
                                    viewModel.showErrorCard()
                                }

                                // Creating a new location and saving an existing one show the same
                                // message and both refetch, so the bookmark icons in the list
                                // reflect the new favourite.
                                SaveLocationBottomSheetEvents.OnCreateNewLocationSuccess -> {
                                    coroutineScope.flashBar(
                                        TranslationProvider.translateString("favourite_location_added"),
                                    )
                                    viewModel.fetchConnectorLocations()
                                }

                                SaveLocationBottomSheetEvents.OnSaveExistingLocationSuccess -> {
                                    coroutineScope.flashBar(
                                        TranslationProvider.translateString("favourite_location_added"),
                                    )
                                    viewModel.fetchConnectorLocations()
                                }
                            }
                        },
                    )
                }

                is PlanATripBottomSheetActions.OnSearchTextChanged -> {
                    // Every keystroke goes to the view model; search results come back only
                    // through the collected state.
                    viewModel.updateSearchTextValue(planATripBottomSheetActions.textSearch)
                }
            }
        }
    }

    // Has no keys because the mapping captures nothing; only OnSaveLocationClick yields an
    // analytics event, and every other action yields null.
    val interactionsHandler = remember {
        { planATripBottomSheetActions: PlanATripBottomSheetActions ->
            when (planATripBottomSheetActions) {
                PlanATripBottomSheetActions.OnCloseButtonClick -> null
                is PlanATripBottomSheetActions.OnLocationClick -> null
                is PlanATripBottomSheetActions.OnRemoveLocationFromFavorites -> null
                is PlanATripBottomSheetActions.OnSaveLocationClick -> AnalyticsValues.CarFinder.Event.AddToFavourites
                is PlanATripBottomSheetActions.OnSearchTextChanged -> null
            }
        }
    }

    // Pairs the two lambdas: each action is forwarded to onActionsEvent, and interactionsHandler
    // supplies the analytics event for that action; the result is passed where an action callback
    // is expected.
    val handler = InteractionsHandler(onHandleInteraction = onActionsEvent, eventForInteraction = interactionsHandler)
    PlanATripScreen(
        state = planATripScreenState,
        onAction = handler,
    )
}

@Composable
private fun PlanATripScreen(
    state: PlanATripScreenState,
    onAction: (PlanATripBottomSheetActions) -> Unit,
) {
    // Only the top corners are rounded, and background comes after clip so the fill follows that
    // shape; the two padding calls add up to p3 at the sides, p5 at the top and p4 at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(
                shape = RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                ),
            )
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3, vertical = 0.dp)
            .padding(start = 0.dp, top = Tokens.paddings.p5, end = 0.dp, bottom = Tokens.paddings.p4),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeader { onAction(PlanATripBottomSheetActions.OnCloseButtonClick) }
        SearchBar(
            text = state.searchString,
            onValueChange = { onAction(PlanATripBottomSheetActions.OnSearchTextChanged(it)) },
        )
        // The favourites row is left out entirely when there are no favourites, so it takes no
        // room in the column.
        if (state.favouriteLocations.isNotEmpty()) {
            Favourites(
                favourites = state.favouriteLocations,
                onFavouriteClick = {
                    onAction(
                        PlanATripBottomSheetActions.OnLocationClick(locationIndex = it, isFromSavedHomeLoc = true),
                    )
                },
            )
        }
        // ClearFocusOnTapOutside wraps the list, so tapping it can take focus away from the search
        // field.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ClearFocusOnTapOutside {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)) {
                    // The first matching case wins: with showErrorCard true, only the error card
                    // shows even if there are search results; with no results, for instance while
                    // the query is empty, the recent list shows.
                    when {
                        state.showErrorCard -> {
                            syncErrorCard()
                        }

                        // The favourite's id is found by matching coordinates and may be null; the
                        // same null reaches both the remove and the save action.
                        state.searchResults.isNotEmpty() -> {
                            searchResults(
                                items = state.searchResults,
                                favouriteLocations = state.favouriteLocations,
                                onFavouriteRibbonClick = { favouriteLocation, isInFavourite ->
                                    val fav = state.getLocationFromCoordinates(
                                        favouriteLocation.coordinates,
                                    )?.id
                                    if (isInFavourite) {
                                        onAction(
                                            PlanATripBottomSheetActions.OnRemoveLocationFromFavorites(
                                                locationId = fav,
                                            ),
                                        )
                                    } else {
                                        // The place id goes along with the possibly null id, so
                                        // the save sheet has the place even when no stored
                                        // location matches.
                                        onAction(
                                            PlanATripBottomSheetActions.OnSaveLocationClick(fav, favouriteLocation.placeId),
                                        )
                                    }
                                },
                                onLocationClick = {
                                    onAction(
                                        PlanATripBottomSheetActions.OnLocationClick(locationIndex = it),
                                    )
                                },
                            )
                        }

                        else -> {
                            // Falls back to all locations when there are no recent ones
                            recentLocations(
                                items = state.recentLocations.ifEmpty {
                                    // If recent locations is empty as well, recentLocations emits
                                    // no items at all.
                                    state.allLocations
                                },
                                onFavouriteRibbonClick = { favouriteLocation, isInFavourite ->
                                    if (isInFavourite) {
                                        onAction(
                                            PlanATripBottomSheetActions.OnRemoveLocationFromFavorites(
                                                locationId = favouriteLocation.id,
                                            ),
                                        )
                                    } else {
                                        // Recent locations carry no place id here, so an empty
                                        // string is sent and the save sheet is given only the
                                        // location id.
                                        onAction(
                                            PlanATripBottomSheetActions.OnSaveLocationClick(favouriteLocation.id, ""),
                                        )
                                    }
                                },
                                onLocationClick = {
                                    onAction(
                                        PlanATripBottomSheetActions.OnLocationClick(locationIndex = it),
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PageHeader(
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width is left after the spacer and button, so a long
        // translation is cut to one line with an ellipsis instead of pushing the close button off
        // screen.
        Text(
            text = TranslationProvider.translateString("plan_a_trip").uppercase(),
            modifier = Modifier.weight(1f),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h5,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer8()
        IconButton(onClick = onClose) {
            // contentDescription is null, so screen readers announce no label for the close
            // button.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun SearchBar(
    text: String,
    onValueChange: (String) -> Unit,
) {
    // Despite its name, style holds the translated label text for the field.
    val style = TranslationProvider.translateString("where_are_your_going")
    val colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
    // The trailing icon shows search while the field is empty and close once it has text; the
    // click handler below clears the text only in the second case.
    LamboTextField(
        value = text,
        label = style,
        trailingIcon = if (text.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
        colors = colors,
        // Clears the search text when there is something to clear
        onTrailingIconClick = remember(text, onValueChange) {
            { if (text.isNotEmpty()) onValueChange("") }
        },
        onValueChange = onValueChange,
    )
}

@Composable
private fun Favourites(
    favourites: List<RecentLocationsCommon>,
    onFavouriteClick: (Int) -> Unit,
) {
    LazyRow(
        modifier = Modifier.padding(bottom = Tokens.paddings.p1),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
    ) {
        // The index is the position in the favourites list, and it is sent with isFromSavedHomeLoc
        // set to true so the view model reads it against that list.
        itemsIndexed(favourites) { index, favourite ->
            Text(
                text = favourite.title,
                modifier = Modifier.clickableNoEffect { onFavouriteClick(index) },
            )
        }
    }
}

/**
 * Lists recent or stored locations, with a bookmark toggle on each; the bookmark click passes the
 * location's current isFavorite flag, so the handler can tell remove from save.
 */
private fun LazyListScope.recentLocations(
    items: List<RecentLocationsCommon>,
    onFavouriteRibbonClick: (RecentLocationsCommon, Boolean) -> Unit,
    onLocationClick: (Int) -> Unit,
) {
    // The top spacer is added only when there are rows, so an empty list renders nothing at all.
    if (items.isNotEmpty()) {
        item {
            Spacer(modifier = Modifier.height(Tokens.paddings.p1))
        }
    }
    itemsIndexed(items) { index, location ->
        LamboQuickActionsList(
            modifier = Modifier.clickableNoEffect { onLocationClick(index) },
            title = location.title,
            theme = ComponentTheme.LIGHT,
            subtitle = buildLocationDescription(location.details, location.distance ?: ""),
            leadingIcon = when {
                location.isHome -> R.drawable.ic_home
                location.isWork -> R.drawable.ic_work
                location.isOtherFavourite -> R.drawable.ic_bookmark_selected
                else -> R.drawable.ic_recent_not_saved
            },
            trailingIcon = if (location.isFavorite) {
                R.drawable.ic_bookmark_selected
            } else {
                R.drawable.ic_bookmark_not_selected
            },
            onTrailingClick = { onFavouriteRibbonClick(location, location.isFavorite) },
        )
    }
}

/**
 * Adds a single text row; PlanATripScreen shows it in place of all other list content whenever
 * showErrorCard is true.
 */
private fun LazyListScope.syncErrorCard() {
    item {
        Text(
            text = TranslationProvider.translateString("sync_error"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
        )
    }
}

/**
 * Builds a two-line subtitle: the details unstyled, then a newline and the distance in text3
 * colour with label1 bold's font family; for example "Main St" and "3 km" give "Main St\n3 km". An
 * empty distance still leaves the trailing newline.
 */
@Composable
private fun buildLocationDescription(
    details: String,
    distance: String,
): AnnotatedString = buildAnnotatedString {
    append(details)
    withStyle(
        SpanStyle(
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            fontFamily = Tokens.typography.label1.bold.fontFamily,
        ),
    ) {
        append("\n$distance")
    }
}

@PreviewAllDevices
@Composable
private fun PlanATripScreenPreview() {
    PreviewScaffold {
    }
}

/**
 * Draws one row per search result; whether a result counts as a favourite depends on a coordinate
 * match here, not on a flag stored in the result.
 */
private fun LazyListScope.searchResults(
    items: List<CarFinderLocationUI>,
    favouriteLocations: List<RecentLocationsCommon>,
    onFavouriteRibbonClick: (CarFinderLocationUI, Boolean) -> Unit,
    onLocationClick: (Int) -> Unit,
) {
    // The match is plain equality between each favourite's startPoint and the result's
    // coordinates, so a favourite whose start point differs even slightly is not counted, and the
    // result shows the unselected bookmark.
    itemsIndexed(items) { index, locationUI ->
        // A search result counts as favourite when a favourite starts at its coordinates
        val isInFavourites = favouriteLocations.map { it.startPoint }.contains(locationUI.coordinates)
        LamboQuickActionsList(
            modifier = Modifier.clickableNoEffect { onLocationClick(index) },
            title = locationUI.primaryText,
            theme = ComponentTheme.LIGHT,
            subtitle = buildLocationDescription(locationUI.secondaryText, locationUI.distance),
            trailingIcon = if (isInFavourites) {
                R.drawable.ic_bookmark_selected
            } else {
                R.drawable.ic_bookmark_not_selected
            },
            onTrailingClick = { onFavouriteRibbonClick(locationUI, isInFavourites) },
        )
    }
}
