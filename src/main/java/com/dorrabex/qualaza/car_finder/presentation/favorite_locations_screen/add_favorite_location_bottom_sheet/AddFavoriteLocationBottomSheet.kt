/*
 * Builds a bottom sheet where the user searches places and marks or unmarks them as favorite
 * locations. The CoroutineScope extension opens the sheet through bottomSheetDismissNoAction and
 * passes a close callback down. The private root composable gets its view model from Koin, seeds
 * it once with the CarFinderInfo, and collects its state. It turns each UI action into either a
 * view-model call or a nested save-location sheet. The public AddFavoriteLocationBottomSheet only
 * renders state and reports input through onAction. A search result counts as a favorite when an
 * entry in state.allLocations has isFavorite set and a startPoint equal to the result's
 * coordinates.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.saveLocationBottomSheet
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * When the caller leaves out the default title and search label, they are looked up through
 * TranslationProvider on each call, and the title is upper-cased.
 */
fun CoroutineScope.addFavoriteLocationBottomSheet(
    title: String = TranslationProvider.translateString("add_favorite").uppercase(),
    searchText: String = TranslationProvider.translateString("where_are_your_going"),
    carFinderInfo: CarFinderInfo,
    onDismiss: () -> Unit,
) {
    // The wrapper first dismisses the sheet and then runs the caller's onDismiss. The close button
    // and a successful save both go through this wrapper, so both callbacks fire in that order.
    bottomSheetDismissNoAction(
        content = { dismiss ->
            val onCloseWrapper = {
                dismiss.invoke()
                onDismiss()
            }
            AddFavoriteLocationBottomSheetRoot(
                title = title,
                searchText = searchText,
                carFinderInfo = carFinderInfo,
                onCloseButtonClick = onCloseWrapper,
            )
        },
    )
}

/**
 * Connects the view model to the stateless UI. This is the only place where actions reach the view
 * model or open further sheets.
 */
@Composable
private fun AddFavoriteLocationBottomSheetRoot(
    viewModel: AddFavoriteLocationBottomSheetViewModel = koinViewModel(),
    title: String,
    searchText: String,
    carFinderInfo: CarFinderInfo,
    onCloseButtonClick: () -> Unit,
) {
    val uiState by viewModel.addFavoriteLocationBottomSheetState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Because the key is Unit, setInitialData runs once each time this composable enters
    // composition. A different carFinderInfo passed during a later recomposition does not seed the
    // view model again.
    LaunchedEffect(Unit) {
        viewModel.setInitialData(carFinderInfo)
    }

    AddFavoriteLocationBottomSheet(
        state = uiState,
        title = title,
        searchText = searchText,
        onAction = { action ->
            when (action) {
                AddFavoriteLocationBottomSheetActions.OnCloseButtonClick -> {
                    onCloseButtonClick()
                }

                is AddFavoriteLocationBottomSheetActions.OnSearchTextChanged -> {
                    viewModel.updateSearchTextValue(action.textSearch)
                }

                is AddFavoriteLocationBottomSheetActions.OnSaveLocationClick -> {
                    // Adding a favorite opens a second sheet instead of changing state here. The
                    // vehicle position is read from the view model at click time. On a result,
                    // this sheet closes and a flash bar is shown from the scope remembered above.
                    coroutineScope.saveLocationBottomSheet(
                        locationId = action.locationId,
                        googlePlaceId = action.googlePlaceId,
                        vehiclePosition = viewModel.getCurrentVehiclePosition(),
                        onSaveLocationResult = {
                            onCloseButtonClick()
                            coroutineScope.flashBar(
                                TranslationProvider.translateString("favourite_location_added"),
                            )
                        },
                    )
                }

                is AddFavoriteLocationBottomSheetActions.OnRemoveLocationClick -> {
                    // Removing a favorite goes straight to the view model, with no extra sheet or
                    // confirmation.
                    viewModel.removeLocationFromFavorites(action.locationId)
                }
            }
        },
    )
}

/**
 * Stateless, so previews and callers can drive it with any state. Every user interaction leaves
 * through onAction as an AddFavoriteLocationBottomSheetActions value.
 */
