/*
 * Shows the user's saved favourite locations, grouped into home, work and other sections, with a
 * back bar and a floating add button. FavoriteLocationsScreenRoot reads the ViewModel state, sends
 * a screen-view event, and builds an InteractionsHandler that maps each action to a side effect
 * and to an analytics value. The stateless FavoriteLocationsScreen only draws that state and
 * reports taps through onAction. After the add sheet is dismissed or the edit sheet returns a
 * result, viewModel.getFavorite() is called so the list reflects the change.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet.addFavoriteLocationBottomSheet
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.saveLocationBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import technology.cariad.cat.hereconnector.Tag

/**
 * Stateful entry point that wires the ViewModel, navigation callback and analytics to the
 * stateless screen below.
 */
@Composable
fun FavoriteLocationsScreenRoot(
    viewModel: FavoriteLocationsViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // flow is not collected while the screen is in the background.
    val state by viewModel.favoriteLocationsScreenState.collectAsStateWithLifecycle()
    // The scope is remembered across recompositions, and both bottom sheet helpers are launched as
    // extensions on it.
    val scope = rememberCoroutineScope()
    // The Unit key makes this effect run once per entry into composition rather than on every
    // recomposition, so one screen view is sent per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarFinder.Screen.FavouriteLocation)
    }

    val handler: InteractionsHandler<FavoriteLocationsActions> =
        InteractionsHandler(onHandleInteraction = { event ->
            when (event) {
                FavoriteLocationsActions.OnAddFavoriteLocationClick -> {
                    // The sheet gets the ViewModel's vehicle position info, and its dismiss
                    // callback reloads the favourites so a newly added one appears.
                    scope.addFavoriteLocationBottomSheet(
                        title = TranslationProvider.translateString("search_location"),
                        carFinderInfo = viewModel.vehiclePositionInfo,
                        onDismiss = { viewModel.getFavorite() })
                }

                is FavoriteLocationsActions.OnEditFavoriteLocationClick -> scope.saveLocationBottomSheet(
                    isEdit = true,
                    event.id,
                    "",
                    vehiclePosition = defaultMapPosition.toUnicaLatLong(),
                    onSaveLocationResult = { viewModel.getFavorite() })

                is FavoriteLocationsActions.OnDeleteFavoriteLocationClick -> {
                    // Deletion goes straight to the ViewModel without a confirmation sheet, so any
                    // refresh of the list after deleting depends on the ViewModel.
                    viewModel.onDeleteLocation(event.id)
                }

                FavoriteLocationsActions.OnGoBackClick -> onGoBackClick()
            }
        }, eventForInteraction =
            { action ->
                when (action) {
                    // The second lambda picks the analytics value for each action; because the
                    // when must be exhaustive, adding a new action forces a choice here.
                    FavoriteLocationsActions.OnAddFavoriteLocationClick -> AnalyticsValues.CarFinder.Event.FavouriteLocationNew
                    is FavoriteLocationsActions.OnDeleteFavoriteLocationClick -> AnalyticsValues.CarFinder.Event.FavouriteLocationDelete
                    is FavoriteLocationsActions.OnEditFavoriteLocationClick -> AnalyticsValues.CarFinder.Event.FavouriteLocationEdit

                    // Back navigation maps to null instead of an analytics value.
                    FavoriteLocationsActions.OnGoBackClick -> null
                }
            })

    FavoriteLocationsScreen(
        state,
        handler
    )
}

/**
 * Stateless rendering: all input comes from state, and every user action goes out through
 * onAction.
 */
@Composable
internal fun FavoriteLocationsScreen(
    state: FavoriteLocationsScreenState,
    onAction: (FavoriteLocationsActions) -> Unit
) {
    // The Box stacks the list, the nav bar and the button; later children draw over earlier ones,
    // and the button overrides TopStart with its own BottomEnd alignment.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Modifier order matters: the top padding comes before background, so the p7 strip under
        // the nav bar is not coloured, while the horizontal padding comes after it, insetting rows
        // inside the coloured area.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Tokens.paddings.p7)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            item {
                Spacer(Modifier.height(Tokens.paddings.p3))
            }

            // A section is emitted only if at least one location carries its tag, which avoids an
            // orphan title; a location tagged both home and work appears in both sections.
            if (state.favoriteLocationsList.any { it.tags.contains(Tag.Type.homePlaces.rawValue) }) {
                item {
                    Text(TranslationProvider.translateString("home"))
                }
                val favorites = state.favoriteLocationsList.filter {
                    it.tags.contains(
                        Tag.Type.homePlaces.rawValue
                    )
                }
                items(favorites) { location ->
                    FavoriteLocationItem(location, onAction)
                }
                item {
                    Spacer(Modifier.height(Tokens.paddings.p3))
                }
            }

            if (state.favoriteLocationsList.any { it.tags.contains(Tag.Type.workPlaces.rawValue) }) {
                item {
                    Text(TranslationProvider.translateString("work"))
                }
                val favorites = state.favoriteLocationsList.filter {
                    it.tags.contains(
                        Tag.Type.workPlaces.rawValue
                    )
                }

                items(favorites) { location ->
                    FavoriteLocationItem(location, onAction)
                }
                item {
                    Spacer(Modifier.height(Tokens.paddings.p3))
                }
            }

            // The any check and the filter differ: the filter also drops items with isHome or
            // isWork. For example, if the only match is tagged favoritePlaces with isHome true,
            // this section adds just the optional title and a spacer.
            if (state.favoriteLocationsList.any { it.tags.contains(Tag.Type.favoritePlaces.rawValue) || it.isFavorite }) {
                // The section title is shown only when the state asks for it
                if (state.isOtherVisibile) {
                    item {
                        Text(TranslationProvider.translateString("other"))
                    }
                }
                val favorites = state.favoriteLocationsList.filter {
                    (it.tags.contains(
                        Tag.Type.favoritePlaces.rawValue
                    ) || it.isFavorite) && !it.isWork && !it.isHome
                }

                items(favorites) { location ->
                    FavoriteLocationItem(location, onAction)
                }
                item {
                    Spacer(Modifier.height(Tokens.paddings.p3))
                }
            }
        }

        // The back icon sends OnGoBackClick, which the Root handler routes to its onGoBackClick
        // callback.
        LamboNavBar {
            startItems {
                backIcon {
                    onAction.invoke(FavoriteLocationsActions.OnGoBackClick)
                }
                defaultTitle(TranslationProvider.translateString("favorite_location"))
            }
        }

        // Anchored at the bottom-end corner, it draws above the list, and a tap sends
        // OnAddFavoriteLocationClick, which opens the add sheet in Root.
        ButtonAccent(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p2
                ),
            size = ButtonSize.Big,
            leadingIcon = R.drawable.ic_plus,

            onClick = {
                onAction.invoke(FavoriteLocationsActions.OnAddFavoriteLocationClick)
            })
    }
}

/**
 * One favourite row, drawn by LocationItemContent.
 */
@Composable
private fun LazyItemScope.FavoriteLocationItem(
    location: RecentLocationsCommon,
    onAction: (FavoriteLocationsActions) -> Unit
) = LocationItemContent(listOf(location), onAction)(this, 0)

/**
 * The preview passes empty content to PreviewScaffold, so FavoriteLocationsScreen itself is not
 * composed here.
 */
@PreviewAllDevices
@Composable
private fun FavoriteLocationsScreenPreview() {
    PreviewScaffold { }
}