@Composable
fun AddFavoriteLocationBottomSheet(
    state: AddFavoriteLocationBottomSheetState,
    title: String,
    searchText: String,
    onAction: (AddFavoriteLocationBottomSheetActions) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Hide the keyboard as soon as the results list starts scrolling
    LaunchedEffect(lazyListState) {
        // distinctUntilChanged passes on only changes of the scroll flag, so focus is cleared once
        // per scroll start rather than on every frame. force = true clears focus even if the
        // focused field would not give it up.
        snapshotFlow { lazyListState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (isScrolling) {
                    focusManager.clearFocus(force = true)
                    keyboardController?.hide()
                }
            }
    }
    // The clip comes before background, so the surface colour is drawn with the rounded top
    // corners. The two padding calls add up: horizontal p3, top p5 and bottom p4.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius4,
                        topEnd = Tokens.borders.radius4,
                    ),
                ).background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f) the title takes whatever width the close button leaves. A long title
            // is cut to one line with an ellipsis instead of pushing the button out of view.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer8()
            IconButton(
                onClick = { onAction(AddFavoriteLocationBottomSheetActions.OnCloseButtonClick) },
            ) {
                // A null contentDescription means accessibility services do not announce this
                // icon.
                Icon(
                    painter = painterResource(id = R.drawable.ic_cross),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                )
            }
        }
        Spacer24()
        // SearchTextField
        LamboTextField(
            modifier =
                Modifier
                    .padding(bottom = Tokens.paddings.p3),
            value = state.searchString,
            label = searchText,
            leadingIcon = R.drawable.ic_search,
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onValueChange = { onAction(AddFavoriteLocationBottomSheetActions.OnSearchTextChanged(it)) },
        )
        // SearchResult
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        ) {
            // Keying on placeId keeps each row's identity when the results change with the search
            // text. Compose requires these keys to be unique within the list.
            items(items = state.searchResults, key = { it.placeId }) { item ->
                LamboQuickActionsList(
                    title = item.primaryText,
                    theme = ComponentTheme.LIGHT,
                    subtitle =
                        buildAnnotatedString {
                            // The subtitle is the secondary text followed by a new line with the
                            // distance, which is styled in the text3 colour and the bold label1
                            // font family.
                            append(item.secondaryText)
                            withStyle(
                                SpanStyle(
                                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                                    fontFamily = Tokens.typography.label1.bold.fontFamily,
                                ),
                            ) {
                                append("\n${item.distance}")
                            }
                        },
                    trailingIcon =
                        if (state.allLocations
                                .filter { it.isFavorite }
                                .map { it.startPoint }
                                .contains(item.coordinates)
                        ) {
                            // For example, if allLocations holds a location with startPoint A and
                            // isFavorite true, a result at coordinates A shows the selected
                            // bookmark. If that location had isFavorite false, the result would
                            // show the unselected one.
                            R.drawable.ic_bookmark_selected
                        } else {
                            R.drawable.ic_bookmark_not_selected
                        },
                    onTrailingClick = {
                        val locationAlreadyFav = state.allLocations.firstOrNull { it.isFavorite && it.startPoint == item.coordinates }
                        val ourLocation = state.allLocations.firstOrNull { it.startPoint == item.coordinates }
                        if (locationAlreadyFav == null) {
                            // No favorite matches, so this is a save. If a non-favorite location
                            // has the same startPoint, its id is sent along with the place id. If
                            // no location matches at all, locationId is sent as an empty string.
                            onAction(
                                AddFavoriteLocationBottomSheetActions.OnSaveLocationClick(
                                    locationId = ourLocation?.id.orEmpty(),
                                    googlePlaceId = item.placeId,
                                ),
                            )
                        } else {
                            // The id comes from the matching favorite, not from ourLocation, so
                            // the removed entry is the favorite one even when several locations
                            // share these coordinates.
                            onAction(
                                AddFavoriteLocationBottomSheetActions.OnRemoveLocationClick(
                                    locationId = locationAlreadyFav.id.orEmpty(),
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun AddFavoriteLocationBottomSheetPreview() {
    LamborghiniTheme(true) {
    }
}
